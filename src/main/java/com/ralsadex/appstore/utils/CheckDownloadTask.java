/*
 * Timer task that keeps the Handler passed at construction; its run method performs no work on
 * each tick.
 */
package com.ralsadex.appstore.utils;

import android.os.Handler;

import java.util.TimerTask;

public class CheckDownloadTask extends TimerTask{
    private Handler mHandler;

    public CheckDownloadTask(Handler h) {
        super();
        mHandler = h;
    }

    @Override
    public void run() {
    }

}

/*
 * Base Activity that intercepts remote keys before normal dispatch. A digit key pressed down is
 * sent to the channel service as a channel number to display. Releasing the channel key opens the
 * channel list. Each event still goes on to the default dispatch afterwards.
 */
package com.ralsadex.sevencommon.channel;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ralsadex.sevencommon.app.AppUtils;
import com.ralsadex.sevencommon.utils.Const;

public class BaseActivity extends Activity {
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_0
                || keyCode == KeyEvent.KEYCODE_1
                || keyCode == KeyEvent.KEYCODE_2
                || keyCode == KeyEvent.KEYCODE_3
                || keyCode == KeyEvent.KEYCODE_4
                || keyCode == KeyEvent.KEYCODE_5
                || keyCode == KeyEvent.KEYCODE_6
                || keyCode == KeyEvent.KEYCODE_7
                || keyCode == KeyEvent.KEYCODE_8
                || keyCode == KeyEvent.KEYCODE_9) {
                // getUnicodeChar gives the character the digit key types, such as '7' for
                // KEYCODE_7, which show parses back into the number 7.
                char c = (char) event.getUnicodeChar();
                show(c + "");
            }
        } else {
            // This branch runs for any action other than down, so the list opens when the key is
            // released rather than on each key-down.
            if (keyCode == Const.KEYCODE_CHANNEL) {
                startChannelListActivity();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    private void startChannelListActivity() {
        Intent startChannelListIntent = new Intent();
        startChannelListIntent.setAction("com.ralsadex.channel.ChannelListActivity");
        startChannelListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppUtils.startActivity(this, startChannelListIntent);
    }

    /**
     * Starts the launcher by its action string, then finishes the given activity, which need not
     * be this one.
     */
    public void goLauncher(Activity activity) {
        Intent i = new Intent("com.ralsadex.boxui.Launcher");
        AppUtils.startActivity(this, i);
        activity.finish();
    }

    private void show(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            Intent intent = new Intent("com.ralsadex.channel.StartChannelService");
            intent.setPackage("com.ralsadex.channel");
            try {
                // If parsing fails, the extra is left out and the service is still started with
                // the showChannelNum command.
                intent.putExtra("channelNum", Integer.valueOf(channel));
            } catch (Exception e) {
            }
            intent.putExtra("cmd", "showChannelNum");
            startService(intent);
        }
    }

}

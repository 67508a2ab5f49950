/*
 * A dialog in the upgradeDialog style that only shows the virtual-gifts layout, with no buttons or
 * listeners wired here.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.ralsadex.gamecenter.R;

/**
 * 虚拟商品dialog
 */
public class VirtualGiftsDialog extends AlertDialog {

    public VirtualGiftsDialog(Context context) {
        super(context, R.style.upgradeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_virtual_gifts);
    }

}

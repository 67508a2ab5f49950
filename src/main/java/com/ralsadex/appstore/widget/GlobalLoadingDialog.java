/*
 * A styled AlertDialog that shows an animated image and an optional message while something loads.
 * The views exist only after onCreate, which runs on the first show. show then starts the image's
 * frame animation and dismiss stops it, and updateMessage works both before and after the dialog
 * is created.
 */
package com.ralsadex.appstore.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.gamecenter.R;

public class GlobalLoadingDialog extends AlertDialog {

    private String loadingText;
    private ImageView loadingImageView;
    private TextView loadingTextView;

    public GlobalLoadingDialog(Context context) {
        super(context, R.style.apDialog);
    }

    public GlobalLoadingDialog(Context context, String message) {
        this(context);
        loadingText = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_global_loading);
        loadingImageView = (ImageView) findViewById(R.id.global_loading_image);
        loadingTextView = (TextView) findViewById(R.id.global_loading_txt);
        if(!TextUtils.isEmpty(loadingText)) {
            loadingTextView.setText(loadingText);
        }
    }

    @Override
    public void show() {
        super.show();
        // The image view is set only once onCreate has run, which is why the animation starts
        // after super.show. Its drawable must be an AnimationDrawable or the cast fails.
        if (loadingImageView != null) {
            final AnimationDrawable lightDrawble = (AnimationDrawable) loadingImageView.getDrawable();
            lightDrawble.start();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (loadingImageView != null) {
            final AnimationDrawable lightDrawble = (AnimationDrawable) loadingImageView.getDrawable();
            lightDrawble.stop();
        }
    }

    public void updateMessage(String message) {
        // If the view does not exist yet, the stored text is applied later in onCreate.
        loadingText = message;
        if (loadingTextView != null) {
            loadingTextView.setText(loadingText);
        }
    }

}

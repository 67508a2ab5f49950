/*
 * Confirmation dialog with a message, an optional title and title icon, and OK and Cancel buttons.
 * Both buttons get the same click listener, so the listener has to tell them apart by the clicked
 * view. Each setter stores its value and also updates the view if onCreate has already run; values
 * set earlier are applied in onCreate.
 */
package com.ralsadex.appstore.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.gamecenter.R;

public class ConfirmDialog extends AlertDialog {
    private View.OnClickListener mListener;
    private TextView confirmInfo;
    private Button confirmOk;
    private Button confirmCancel;
    private String text;
    private int confirmCancelVisible = View.VISIBLE;
    private TextView confirmTitle;
    /**
     * Empty title text and the -1 icon id both mean the layout's own title and icon stay.
     */
    private String titleText = "";
    private int titleIconId = -1;
    private ImageView alertTitleIcon;
    /**
     * When true, onCreate hides Cancel whatever setConfirmCancelVisible asked for.
     */
    private boolean isHideCancelBut;

    public ConfirmDialog(Context context, View.OnClickListener listener,
            String confirmText) {
        super(context, R.style.apDialog);
        this.mListener = listener;
        this.text = confirmText;
    }
    public ConfirmDialog(Context context, View.OnClickListener listener,
            String confirmText,boolean isHideCancelBut) {
        super(context, R.style.apDialog);
        this.mListener = listener;
        this.text = confirmText;
        this.isHideCancelBut=isHideCancelBut;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.confirm_dialog_layout);
        confirmOk = (Button) findViewById(R.id.confirm_ok);
        confirmOk.setOnClickListener(mListener);
        confirmCancel = (Button) findViewById(R.id.confirm_cancel);
        confirmCancel.setOnClickListener(mListener);
        confirmCancel.setVisibility(confirmCancelVisible);
        confirmInfo = (TextView) findViewById(R.id.confirm_info);
        confirmInfo.setText(text);
        alertTitleIcon = (ImageView) findViewById(R.id.alertTitleIcon);
        confirmTitle = (TextView) findViewById(R.id.confirm_title);
        if (titleIconId != -1) {
            alertTitleIcon.setImageResource(titleIconId);
        }
        if (!TextUtils.isEmpty(titleText)) {
            confirmTitle.setText(titleText);
        }
        // Initial focus goes to Cancel when it is visible, and to OK otherwise.
        if (confirmCancelVisible == View.VISIBLE) {
            confirmCancel.requestFocus();
        } else {
            confirmOk.requestFocus();
        }
        // Runs last so it overrides both the visibility and the focus chosen above.
        if (isHideCancelBut) {
            confirmCancel.setVisibility(View.GONE);
            confirmOk.requestFocus();
        }
    }

    public void setConfirmCancelVisible(int visible) {
        // After onCreate this changes visibility only; the focus picked in onCreate stays.
        this.confirmCancelVisible = visible;
        if (confirmCancel != null) {
            confirmCancel.setVisibility(confirmCancelVisible);
        }
    }

    public void setText(String text) {
        this.text = text;
        if (confirmInfo != null) {
            confirmInfo.setText(text);
        }
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        if (confirmTitle != null) {
            confirmTitle.setText(titleText);
        }
    }

    public void setTitleIcon(int resId) {
        this.titleIconId = resId;
        if (alertTitleIcon != null) {
            alertTitleIcon.setImageResource(resId);
        }
    }
}

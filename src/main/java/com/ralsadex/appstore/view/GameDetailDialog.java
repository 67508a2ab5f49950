/*
 * Shows an app's details in a dialog: short description, package size, formatted install count,
 * rank as text and stars, and one icon per supported operation type, with a confirm button that
 * closes it. Data comes from an AppBaseInfo passed to setBaseInfo. If it is set before the dialog
 * is created, onCreate fills the views with formatted strings; if set after, setBaseInfo writes to
 * the existing views itself. Focus goes to the confirm button on creation and after every show,
 * and the back and B keys dismiss the dialog.
 */
package com.ralsadex.appstore.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralsadex.appstore.bean.AppBaseInfo;
import com.ralsadex.appstore.bean.OperationType;
import com.ralsadex.appstore.utils.AppUtils;
import com.ralsadex.gamecenter.R;

public class GameDetailDialog extends AlertDialog {

    public GameDetailDialog(Context context) {
        super(context, R.style.apDialog);
    }

    private TextView introduceView, apkSizeView, userNumberView, scoreView;
    private RatingBar ratingbar;
    private Button confirmBtn;
    private AppBaseInfo baseInfo;
    private LinearLayout supportDeviceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_game_detail);
        introduceView = (TextView) findViewById(R.id.introduce_view);
        apkSizeView = (TextView) findViewById(R.id.size_view);
        userNumberView = (TextView) findViewById(R.id.user_number_view);
        scoreView = (TextView) findViewById(R.id.score_view);
        ratingbar = (RatingBar) findViewById(R.id.rating_bar);
        supportDeviceLayout = (LinearLayout) findViewById(R.id.support_device_layout);
        // Without baseInfo the views keep their layout defaults and no device icons are added.
        if (baseInfo != null) {
            introduceView.setText(baseInfo.getShortRecommend());
            apkSizeView
                    .setText(String.format(getContext().getString(R.string.detail_baseinfo_apksize), baseInfo.getSize()));
            userNumberView.setText(String.format(getContext().getString(R.string.detail_baseinfo_playnum),
                    AppUtils.formatPlaynum(baseInfo.getInstalledQty())));// 格式化用户数
            // Rank appears in parentheses with a unit suffix and also sets the rating bar as a
            // float.
            scoreView.setText(String.format("(%s分)", baseInfo.getRank()));
            ratingbar.setRating((float) baseInfo.getRank());
            fillSupportOperator();
        }
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmBtn.requestFocus();
    }

    /**
     * Adds one ImageView per operation type to supportDeviceLayout, with the extra left margin
     * only on the first; a null or empty array adds nothing. Existing children are not removed, so
     * each call appends another set. A type matching none of the known constants still gets an
     * ImageView, just with no image.
     */
    private void fillSupportOperator() {
        String[] operateTypes = baseInfo.getOperateTypes();
        if (operateTypes == null || operateTypes.length == 0) {
            return;
        }
        for (int i = 0; i < operateTypes.length; i++) {
            String op = operateTypes[i];
            ImageView iV = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                int leftMargin = getContext().getResources()
                        .getDimensionPixelSize(R.dimen.detail_device_firstmargin);
                lp.leftMargin = leftMargin;
            }
            iV.setLayoutParams(lp);
            if (OperationType.OP_PHONE.equals(op)) {
                iV.setImageResource(R.drawable.detail_phone_unfocus);
            }
            else if (OperationType.OP_HANDLE.equals(op)) {
                iV.setImageResource(R.drawable.detail_shoubing_unfocus);
            }
            else if (OperationType.OP_REMOTE.equals(op)) {
                iV.setImageResource(R.drawable.detail_yaokong_unfocus);
            }
            else if (OperationType.OP_BLANKET.equals(op)) {
                iV.setImageResource(R.drawable.detail_carpet_unfocus);
            }
            else if (OperationType.OP_BODY.equals(op)) {
                iV.setImageResource(R.drawable.detail_tigan_unfocus);
            }
            else if (OperationType.OP_CAR.equals(op)) {
                iV.setImageResource(R.drawable.detail_bicycle_unfocus);
            }
            else if (OperationType.OP_CAMERA.equals(op)) {
                iV.setImageResource(R.drawable.detail_camera_unfocus);
            }
            supportDeviceLayout.addView(iV, lp);

        }
    }

    @Override
    public void show() {
        super.show();
        // confirmBtn is assigned in onCreate, which the first show runs before returning, so it is
        // set by now.
        confirmBtn.requestFocus();
    }

    /**
     * A null argument is ignored. After creation the views get plain text, the size with an MB
     * suffix and the bare rank, unlike the formatted strings of onCreate, and the rating bar is
     * not updated.
     */
    public void setBaseInfo(AppBaseInfo baseInfo) {
        if (baseInfo != null) {
            this.baseInfo = baseInfo;
            if (introduceView != null) {
                introduceView.setText(baseInfo.getShortRecommend());
            }
            if (apkSizeView != null) {
                apkSizeView.setText(baseInfo.getSize() + "MB");
            }
            if (userNumberView != null) {
                userNumberView.setText(AppUtils.formatPlaynum(baseInfo.getInstalledQty()));
            }
            if (scoreView != null) {
                scoreView.setText(baseInfo.getRank() + "");
            }
            if (supportDeviceLayout != null) {
                fillSupportOperator();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            // Both keys consume the event; any other key goes to the default handling.
            case KeyEvent.KEYCODE_B:
                dismiss();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }


    public interface OnEventListener {
        void onConfirmButtonClicked();
    }
}

package com.ralsadex.appstore.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralsadex.gamecenter.R;

/**
 * Confirm/cancel dialog with a title, in which a focus frame follows whichever button has focus.
 * The first time a button gains focus the frame is placed around it at once; after that, each
 * focus change animates the frame's position and size to the new button. Button clicks go only to
 * the registered listeners; the dialog itself does not dismiss on click.
 */
public class ReturnOfGoodsRefundDialog extends AlertDialog {

    private static final int ANIM_DURANTION = 200;
    /**
     * Pixels the focus frame extends past the focused view on every side.
     */
    private static final int FOCUS_OFFSET = 34;

    private TextView returnGoodsOfRefundTitle;
    private Button cancelBtn;
    private Button confirmBtn;

    private FocusImageView focusView;

    private AnimatorSet mAnimator;
    private PropertyValuesHolder transY;
    private PropertyValuesHolder transX;
    private PropertyValuesHolder pWidth;
    private PropertyValuesHolder pHeight;

    private ObjectAnimator transAnimator;

    private OnConfirmClickListener mConfirmClickListener;
    private OnCancelClickListener mCancelClickListener;

    public ReturnOfGoodsRefundDialog(Context context) {
        super(context, R.style.apDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_returnofgoodsrefund);

        // These holders and transAnimator are created once and reused for every focus move; each
        // move only replaces their start and end values.
        transY = PropertyValuesHolder.ofFloat("translationY", 0f);
        transX = PropertyValuesHolder.ofFloat("translationX", 0f);
        // ObjectAnimator sets these values through setter methods it derives from the property
        // names on the target, here the focus view.
        pWidth = PropertyValuesHolder.ofInt("mWidth", 0);
        pHeight = PropertyValuesHolder.ofInt("mHeight", 0);

        transAnimator = new ObjectAnimator();
        transAnimator.setDuration(ANIM_DURANTION);
        transAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        returnGoodsOfRefundTitle = (TextView) findViewById(R.id.return_goodsofrefund_title);

        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);

        focusView = (FocusImageView) findViewById(R.id.focus_view);

        cancelBtn.setOnFocusChangeListener(focusChangeListener);
        confirmBtn.setOnFocusChangeListener(focusChangeListener);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClickListener != null) {
                    mCancelClickListener.onCancelClick(v);
                }
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onConfirmClick(v);
                }
            }
        });
    }
    
    /**
     * Called with a String, this overload is chosen over AlertDialog's setTitle and writes to the
     * layout's title view; before onCreate that view is null and nothing happens.
     */
    public void setTitle(String title) {
        if (returnGoodsOfRefundTitle != null) {
            returnGoodsOfRefundTitle.setText(title);
        }
    }
    
    private void setViewWH(View v, int width, int height) {
        // The cast requires the view to sit in a RelativeLayout; layout params are reassigned only
        // when the size actually changes, which avoids a relayout for a repeated value.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
                .getLayoutParams();
        if (lp.width != width || lp.height != height) {
            lp.width = width;
            lp.height = height;
            v.setLayoutParams(lp);
        }
    }
    
    protected void enterFocus(View view) {
        if(mAnimator != null){
            // Ending the running animation snaps the frame to its previous target, so the new
            // animation starts from a settled position and size.
            mAnimator.end();
        }
        
        if (view != null) {
            // get size
            int width = view.getWidth();
            int height = view.getHeight();
            if (width == 0 && height == 0) {
                // A view that has not been laid out yet reports 0×0, so it is measured with
                // unspecified constraints to get its natural size.
                view.measure(0, 0);
                width = view.getMeasuredWidth();
                height = view.getMeasuredHeight();
            }

            // For example, a 200×80 button gives a 268×148 frame, which is then shifted 34 px left
            // and up so the button sits centred inside it.
            width += FOCUS_OFFSET * 2;
            height += FOCUS_OFFSET * 2;

            // get location
            int[] location = new int[2];
            view.getLocationInWindow(location);
            float x = location[0];
            float y = location[1];

            // A window location of (0,0) is read as not yet known, and the position within the
            // parent is used instead.
            if (x == 0 && y == 0) {
                x = view.getLeft();
                y = view.getTop();
            }

            // Only a frame that is still INVISIBLE is snapped into place without animation; any
            // later focus change takes the animated branch.
            if (focusView.getVisibility() == View.INVISIBLE) {
                focusView.setVisibility(View.VISIBLE);
                focusView.setTranslationX(x - FOCUS_OFFSET);
                focusView.setTranslationY(y - FOCUS_OFFSET);
                setViewWH(focusView, width, height);
                focusView.bringToFront();
            } else {
                //simple focus animator
                focusView.bringToFront();
                mAnimator = new AnimatorSet();
                transAnimator.setTarget(focusView);
                mAnimator.play(transAnimator);
                RelativeLayout.LayoutParams focusLp = (RelativeLayout.LayoutParams) focusView
                        .getLayoutParams();
                transX.setFloatValues(focusView.getTranslationX(), x
                        - FOCUS_OFFSET);
                transY.setFloatValues(focusView.getTranslationY(), y
                        - FOCUS_OFFSET);
                pWidth.setIntValues(focusLp.width, width);
                pHeight.setIntValues(focusLp.height, height);

                transAnimator.setValues(transX, transY, pWidth, pHeight);
                mAnimator.start();
            }
        }
    }

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(hasFocus) {
            	// Only gaining focus moves the frame; losing focus leaves it where it is until the
            	// next button gains focus.
            	enterFocus(view);
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_B:
                dismiss();
                break;
            default:
                 return super.onKeyDown(keyCode, event);
        }
        // Back and B are consumed after dismissing; other keys go to the default dialog handling.
        return true;

    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mConfirmClickListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        mCancelClickListener = listener;
    }

    public static interface OnConfirmClickListener {
        void onConfirmClick(View v);
    }

    public static interface OnCancelClickListener {
        void onCancelClick(View v);
    }
}

/*
 * A focusable text button for the home screen bar that grows and lights up while focused and opens
 * a screen when clicked. Gaining focus picks its label from its view id and the login state,
 * notifies HomeActivity, and plays an enter set that scales it to 1.1, widens it through setMWidth
 * and fades the background in. Losing focus plays the mirror set. The two sets share this view and
 * its background drawable, so each ends the other before starting. A click reads an Integer tag to
 * choose the activity.
 */
package com.ralsadex.appstore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsadex.appstore.activities.HomeActivity;
import com.ralsadex.appstore.activities.ManagerActivity;
import com.ralsadex.appstore.activities.UserCenterActivity;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.gamecenter.R;

public class HomeBarView extends TextView implements View.OnClickListener {

    private static final long ANIM_DURATION = 350;

    /**
     * String resource ids for the user-center, login and manager labels chosen in enterFocus.
     */
    private int mUserCenterTxt, mLoginTxt, mManagerTxt;
    /**
     * mOriWidth is the unfocused width; mWidth tracks the animated width written by setMWidth.
     */
    private int mWidth, mHeight, mOriWidth;
    /**
     * Extra width added while focused: four times the converted value of 30.
     */
    private int mTextWidth = 0;

    private AnimatorSet mEnterSet, mExitSet;

    /**
     * Tag values read in onClick to pick the activity to open.
     */
    public static final int USER_CENTER = 0x00;
    public static final int SETTING = 0x01;
    /**
     * Background drawable, kept as the target of the alpha animators.
     */
    private Drawable drawable;

    private Drawable mUcbarFocus, mUcbarUnFocus, mManegerbarFocus, mManagerbarUnFocus;

    public int getMWidth() {
        return mWidth;
    }

    /**
     * ObjectAnimator's property "mWidth" resolves to this setter. Each frame writes the width into
     * the layout params, which must already exist.
     */
    public void setMWidth(int mWidth) {
        this.mWidth = mWidth;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = mWidth;
        setLayoutParams(lp);
    }

    public int getMHeight() {
        return mHeight;
    }

    public void setMHeight(int mHeight) {
        this.mHeight = mHeight;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = mHeight;
        setLayoutParams(lp);
    }

    public HomeBarView(Context context) {
        this(context, null);
    }

    public HomeBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        // initAnim must follow init because it reads mOriWidth, mTextWidth and the background
        // drawable set there.
        initAnim();
    }

    private void init() {
        mUserCenterTxt = R.string.home_bar_usercenter;
        mLoginTxt = R.string.home_bar_login;
        mManagerTxt = R.string.home_bar_manager;
        mTextWidth = DimensManager.convertToPixels(30f) * 4;
        mOriWidth = DimensManager.convertToPixels(87f);

        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundResource(R.drawable.homebar_focus);
        setTextColor(getResources().getColor(R.color.home_bar_unselect));

        // The background starts fully transparent and becomes visible only through the enter
        // animation's alpha fade.
        drawable = getBackground();
        drawable.setAlpha(0);

        setSingleLine();
        setTextColor(getResources().getColor(android.R.color.white));
        setGravity(Gravity.CENTER);


        setOnClickListener(this);
        setOnFocusChangeListener(itemFocusChangeListener);

        mUcbarFocus = getResources().getDrawable(R.drawable.home_ucbar_focus);
        mUcbarUnFocus = getResources().getDrawable(R.drawable.home_ucbar_unfocus);

        mManegerbarFocus = getResources().getDrawable(R.drawable.home_managerbar_focus);
        mManagerbarUnFocus = getResources().getDrawable(R.drawable.home_managerbar_unfocus);
    }
    private void initAnim() {
        PropertyValuesHolder enterXScale = PropertyValuesHolder // X轴的缩放
                .ofFloat("scaleX", 1f, 1.1f);
        PropertyValuesHolder enterYScale = PropertyValuesHolder // Y轴的缩放
                .ofFloat("scaleY", 1f, 1.1f);

        // Widens from mOriWidth to mOriWidth + mTextWidth through setMWidth.
        PropertyValuesHolder enterWidthAnim = PropertyValuesHolder.ofInt("mWidth", mOriWidth,
                mOriWidth + mTextWidth);
        // Drives Drawable.setAlpha on the background from 0 to 255.
        PropertyValuesHolder enterAlpha = PropertyValuesHolder.ofInt("alpha", 0, 255);

        ObjectAnimator enterViewObj = new ObjectAnimator();
        ObjectAnimator enterBackgroundAlphaObj = new ObjectAnimator();
        enterViewObj.setValues(enterXScale, enterYScale, enterWidthAnim);
        enterViewObj.setTarget(this);

        enterBackgroundAlphaObj.setValues(enterAlpha);
        enterBackgroundAlphaObj.setTarget(drawable);

        mEnterSet = new AnimatorSet();
        mEnterSet.setDuration(ANIM_DURATION);
        mEnterSet.playTogether(enterViewObj, enterBackgroundAlphaObj);
        // Swaps the left icon to its focused version as the set starts; ids other than the two bar
        // items keep their icon.
        mEnterSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                switch (getId()) {
                    case R.id.home_usercenter:
                        setCompoundDrawablesWithIntrinsicBounds(mUcbarFocus, null, null, null);
                        break;
                    case R.id.home_manager:
                        setCompoundDrawablesWithIntrinsicBounds(mManegerbarFocus, null, null, null);
                        break;
                    default:
                        break;
                }
            }
        });

        PropertyValuesHolder exitXScale = PropertyValuesHolder // X轴的缩放
                .ofFloat("scaleX", 1.1f, 1f);
        PropertyValuesHolder exitYScale = PropertyValuesHolder // Y轴的缩放
                .ofFloat("scaleY", 1.1f, 1f);

        PropertyValuesHolder exitWidthAnim = PropertyValuesHolder.ofInt("mWidth", mOriWidth
                + mTextWidth,
                mOriWidth);
        PropertyValuesHolder exitAlpha = PropertyValuesHolder.ofInt("alpha", 255, 0);

        ObjectAnimator exitViewObj = new ObjectAnimator();
        ObjectAnimator exitBackgroundAlphaObj = new ObjectAnimator();
        exitViewObj.setValues(exitXScale, exitYScale, exitWidthAnim);
        exitViewObj.setTarget(this);

        exitBackgroundAlphaObj.setValues(exitAlpha);
        exitBackgroundAlphaObj.setTarget(drawable);

        mExitSet = new AnimatorSet();
        mExitSet.setDuration(ANIM_DURATION);
        mExitSet.playTogether(exitViewObj,
                exitBackgroundAlphaObj);
        // The unfocused icon is restored only when the exit set finishes, and this includes when
        // end() cuts it short.
        mExitSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                switch (getId()) {
                    case R.id.home_usercenter:
                        setCompoundDrawablesWithIntrinsicBounds(mUcbarUnFocus, null, null, null);
                        break;
                    case R.id.home_manager:
                        setCompoundDrawablesWithIntrinsicBounds(mManagerbarUnFocus, null, null, null);
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer. USER_CENTER opens UserCenterActivity, SETTING opens
        // ManagerActivity, and other values do nothing.
        int tag = (Integer) getTag();
        switch (tag) {
            case USER_CENTER:
                handleIntent(getContext(), UserCenterActivity.class);
                break;
            case SETTING:
                handleIntent(getContext(), ManagerActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // swallow left on the first bar item and right on the last one
        boolean can = false;
        // findFocus resolves to this view while it holds focus, so the check is on this item's own
        // id; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            can = findFocus().getId() == R.id.home_usercenter;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            can = findFocus().getId() == R.id.home_manager;
        }
        if (can) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void handleIntent(Context context, Class clazz) {
        // Launch failures are caught and printed, so a failed start does not crash the bar.
        try {
            Intent intent = new Intent(context, clazz);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registered on this view in init, so it handles focus changes for this view only.
     */
    OnFocusChangeListener itemFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus also calls HomeActivity.switchFocusPosition with 11, so the context
            // must be a HomeActivity or the cast fails.
            if (hasFocus) {
                enterFocus(v);
                ((HomeActivity) (getContext())).switchFocusPosition(11);
            } else {
                exitFocus();
            }
        }
    };

    private void enterFocus(View v) {
        // The user-center item shows the login label until UserManager holds game user info; any
        // other id gets the manager label.
        if (v.getId() == R.id.home_usercenter) {
            if (UserManager.getInstance().getGameUserInfo()!=null) {
                setText(mUserCenterTxt);
            } else {
                setText(mLoginTxt);
            }
        } else {
            setText(mManagerTxt);
        }
        enterAnim();
    }

    private void enterAnim() {
        // Ending the exit set first jumps it to its final values and fires its end listener, which
        // sets the unfocused icon. The enter set's start listener then sets the focused icon, so
        // the focused one ends up shown.
        if (mExitSet != null && mExitSet.isRunning()) {
            mExitSet.end();
        }
        if (mEnterSet != null) {
            // Each holder has explicit from and to values, so end() then start() restarts from the
            // fixed start values. Rapid focus changes therefore never leave two sets driving
            // width, scale and alpha at once.
            if (mEnterSet.isRunning()) {
                mEnterSet.end(); // 防止没动画执行完就有取反的动画了
            }
            mEnterSet.start();
        }
    }

    private void exitAnim() {
        // The enter set has no end listener, so ending it only snaps width, scale and alpha to
        // their focused values before the exit set runs.
        if (mEnterSet != null && mEnterSet.isRunning()) {
            mEnterSet.end();
        }
        if (mExitSet != null) {
            if (mExitSet.isRunning()) {
                mExitSet.end();
            }
            mExitSet.start();
        }
    }

    private void exitFocus() {
        exitAnim();
    }

    /**
     * Changes the label with no animation or width change.
     */
    public void updateText(int textRes) {
        setText(textRes);
    }

}

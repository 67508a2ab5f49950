/*
 * Shows a prize detail screen built for D-pad navigation: a base-info line, two menu labels each
 * paired with a content text, and a receive button. Whichever of these gains focus gets a focus
 * frame around it. The frame (focus1, with minorView attached as its minor view) animates its
 * translation, width and height to that view's position and size. When a menu label gains focus
 * from an up or down key, focus1 is hidden and minorView is shown in its place. Highlight styling
 * is applied 200 ms after focus arrives through a posted UpdateTask, and it is removed at once on
 * focus loss, which also cancels the pending task. dispatchKeyEvent stores the last D-pad
 * direction in static flags that the menu focus listener reads; clicking a menu label moves focus
 * to its content, and the other clicks only log and show a prompt.
 */
package com.ralsadex.appstore.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.view.FocusImageView;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

@SuppressLint("NewApi")
public class PrizeDetailActivity extends BaseActivity {

    private Context mContext;

    private TextView detailMenu1;
    private TextView detailMenu2;
    private TextView baseContentView;
    private TextView menu1ContentView;
    private TextView menu2ContentView;

    /**
     * Holds only the most recently posted highlight task, which is the one removeCallbacks cancels
     * when focus leaves.
     */
    private UpdateTask updateTask;
    /**
     * animObj moves focus1 and minorObj moves minorView; both are reused for every move and
     * grouped into a fresh AnimatorSet each time.
     */
    private ObjectAnimator animObj;
    private ObjectAnimator minorObj;
    private AnimatorSet animSet;
    private FocusImageView focus1;
    private FocusImageView minorView;

    private Button receiveBtn;

    /**
     * One set of holders is shared by both animators. "mWidth" and "mHeight" are animated by name
     * on the target view, and the zero values set in init are replaced before each run.
     */
    private PropertyValuesHolder pWidth;
    private PropertyValuesHolder pHeight;
    private PropertyValuesHolder pTransX;
    private PropertyValuesHolder pTransY;

    /**
     * These are static, so they are shared by every instance and keep their value after the
     * activity closes; any key other than up or down clears both.
     */
    public static boolean isDpadDown = false;
    public static boolean isDpadUp = false;

    /**
     * The frame animation and the highlight delay are both 200 ms.
     */
    private final int MENU_ANIM_DURATION = 200;
    private final int FOCU_STATES_CHANGE = 200;
    /**
     * Margin in pixels added on every side of the focused view. For example, a 200x80 view yields
     * a 264x144 frame placed 32 px left of and above the view's visible rectangle.
     */
    private final int FOCUS_OFFSET = 32;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_prize_detail);

        init();
        updateView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    // Remembers whether the last key press was D-pad up or down
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The flags are set before super dispatches the key, so they are current when the
        // resulting focus change reaches menuFocusChangeListener; key-up events leave them
        // untouched.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    isDpadDown = false;
                    isDpadUp = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    isDpadDown = true;
                    isDpadUp = false;
                    break;
                default:
                    isDpadDown = false;
                    isDpadUp = false;
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void init() {
        detailMenu1 = (TextView) findViewById(R.id.detail_menu1);
        detailMenu2 = (TextView) findViewById(R.id.detail_menu2);
        receiveBtn = (Button) findViewById(R.id.detail_receive);

        detailMenu1.setOnFocusChangeListener(menuFocusChangeListener);
        detailMenu1.setOnClickListener(clickListener);
        detailMenu2.setOnFocusChangeListener(menuFocusChangeListener);
        detailMenu2.setOnClickListener(clickListener);
        receiveBtn.setOnFocusChangeListener(btnFocusChangeListener);
        receiveBtn.setOnClickListener(clickListener);

        baseContentView = (TextView) findViewById(R.id.detail_baseinfo_content);
        menu1ContentView = (TextView) findViewById(R.id.detail_menu1_content);
        menu2ContentView = (TextView) findViewById(R.id.detail_menu2_content);

        menu1ContentView.setOnFocusChangeListener(focusChangeListener);
        menu1ContentView.setOnClickListener(clickListener);
        menu2ContentView.setOnFocusChangeListener(focusChangeListener);
        menu2ContentView.setOnClickListener(clickListener);

        focus1 = (FocusImageView) findViewById(R.id.detail_focus1);
        minorView = (FocusImageView) findViewById(R.id.detail_focus2);

        // Links minorView to focus1; replaceFocusView later switches which of the two is seen.
        focus1.setMinor1View(minorView);

        pWidth = PropertyValuesHolder.ofInt("mWidth", 0);
        pHeight = PropertyValuesHolder.ofInt("mHeight", 0);
        pTransX = PropertyValuesHolder.ofFloat("translationX", 0);
        pTransY = PropertyValuesHolder.ofFloat("translationY", 0);

        animObj = new ObjectAnimator();
        animObj.setDuration(MENU_ANIM_DURATION);
        animObj.setInterpolator(new AccelerateDecelerateInterpolator());

        minorObj = new ObjectAnimator();
        minorObj.setDuration(MENU_ANIM_DURATION);
        minorObj.setInterpolator(new AccelerateDecelerateInterpolator());

        // Explicit focus targets, several pointing at the view itself, keep focus from leaving in
        // that direction. For example, down from detailMenu2 stays on detailMenu2, right from
        // either content text stays put, and left from a content text returns to its own label.
        menu2ContentView.setNextFocusUpId(R.id.detail_menu1_content);
        menu1ContentView.setNextFocusUpId(R.id.detail_menu1_content);
        detailMenu2.setNextFocusDownId(R.id.detail_menu2);
        menu1ContentView.setNextFocusDownId(R.id.detail_menu2_content);
        menu2ContentView.setNextFocusDownId(R.id.detail_menu2_content);
        menu1ContentView.setNextFocusRightId(R.id.detail_menu1_content);
        menu2ContentView.setNextFocusRightId(R.id.detail_menu2_content);
        menu1ContentView.setNextFocusLeftId(R.id.detail_menu1);
        menu2ContentView.setNextFocusLeftId(R.id.detail_menu2);
        detailMenu1.setNextFocusRightId(R.id.detail_menu1_content);
        detailMenu1.setNextFocusLeftId(R.id.detail_menu1);
        detailMenu2.setNextFocusRightId(R.id.detail_menu2_content);
        detailMenu2.setNextFocusLeftId(R.id.detail_menu2);

        // Posted so the initial focus lands after layout and btnFocusChangeListener can place the
        // frame on the button.
        receiveBtn.post(new Runnable() {
            @Override
            public void run() {
                receiveBtn.requestFocus();
            }
        });
    }

    private void updateView() {
        // The base-info text is filled from a format resource with two fixed strings.
        baseContentView.setText(String.format(getResources().getString(R.string.detail_baseinfo_content), "2016.4.1", "已领取"));
        menu1ContentView.setText(getResources().getString(R.string.detail_menu1_content));
        menu2ContentView.setText(getResources().getString(R.string.detail_menu2_content));
    }

    private View.OnFocusChangeListener menuFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // Delayed so the highlight appears only if focus stays on the label for 200 ms; a
                // quick pass-through removes the task before it runs.
                updateTask = new UpdateTask(v, true, true);
                mHandler.postDelayed(updateTask, FOCU_STATES_CHANGE);

                // Arriving on a label by up or down swaps to minorView; arriving any other way,
                // such as left from a content text or the first focus, keeps focus1 visible.
                if (isDpadDown || isDpadUp) {
                    replaceFocusView(true);
                    enterFocus(v, true);
                } else {
                    enterFocus(v, false);
                }
            } else {
                mHandler.removeCallbacks(updateTask);
                // Clears the label style at once, whether or not the delayed highlight had already
                // run.
                updateFocusView(v, true, false);
            }
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                updateTask = new UpdateTask(v, false, true);
                mHandler.postDelayed(updateTask, FOCU_STATES_CHANGE);

                // A content text always shows focus1 again, undoing any swap made while on a menu
                // label.
                replaceFocusView(false);
                enterFocus(v, false);
            } else {
                mHandler.removeCallbacks(updateTask);
                updateFocusView(v, false, false);
            }
        }
    };

    /**
     * The button gets only the frame, with no delayed highlight task.
     */
    private View.OnFocusChangeListener btnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                replaceFocusView(false);
                enterFocus(v, false);
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.detail_receive:
                    GameLog.d("dev-trace", "detail_receive");
                    MyToast.makePrompt(mContext, "detail_receive").show();
                    break;
                case R.id.detail_menu1:
                    GameLog.d("dev-trace", "detail_menu1");
                    menu1ContentView.requestFocus();
                    break;
                case R.id.detail_menu2:
                    GameLog.d("dev-trace", "detail_menu2");
                    menu2ContentView.requestFocus();
                    break;
                case R.id.detail_menu1_content:
                    GameLog.d("dev-trace", "detail_menu1_content");
                    MyToast.makePrompt(mContext, "detail_menu1_content").show();
                    break;

                case R.id.detail_menu2_content:
                    GameLog.d("dev-trace", "detail_menu2_content");
                    MyToast.makePrompt(mContext, "detail_menu2_content").show();
                    break;
            }
        }
    };

    /**
     * Captures the arguments for a later updateFocusView call so the highlight can be applied
     * through mHandler after a delay.
     */
    @SuppressLint("NewApi")
    private class UpdateTask implements Runnable {
        private View v;
        private boolean isFromMenu;
        private boolean hasFocus;

        public UpdateTask(View v, boolean isFromMenu, boolean hasFocus) {
            this.v = v;
            this.isFromMenu = isFromMenu;
            this.hasFocus = hasFocus;
        }

        @Override
        public void run() {
            updateFocusView(v, isFromMenu, hasFocus);
        }
    }


    @SuppressLint("NewApi")
    private void updateFocusView(View v, boolean isFromMenu, boolean hasFocus) {
        if (v instanceof TextView) {
            TextView focus = (TextView) v;
            if (isFromMenu) {
                if (hasFocus) {
                    focus.setTextColor(getResources().getColor(R.color.detail_btnfocus_color));
                    focus.setBackground(getResources().getDrawable(R.drawable.detail_btn_enable));
                } else {
                    focus.setTextColor(getResources().getColor(R.color.detail_btn_color));
                    focus.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                int id = v.getId();
                if (hasFocus) {
                    int secondSize = getResources().getDimensionPixelSize(R.dimen.detail_menu_item_second_size);
                    int secondColor = getResources().getColor(R.color.detail_text_color);
                    switch (id) {
                        case R.id.detail_menu1_content:
                            detailMenu1.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondSize);
                            detailMenu1.setTextColor(secondColor);
                            break;
                        case R.id.detail_menu2_content:
                            detailMenu2.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondSize);
                            detailMenu2.setTextColor(secondColor);
                            break;
                    }
                    focus.setTextColor(getResources().getColor(R.color.detail_btnfocus_color));
                    focus.setBackground(getResources().getDrawable(R.drawable.detail_btn_enable));
                    // The padding is set again after each background change in both branches, so
                    // the content text keeps the same inset whether or not it is highlighted.
                    focus.setPadding(9, 6, 9, 0);
                } else {
                    int firstSize = getResources().getDimensionPixelSize(R.dimen.detail_menu_item_size);
                    int firstColor = getResources().getColor(R.color.detail_btn_color);
                    switch (id) {
                        case R.id.detail_menu1_content:
                            detailMenu1.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstSize);
                            detailMenu1.setTextColor(firstColor);
                            break;
                        case R.id.detail_menu2_content:
                            detailMenu2.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstSize);
                            detailMenu2.setTextColor(firstColor);
                            break;
                    }
                    focus.setTextColor(getResources().getColor(R.color.detail_text_color));
                    focus.setBackgroundColor(Color.TRANSPARENT);
                    focus.setPadding(9, 6, 9, 0);
                }
            }
        }
    }

    /**
     * true hides focus1 by alpha only, so it still animates and stays measurable, and shows
     * minorView; false does the reverse.
     */
    private void replaceFocusView(boolean isMenuFocus) {
        if (isMenuFocus) {
            focus1.setAlpha(0f);
            minorView.setVisibility(View.VISIBLE);
        } else {
            focus1.setAlpha(1f);
            minorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves the frame to surround view. Any running animation is ended first, so it jumps to its
     * end values and the new animation starts from there. The first call, while focus1 is still
     * INVISIBLE, places and sizes it directly with no animation.
     */
    public void enterFocus(View view, boolean isMenuFocus) {
        int width;
        int height;

        if (animSet != null) {
            animSet.end();
        }

        width = view.getMeasuredWidth() + FOCUS_OFFSET * 2;
        height = view.getMeasuredHeight() + FOCUS_OFFSET * 2;

        Rect r = new Rect();
        // Uses the view's on-screen visible rectangle as the target position for the frame's
        // translation.
        view.getGlobalVisibleRect(r);
        if (focus1.getVisibility() == View.INVISIBLE) {
            focus1.setVisibility(View.VISIBLE);
            focus1.setTranslationX(r.left - FOCUS_OFFSET);
            focus1.setTranslationY(r.top - FOCUS_OFFSET);
            setViewWH(focus1, width, height);
            focus1.bringToFront();
        } else {
            // For menu focus, the label's parent is brought forward and relaid out instead of the
            // frame.
            if (isMenuFocus) {
                ((View) view.getParent()).bringToFront();
                ((View) view.getParent()).requestLayout();
                ((View) view.getParent()).invalidate();
            } else {
                focus1.bringToFront();
            }

            animSet = new AnimatorSet();
            animObj.setTarget(focus1);
            minorObj.setTarget(minorView);
            animSet.playTogether(animObj, minorObj);
            ViewGroup.LayoutParams lp = focus1.getLayoutParams();
            // Start values come from the frame's current translation and layout size, so each move
            // continues from wherever the frame sits.
            pTransX.setFloatValues(focus1.getTranslationX(), r.left - FOCUS_OFFSET);
            pTransY.setFloatValues(focus1.getTranslationY(), r.top - FOCUS_OFFSET);
            pWidth.setIntValues(lp.width, width);
            pHeight.setIntValues(lp.height, height);
            animObj.setValues(pTransX, pTransY, pWidth, pHeight);
            // The same holders go to both animators, so minorView follows exactly the same path
            // and size as focus1.
            minorObj.setValues(pTransX, pTransY, pWidth, pHeight);
            animSet.start();
        }
    }

    /**
     * Only writes the layout params when the size actually changes, which avoids a needless layout
     * request.
     */
    private void setViewWH(FocusImageView focus, int width, int height) {
        ViewGroup.LayoutParams lp = focus.getLayoutParams();
        if (lp.width != width || lp.height != height) {
            lp.width = width;
            lp.height = height;
            focus.setLayoutParams(lp);
        }
    }

    /**
     * Used only to post and remove UpdateTask runnables; it handles no messages.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
        }

    };

    /**
     * Starts this screen from any context with no extras, since it reads nothing from its intent.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PrizeDetailActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Shows the signed-in user's point total and a list of point change records on a D-pad driven
 * screen. onCreate sets up the views and sends one HTTP GET carrying the user token. The callback
 * parses the reply and posts a success or failure message to mHandler. On success the handler
 * fills dataInfos, refreshes the adapter, paints the total with a vertical gradient and closes the
 * loading dialog. The adapter, the item click listener and the key handling all read dataInfos, so
 * that field is the state they share. dispatchKeyEvent moves focus between the list and the
 * buttons using currentFocus, prePosition and y, which the focus and selection listeners keep
 * current.
 */
package com.ralsadex.appstore.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.appstore.bean.UserIntegralInfo;
import com.ralsadex.appstore.bean.UserScoreResponse;
import com.ralsadex.appstore.entity.GameUserInfo;
import com.ralsadex.appstore.utils.ErrorCodeUtil;
import com.ralsadex.appstore.utils.FocusAnim;
import com.ralsadex.appstore.utils.GameLog;
import com.ralsadex.appstore.utils.JSONParser;
import com.ralsadex.appstore.utils.NetworkUtils;
import com.ralsadex.appstore.utils.Offset;
import com.ralsadex.appstore.utils.URLUtils;
import com.ralsadex.appstore.utils.UserManager;
import com.ralsadex.appstore.view.FocusImageView;
import com.ralsadex.appstore.view.GameScoreDetailDialog;
import com.ralsadex.appstore.view.GameScoreRuleDialog;
import com.ralsadex.sevencommon.widget.MyToast;
import com.ralsadex.gamecenter.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ScoreRecordActivity extends BaseActivity {

    /**
     * What values mHandler can receive: the request callback sends these, and handleMessage
     * switches on them.
     */
    private static final int MESSAGE_REQUEST_SUCESS = 0;
    private static final int MESSAGE_REQUEST_FAILED = 1;

    private FocusImageView focus;
    private FocusAnim focusAnim;
    private Offset offset;

    private ListView recordList;
    private TextView recordNum;
    private Button recordEarn;
    private Button recordDetail;
    /**
     * Row position and top pixel offset of the last selected list row, saved by the selection
     * listener so back2ListFocus can put the list back where it was; y starts at -1 until a row is
     * selected.
     */
    private int prePosition = 0;
    private int y = -1;

    /**
     * Records whether focus is in the list or on a button; dispatchKeyEvent reads it to choose the
     * D-pad behaviour.
     */
    private static final int FOCUS_IN_LIST = 0;
    private static final int FOCUS_IN_BTN = 1;
    private int currentFocus = FOCUS_IN_LIST;

    private Context mContext;
    private ScoreRecordAdapter adapter;
    private GameScoreDetailDialog mScoreDetailDialog;
    private GameScoreRuleDialog mScoreRuleDialog;

    private UserScoreResponse userScoreResponse;
    /**
     * Records shown by the adapter, replaced only in the success branch of mHandler; null or empty
     * makes the list show its empty view.
     */
    private List<UserIntegralInfo> dataInfos;
    /**
     * Handle of the running request, cancelled in onDestroy; a retry after login replaces it.
     */
    private Callback.Cancelable mCancelable;

    /**
     * Only focus gain is handled, so currentFocus keeps its last value while focus is outside both
     * the list and the buttons.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            if (isFocus) {
                currentFocus = FOCUS_IN_LIST;
            }
        }
    };

    private View.OnFocusChangeListener btnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                currentFocus = FOCUS_IN_BTN;
                focusAnim.enterFocus(v);
            }
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes dataInfos directly, which matches because getCount reports exactly
            // dataInfos.size(); one detail dialog is created lazily and reused for every click.
            if (null != dataInfos && !dataInfos.isEmpty()) {
                if (null == mScoreDetailDialog) {
                    mScoreDetailDialog = new GameScoreDetailDialog(mContext);
                }
                mScoreDetailDialog.updateView(dataInfos.get(position));
                mScoreDetailDialog.show();
            }
        }
    };

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The saved top offset and position let back2ListFocus restore this same row at the
            // same height after focus returns from the buttons.
            if (view != null) {
                focusAnim.enterRecordListFocus(view, offset);
                y = view.getTop();
                prePosition = position;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.record_earn:
                    // The earn button only shows a prompt with a fixed text; the detail button
                    // opens a rules dialog that is created once and reused.
                    MyToast.makePrompt(mContext, "record_earn").show();
                    break;
                case R.id.record_detail:
                    if (mScoreRuleDialog == null) {
                        mScoreRuleDialog = new GameScoreRuleDialog(mContext);
                    }
                    mScoreRuleDialog.show();
                    break;
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_REQUEST_SUCESS:
                    // The score stays 0 if no response was parsed; the value is narrowed to int
                    // before it is shown.
                    int score = 0;
                    if (userScoreResponse != null) {
                        score = (int) userScoreResponse.getScore();
                        dataInfos = userScoreResponse.getUserIntegralInfos() == null ? null
                                : userScoreResponse.getUserIntegralInfos().getContent();
                    }
                    adapter.notifyDataSetChanged();
                    // With records, focus goes to the first row; with none, it goes to whichever
                    // button is visible, the same choice go2BtnFocus makes. Both branches enable
                    // the buttons that init disabled.
                    if (dataInfos != null && !dataInfos.isEmpty()) {
                        recordList.requestFocus();
                        recordList.setSelection(0);
                        updateBtnEnabled(true);
                    } else {
                        updateBtnEnabled(true);
                        if (recordEarn.getVisibility() == View.GONE) {
                            recordDetail.requestFocus();
                        } else {
                            recordEarn.requestFocus();
                        }
                    }

                    recordNum.setText(score + "");

                    int endColor = getResources().getColor(R.color.record_num_color_end);
                    int startColor = getResources().getColor(R.color.record_num_color_start);

                    // The gradient runs top to bottom across the text view's current height, and
                    // CLAMP keeps the end colours beyond that range.
                    Shader shader = new LinearGradient(0, 0, 0, recordNum.getHeight(), startColor, endColor, Shader.TileMode.CLAMP);
                    recordNum.getPaint().setShader(shader);
                    dismissLoadingDialog();
                    break;
                case MESSAGE_REQUEST_FAILED:
                    dismissLoadingDialog();
                    MyToast.makePrompt(mContext, mContext.getString(R.string.request_failed_try_again)).show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_score_record);

        // A missing network only triggers a toast; the screen still builds and sends the request,
        // whose failure then reaches the failure branch.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MyToast.makePrompt(this, R.string.network_disconnect).show();
        }

        init();
        requestData();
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
        // Cancelling the request and clearing queued messages stops a late reply from touching
        // views after the activity is gone.
        dismissLoadingDialog();
        if (mCancelable != null) {
            mCancelable.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void init() {
        // The loading dialog opens before the request; the success and failure messages close it,
        // and so does onCancelled.
        showLoadingDialog();
        recordList = (ListView) findViewById(R.id.record_list);
        recordNum = (TextView) findViewById(R.id.record_num);
        recordEarn = (Button) findViewById(R.id.record_earn);
        recordDetail = (Button) findViewById(R.id.record_detail);
        // Buttons stay disabled and unfocusable until data arrives, so D-pad focus cannot land on
        // them while loading.
        updateBtnEnabled(false);
        focus = (FocusImageView) findViewById(R.id.record_focus);
        focusAnim = new FocusAnim(focus, mContext, false);

        recordList.setEmptyView(findViewById(R.id.record_no_data));
        recordList.setOnFocusChangeListener(focusChangeListener);
        recordList.setOnItemClickListener(itemClickListener);
        recordList.setOnItemSelectedListener(itemSelectedListener);
        recordEarn.setOnClickListener(clickListener);
        recordDetail.setOnClickListener(clickListener);
        recordEarn.setOnFocusChangeListener(btnFocusChangeListener);
        recordDetail.setOnFocusChangeListener(btnFocusChangeListener);

        // The same offset is passed to every enterRecordListFocus call, so the focus frame sits
        // the same way on each row.
        offset = new Offset();
        offset.left = 11;
        offset.top = 11;

        adapter = new ScoreRecordAdapter();
        recordList.setAdapter(adapter);
    }

    private void updateBtnEnabled(boolean enabled){
        // When the earn button is GONE only the detail button is toggled; otherwise both are, so
        // the visible buttons always share one enabled state.
        if (recordEarn.getVisibility() == View.GONE) {
            recordDetail.setEnabled(enabled);
            recordDetail.setFocusable(enabled);
            recordDetail.setFocusableInTouchMode(enabled);
        } else {
            recordEarn.setEnabled(enabled);
            recordDetail.setEnabled(enabled);
            recordEarn.setFocusable(enabled);
            recordEarn.setFocusableInTouchMode(enabled);
            recordDetail.setFocusable(enabled);
            recordDetail.setFocusableInTouchMode(enabled);
        }
    }

    private void requestData() {
        RequestParams requestParams = new RequestParams(URLUtils.USER_GET_USERSCORE);
        requestParams.addQueryStringParameter("token", UserManager.getInstance().getToken());
        // The callback does not touch views itself; it posts messages that mHandler handles.
        mCancelable = x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                GameLog.d("jdoe-trace", "onSuccess##" + result);
                // The reply must be a JSON object with a string "errcode"; a missing field or bad
                // JSON throws JSONException and is reported as a failure.
                if (StringUtils.isNotEmpty(result)) {
                    try {
                        JSONObject mainObj = new JSONObject(result);
                        String errorCode = mainObj.getString("errcode");
                        // Only -1, 1 and 10000006 are handled. Any other code is treated as a
                        // failed request.
                        switch (ErrorCodeUtil.getErrorCode(errorCode)) {
                            case ErrorCodeUtil.UNKNOW_ERROR:
                                mHandler.sendEmptyMessage(MESSAGE_REQUEST_FAILED);
                                break;
                            case ErrorCodeUtil.SUCCESS_CODE:
                                // On success the "result" object is converted back to text and
                                // handed to JSONParser; its output is stored in userScoreResponse
                                // before the message is sent, so handleMessage can read it.
                                JSONObject resultObj = mainObj.getJSONObject("result");
                                userScoreResponse = JSONParser.parseUserScoreResponse(resultObj.toString());
                                mHandler.sendEmptyMessage(MESSAGE_REQUEST_SUCESS);
                                break;
                            case ErrorCodeUtil.TOKEN_ERROR_CODE:
                                // log in again, then retry the request
                                go2Login();
                                break;
                            default:
                                mHandler.sendEmptyMessage(MESSAGE_REQUEST_FAILED);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(MESSAGE_REQUEST_FAILED);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network and server errors follow the same failure path as an unknown error code.
                mHandler.sendEmptyMessage(MESSAGE_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                GameLog.d("jdoe-trace", URLUtils.USER_GET_USERSCORE);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are intercepted; key-up and other keys go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (currentFocus == FOCUS_IN_BTN) {
                        // Left or up from a button returns to the list only when it has records;
                        // with none, the event falls through to normal focus search.
                        if (dataInfos != null && !dataInfos.isEmpty()) {
                            back2ListFocus();
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Right from the list always jumps to the buttons and consumes the event, so
                    // normal focus search never runs for it.
                    if (currentFocus == FOCUS_IN_LIST) {
                        go2BtnFocus();
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void go2BtnFocus() {
        if (recordEarn.getVisibility() == View.GONE) {
            recordDetail.requestFocus();
        } else {
            recordEarn.requestFocus();
        }
    }

    private void back2ListFocus() {
        recordList.requestFocus();
        // The child index is taken from the first visible position read before the selection is
        // restored. For example, prePosition 7 with first visible 4 gives child 3, which receives
        // the focus frame.
        int index = prePosition - recordList.getFirstVisiblePosition();
        recordList.setSelectionFromTop(prePosition, y);
        focusAnim.enterRecordListFocus(recordList.getChildAt(index), offset);
    }

    private class ScoreRecordAdapter extends BaseAdapter {

        /**
         * Inflater comes from mContext, which onCreate sets before init creates this adapter.
         */
        private LayoutInflater mInflater = LayoutInflater.from(mContext);

        @Override
        public int getCount() {
            // Returning 0 for null or empty data is what makes the ListView show the empty view
            // set in init.
            return (dataInfos != null && !dataInfos.isEmpty()) ? dataInfos.size() : 0;
        }

        @Override
        public UserIntegralInfo getItem(int position) {
            // Called only for positions below getCount, so dataInfos is non-null here.
            return dataInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled: a new view is inflated only when convertView is null, and
            // its Holder is stored in the tag for reuse.
            Holder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.score_record_item, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.setData(getItem(position));
            return convertView;
        }
    }

    /**
     * Caches the three text views of one row so recycled rows skip repeated findViewById calls.
     */
    class Holder {

        private View view;
        private TextView timeView;
        private TextView descView;
        private TextView scoreView;

        private Holder(View view) {
            this.view = view;
            timeView = (TextView) view.findViewById(R.id.record_item_time);
            descView = (TextView) view.findViewById(R.id.record_item_description);
            scoreView = (TextView) view.findViewById(R.id.record_item_score);
        }

        public void setData(UserIntegralInfo userIntegralInfo) {
            int score = (int) userIntegralInfo.getIntegralInfoNum();
            timeView.setText(userIntegralInfo.getChangeDate());
            descView.setText(userIntegralInfo.getIntegralSourceDesc());
            // getChangeType is dereferenced, so each record needs a non-null change type. "add"
            // gives a plus sign and anything else a minus: an amount of 5 shows as "+5" or "-5".
            scoreView.setText(userIntegralInfo.getChangeType().equals("add") ? "+" + score : "-" + score);
        }

        public void setEnabled(boolean enabled) {
            view.setEnabled(enabled);
            timeView.setEnabled(enabled);
            descView.setEnabled(enabled);
            scoreView.setEnabled(enabled);
        }
    }

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ScoreRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * On a token error the user logs in again. A successful login sends the same request once
     * more, which runs the whole load path again; a failed login only shows the error text if
     * there is any.
     */
    protected void go2Login() {
        UserManager.getInstance().login(mContext, new UserManager.LoginCallback() {
            @Override
            public void onLoginSuccessed(GameUserInfo userInfo) {
                requestData();
            }

            @Override
            public void onLoginFailed(String errorMessage) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    MyToast.makePrompt(mContext, errorMessage).show();
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}

/*
 * Manages one shared login session for the app: a user center SDK task logs the user in, then an
 * OAuth login request to the store server trades the SDK user's id, nickname and head image for an
 * access token and a profile. init is meant to run first. It restores the saved token and account
 * and, when the SDK still reports that same account as logged in, logs in again without a
 * callback. login either goes straight to the server request or first asks the SDK to log in.
 * requestData reports the result to the callback held in a field and, on success, saves the new
 * token and account to private preferences.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.ralsadex.appstore.bean.OauthLoginInfo;
import com.ralsadex.appstore.entity.GameUserInfo;
import com.ralsadex.usercenter.sdk.ILoginListener;
import com.ralsadex.usercenter.sdk.LoginPayTask;
import com.ralsadex.usercenter.sdk.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserManager {
    public static final String BUSINESS_ID = "YOUR_BUSINESS_ID";
    /**
     * Passed to the SDK both to check the current login state and to start a login.
     */
    public static final String APP_ID = "YOUR_APP_ID";

    private static UserManager manager = null;

    /**
     * Set only by a successful server login; null until then.
     */
    private GameUserInfo gameUserInfo;

    /**
     * Huan id of the account the saved token belongs to; init compares it with the SDK's current
     * id to decide whether to log in again.
     */
    private String tclAccount;

    private OauthLoginInfo loginInfo;

    private String token;

    private UserInfo userInfo;

    private LoginPayTask mLoginPayTask;

    /**
     * Preference key for the access token; it and the account key live in the private file named
     * by SHARE_PREF and survive restarts.
     */
    private static final String TOKEN = "astoken";

    private static final String SHARE_PREF = "t2_pref";

    private static final String TCL_ACCOUNT = "tcl_account";

    /**
     * Callback of the latest login call. The async response handlers read this field when they
     * finish, so a newer call replaces the listener that an older request still in flight will
     * report to.
     */
    private LoginCallback loginCallback;

    private SharedPreferences preference;

    private UserManager() {

    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public LoginPayTask getLoginPayTask() {
        return mLoginPayTask;
    }

    /**
     * 初始化
     */
    public void init(Context context, Handler handler) {
        mLoginPayTask = new LoginPayTask(context);


        preference = context.getSharedPreferences(SHARE_PREF,
                Context.MODE_PRIVATE);

        // An empty string means nothing was saved, and the check below then treats it as no
        // previous session.
        token = preference.getString(TOKEN, "");
        tclAccount = preference.getString(TCL_ACCOUNT, "");

        // The null check below covers the SDK returning no user.
        userInfo = mLoginPayTask.isUserLogin(APP_ID);

        // A silent relogin needs all four: a user, the SDK login flag, a saved token and a saved
        // account.
        if (userInfo != null && userInfo.get_user_logIn() && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(tclAccount)) {

            // Relogs only when the SDK account is the one the token was saved for; a different
            // account waits for an explicit login call.
            if (userInfo.get_huan_id().equals(tclAccount)) {
                // With a null callback nothing is reported, but success still sets gameUserInfo
                // and saves the token.
                login(context, null);
            }
        }
    }

    /**
     * 登录
     */

    public synchronized void login(final Context context, LoginCallback loginCallback) {
        this.loginCallback = loginCallback;

        // Covers a call made before init(): the SDK task and the preferences the token is saved in
        // are set up here, and the SDK login state is read once.
        if (mLoginPayTask == null) {
            mLoginPayTask = new LoginPayTask(context);
            preference = context.getSharedPreferences(SHARE_PREF, Context.MODE_PRIVATE);
            userInfo = mLoginPayTask.isUserLogin(APP_ID);
        }

        // An existing SDK session skips the SDK login and goes straight to the server request.
        if (userInfo != null && userInfo.get_user_logIn()) {

            requestData(context);
        } else {
            mLoginPayTask.userLogin(APP_ID, false,
                    new ILoginListener() {

                        @Override
                        public void onLoginSuccess(UserInfo info) {

                            // The user the SDK returns replaces the stored one, because
                            // requestData reads its id, nickname and head image.
                            UserManager.this.userInfo = info;
                            requestData(context);
                        }


                        @Override
                        public void onLoginFail() {
                            // An SDK failure reports a shorter message, without the retry hint
                            // used for server failures.
                            if (UserManager.this.loginCallback != null) {
                                UserManager.this.loginCallback.onLoginFailed("登录失败");
                            }
                        }
                    });
        }
    }


    /**
     * 请求数据
     */
    private void requestData(final Context context) {
        try {
            RequestParams requestParams = new RequestParams(URLUtils.USER_OAUTH_LOGIN);
            //对所有https请求强制使用TLS
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key and trust managers make the context use the platform defaults, so server
            // certificates are still checked.
            sc.init(null, null, new SecureRandom());
            //使用系统默认的证书校验
            requestParams.setSslSocketFactory(sc.getSocketFactory());

            requestParams.addQueryStringParameter("oauthType", "tcl");

            // Both callers reach this only after userInfo has been set from the SDK.
            requestParams.addQueryStringParameter("oauthUserId", userInfo.get_huan_id());

            requestParams.addQueryStringParameter("projectId", "tgame");

            requestParams.addQueryStringParameter("nickName", userInfo.get_user_nickname());

            String headernUrl = userInfo.get_headurl();
            if (!TextUtils.isEmpty(headernUrl)) {
                try {
                    // If UTF-8 is unsupported the raw URL is kept; an empty URL is sent unencoded.
                    headernUrl = URLEncoder.encode(userInfo.get_headurl(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }


            requestParams.addQueryStringParameter("headImageUrl", headernUrl);

            // Async GET: the handlers below run after this method has returned, so the outer catch
            // covers only building the request.
            x.http().get(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String str) {

                    GameLog.d("kai-trace", "result==" + str);
                    if (StringUtils.isNotEmpty(str)) {
                        try {
                            JSONObject mainObj = new JSONObject(str);
                            // getString throws JSONException when errcode is missing, which ends
                            // in the failure report below.
                            String errorCode = mainObj.getString("errcode");
                            // Only errcode "0" counts as success; any other code reports failure
                            // and keeps the old token and account.
                            if ("0".equals(errorCode)) {

                                JSONObject resultObj = mainObj.getJSONObject("result");
                                loginInfo = JSONParser.parseOauthLoginInfo(resultObj.toString());

                                gameUserInfo = new GameUserInfo();
                                gameUserInfo.setNickname(loginInfo.getNickName());
                                gameUserInfo.setAccessToken(loginInfo.getAccessToken());
                                gameUserInfo.setHeadUrl(loginInfo.getHeadImageUrl());
                                gameUserInfo.setMallUserId(loginInfo.getMallUserId());
                                gameUserInfo.setGradeTitle(loginInfo.getGradeTitle());

                                // An empty grade becomes "0" before parsing, so "" gives grade 0
                                // and "3" gives 3.
                                String grade = loginInfo.getUserGrade();
                                if (TextUtils.isEmpty(grade)) {
                                    grade = "0";
                                }
                                gameUserInfo.setUserGrade(Integer.parseInt(grade));
                                gameUserInfo.setScore(loginInfo.getScore());
                                // Token and account are updated together and saved before the
                                // callback runs, so getToken inside onLoginSuccessed returns the
                                // new token.
                                token = loginInfo.getAccessToken();
                                tclAccount = userInfo.get_huan_id();

                                saveAccessToken();
                                saveTclAccount();

                                if (loginCallback != null) {

                                    loginCallback.onLoginSuccessed(gameUserInfo);
                                }
                            } else {

                                if (loginCallback != null) {
                                    loginCallback.onLoginFailed("登录失败，请重试");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (loginCallback != null) {
                                loginCallback.onLoginFailed("登录失败，请重试");
                            }
                        }
                    } else if (loginCallback != null) {
                        loginCallback.onLoginFailed("登录失败，请重试");
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {
                    GameLog.d("kai-trace", "onError");
                    throwable.printStackTrace();
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed("登录失败，请重试");
                    }
                }


                // Cancelling reports nothing to the callback.
                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Exception e) {
            // Covers failures in SSLContext setup and request building, which are reported like a
            // server failure.
            e.printStackTrace();
            if (loginCallback != null) {
                loginCallback.onLoginFailed("登录失败，请重试");
            }
        }

    }

    public GameUserInfo getGameUserInfo() {
        return gameUserInfo;
    }

    public static UserManager getInstance() {
        // Creates the single instance on first use; every later call returns that same object.
        if (manager == null) {
            manager = new UserManager();
        }
        return manager;
    }

    private void saveAccessToken() {
        // commit writes synchronously, so the calling thread waits until the value is stored.
        preference.edit()
                .putString(TOKEN, token)
                .commit();
    }

    private void saveTclAccount() {
        preference.edit()
                .putString(TCL_ACCOUNT, tclAccount)
                .commit();
    }


    /**
     * Receives the login outcome; failures carry a user-facing Chinese message.
     */
    public interface LoginCallback {

        void onLoginSuccessed(GameUserInfo gameUserInfo);

        void onLoginFailed(String reason);

        public void onError();
    }

}

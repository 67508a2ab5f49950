// Stand-in for the user-centre SDK (com.ralsadex.usercenter.sdk, a host program's part): the
// answer of a login request.
package com.ralsadex.usercenter.sdk;

public interface ILoginListener {
    void onLoginSuccess(UserInfo info);

    void onLoginFail();
}

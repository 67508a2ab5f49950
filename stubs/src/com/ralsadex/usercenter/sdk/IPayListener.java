// Stand-in for the user-centre SDK (com.ralsadex.usercenter.sdk): the answers of a payment request.
package com.ralsadex.usercenter.sdk;

public interface IPayListener {
    void onTradeSuccess();

    void onTradeFail(String reason);

    void onQRCodeSuccess(String qrCode);

    void onQRCodeFail(String reason);
}

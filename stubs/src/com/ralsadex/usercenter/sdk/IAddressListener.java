// Stand-in for the user-centre SDK (com.ralsadex.usercenter.sdk): the answers of the delivery-address
// calls; each address is one JSON object as text.
package com.ralsadex.usercenter.sdk;

import java.util.List;

public interface IAddressListener {
    void onGetSuccess(List<String> addresses);

    void onGetFail();

    void onEditFinish();
}

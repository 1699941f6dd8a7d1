/*
 * Turns a fetched token into one more connect attempt for the same user and callback, with retry
 * off. A failed fetch reports -1.
 */
package app.api;

import com.beltenor.xzccparent.model.bean.GetTokenBean;
import com.beltenor.xzccparent.model.request.IMGetTokenRequest;

class TokenCallback implements IMGetTokenRequest.IMGetTokenCallback<GetTokenBean> {

    final ConnectListener connectListener;

    TokenCallback(ConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void onSuccess(GetTokenBean tokenBean) {
        connectListener.chatManager.connect(connectListener.userId,
                tokenBean.getToken(), false, connectListener.callback);
    }

    @Override
    public void onFail(String fail) {
        // The fetch's failure text is dropped; only -1 is passed on.
        connectListener.callback.onFail(-1);
    }
}

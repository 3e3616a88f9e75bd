/*
 * Holds one TokenModel passed to the constructor; the getter returns that same reference and the
 * setter replaces it without checks.
 */
package com.bravivo.zhanglu.eventbus.event;

import com.bravivo.runonemodel.user.TokenModel;

public class EventRefreshToken {

    private TokenModel tokenModel;

    public EventRefreshToken(TokenModel tokenModel) {
        this.tokenModel = tokenModel;
    }

    public TokenModel getTokenModel() {
        return tokenModel;
    }

    public void setTokenModel(TokenModel tokenModel) {
        this.tokenModel = tokenModel;
    }

}

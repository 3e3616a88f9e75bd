/*
 * Maps the token endpoint's JSON reply onto Java fields, each annotation pairing a snake_case key
 * with its camelCase field for both reading and writing.
 */
package com.bravivo.runonemodel.user;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * OAuth token reply. The server sends snake_case keys, hence the names.
 */
public class TokenModel {
    @JSONField(name = "access_token")
    private String accessToken;
    @JSONField(name = "refresh_token")
    private String refreshToken;
    @JSONField(name = "token_type")
    private String tokenType;
    /**
     * Lifetime in seconds as OAuth sends it; a reply without the key leaves 0.
     */
    @JSONField(name = "expires_in")
    private int expiresIn;
    /**
     * An OAuth error reply carries this key instead of the tokens, so in that case the token
     * fields stay null.
     */
    @JSONField(name = "error_description")
    private String errorDescription;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public int getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}

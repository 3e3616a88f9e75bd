/*
 * Saves the login token and the refresh token through SPUtil under fixed keys, and reads them
 * back. A read returns an empty string when no value has been stored.
 */
package com.bravivo.framework.utils;

public class TokenUtils {
    private TokenUtils() {
    }

    /**
     * This public header name is not used as a storage key here.
     */
    public final static String WEB_VIEW_TOKEN = "Authorization";
    private final static String TOKEN = "LOGIN_TOKEN";
    private final static String REFRESH_TOKEN = "REFRESH_TOKEN";

    /**
     * The two values are written with two separate SPUtil calls.
     */
    public static void putTokenAndRefreshToken(String token, String refreshToken)
    {
        SPUtil.putString(TOKEN, token);
        SPUtil.putString(REFRESH_TOKEN, refreshToken);
    }

    public static String getToken()
    {
        return SPUtil.getString(TOKEN, "");
    }

    public static String getRefreshToken()
    {
        synchronized (TokenUtils.class)
        {
            return SPUtil.getString(REFRESH_TOKEN, "");
        }
    }
}

/*
 * A checked exception that carries a numeric error code; the message-only constructor uses
 * EMError.GENERAL_ERROR.
 */
package com.hyphenate.exceptions;

/**
 * Stand-in for the Hyphenate SDK's checked exception.
 */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(String message) {
        this(com.hyphenate.EMError.GENERAL_ERROR, message);
    }

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

package com.hyphenate;

/**
 * Stand-in for the Hyphenate SDK's connection listener: told when the IM connection is made or
 * lost; the error code (EMError) says why it was lost.
 */
public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}

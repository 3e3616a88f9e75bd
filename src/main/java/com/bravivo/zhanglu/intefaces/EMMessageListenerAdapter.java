/*
 * Every callback body is empty, so a subclass that overrides one method leaves the other five
 * events ignored.
 */
package com.bravivo.zhanglu.intefaces;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * An EMMessageListener that does nothing, so a listener overrides only the callbacks it needs.
 */
public class EMMessageListenerAdapter implements EMMessageListener {

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {
    }

    /**
     * Receives the single changed message and the change as an untyped Object.
     */
    @Override
    public void onMessageChanged(EMMessage message, Object change) {
    }
}

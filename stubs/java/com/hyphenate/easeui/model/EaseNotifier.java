package com.hyphenate.easeui.model;

/**
 * Stand-in for EaseUI's new-message notifier. This stand-in posts no notifications, so there is
 * nothing to clear when the app resets it.
 */
public class EaseNotifier {

    public void reset() {
    }
}

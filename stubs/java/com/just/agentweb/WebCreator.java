// Stand-in for AgentWeb's WebView holder (com.just.agentweb, not served).
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {

    WebView get();
}

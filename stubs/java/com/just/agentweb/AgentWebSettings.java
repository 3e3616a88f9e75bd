// Stand-in for AgentWeb's settings holder (com.just.agentweb, not served).
package com.just.agentweb;

import android.webkit.WebSettings;

public interface AgentWebSettings {

    WebSettings getWebSettings();
}

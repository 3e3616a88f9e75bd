// Stand-in for AgentWeb (com.just.agentweb, not served): a WebView added to the given parent, with an
// optional top progress bar, loading the page with the extra HTTP headers.
package com.just.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

public class AgentWeb {

    private final FrameLayout mContainer;
    private final WebView mWebView;
    private final Map<String, String> mHeaders;

    private AgentWeb(AgentBuilder builder) {
        Activity activity = builder.mActivity;
        mHeaders = builder.mHeaders;
        mContainer = new FrameLayout(activity);
        mWebView = new WebView(activity);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open in this view, not in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mContainer.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        if (builder.mIndicator) {
            final ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
            mContainer.addView(bar, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    bar.setProgress(newProgress);
                    bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            });
        }
        builder.mParent.addView(mContainer, builder.mLayoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings() {
            @Override
            public WebSettings getWebSettings() {
                return mWebView.getSettings();
            }
        };
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView get() {
                return mWebView;
            }
        };
    }

    public void destroyAndKill() {
        ViewGroup parent = (ViewGroup) mContainer.getParent();
        if (parent != null) {
            parent.removeView(mContainer);
        }
        mWebView.stopLoading();
        mContainer.removeAllViews();
        mWebView.destroy();
    }

    private AgentWeb go(String url) {
        mWebView.loadUrl(url, mHeaders);
        return this;
    }

    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mIndicator;
        private final Map<String, String> mHeaders = new HashMap<>();

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        /** Keeps the progress bar's default colour. */
        public AgentBuilder defaultProgressBarColor() {
            return this;
        }

        public AgentBuilder additionalHttpHeader(String name, String value) {
            mHeaders.put(name, value);
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        /**
         * In AgentWeb, ready() builds the WebView and go() calls it first when needed; this stub
         * does all setup when createAgentWeb builds the AgentWeb, so ready() does nothing.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            return mAgentWeb.go(url);
        }
    }
}

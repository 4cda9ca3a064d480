/*
 * Owns one WebView that hosts the YouTube iframe player page and carries commands to it. The
 * constructor configures the view and loads the page at once. Afterwards callers send the
 * javascript: URLs from JsCommands through loadUrl, and the page reports back through a
 * JavascriptBridge. destroy detaches the view from any parent before releasing it.
 */
package com.obralio.freemusic.video.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obralio.freemusic.video.app.AppContext;

public class WebPlayer {

    private WebView webView;

    public WebPlayer(Context context) {
        // The application context keeps the view from holding on to an activity.
        webView = new WebView(context.getApplicationContext());
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This switch is process-wide and affects every WebView in the app.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setWebChromeClient(new WebChromeClient());
        // Lets injected script calls start playback without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        	// From API 22 a fixed desktop browser user-agent string is sent; below that, the
        	// system default for the app context is used.
        	webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.2; Win64; x64; rv:21.0.0) Gecko/20121011 Firefox/21.0.0");
        }else {
        	String userAgent = WebSettings.getDefaultUserAgent(AppContext.getAppContext());
        	webView.getSettings().setUserAgentString(userAgent);
		}

        // Bridge for JS and Java Context
        JavascriptBridge javascriptBridge = new JavascriptBridge();
        // The name must match the object the page script calls. It is registered before the page
        // loads because injected objects appear only after the next page load.
        webView.addJavascriptInterface(javascriptBridge, "javascriptInterface");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
            	Log.d("WebPlayer", "onPageFinished: ");
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            	super.onReceivedError(view, errorCode, description, failingUrl);
            	Log.d("WebPlayer", "onReceivedError: --->" + description);
            }

        });

        // The base URL gives the inline page a youtube.com origin for the iframe API.
        webView.loadDataWithBaseURL("https://www.youtube.com/player_api", YouTubePlayerHtml.getPlayerHtml(), "text/html", "UTF-8", null);
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void destroy() {
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public WebView getWebView() {
        return webView;
    }
}

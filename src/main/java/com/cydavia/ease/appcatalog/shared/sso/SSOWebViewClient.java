/*
 * Watches a WebView's page loads for the end of an SSO login. Each page start is checked: a URL
 * containing "pleasewait.php" whose text after the first "token=" is longer than five characters
 * counts as a login result. That text is passed to the callback, and the default page-start
 * handling is skipped. Any SSL error cancels the load.
 */
package com.cydavia.ease.appcatalog.shared.sso;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cydavia.sdk.core.utils.Utils;

public class SSOWebViewClient extends WebViewClient {
    private ISSOCallback callback;

    public SSOWebViewClient(ISSOCallback callBack) {
        this.callback = callBack;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Utils.LogD("SSO", "onPageStarted; url=" + url);
        if (isLoginSuccessful(url)) {
            // Send the token from the URL to callback.onLoginSSOSuccess().
            String loginToken = extractToken(url);
            callback.onLoginSSOSuccess(loginToken);
        } else {
            // Only URLs that are not a login result reach the default WebViewClient handling.
            super.onPageStarted(view, url, favicon);
        }
    }

    private boolean isLoginSuccessful(String url) {
        Utils.LogD("SSO", "isLoginSuccessful url=" + url);
        if (url.contains("pleasewait.php")) {
            String EASEToken = extractToken(url);
            Utils.LogD("SSO", "EASEToken=" + EASEToken);
            // The token needs at least six characters: "token=abc12" (five) is rejected, while
            // "token=abc123" (six) passes.
            if (EASEToken.length() > 5) {
                return true;
            }
        }
        
        return false;
    }
    private String extractToken(String url){
      // Keeps everything after the first "token=", e.g. "x/pleasewait.php?token=abc123" gives
      // "abc123"; a url without "token=" gives "".
      String[] parts = url.split("token=",2);
      String token = parts.length > 1 ? parts[1] : "";
      return token;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Utils.LogD("SSO", "SSL ERROR=" + error);
        // Cancelling stops the load instead of going on past the certificate error.
        handler.cancel();
    }
}

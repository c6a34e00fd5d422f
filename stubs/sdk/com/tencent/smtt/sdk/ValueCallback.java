// Stand-in for the Tencent X5 ValueCallback (com.tencent.smtt.sdk): the platform callback, so the
// X5 WebView stand-in passes it straight to android.webkit.WebView.evaluateJavascript.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}

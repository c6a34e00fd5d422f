// Stand-in for the Tencent X5 WebSettings (com.tencent.smtt.sdk): the settings of the platform
// WebView under the X5 WebView stand-in. Because that WebView extends android.webkit.WebView,
// getSettings() must return a subtype of android.webkit.WebSettings, so this class extends it and
// passes every abstract member on to the platform's settings object.
package com.tencent.smtt.sdk;

/**
 * The X5 WebSettings does not extend android.webkit.WebSettings; it forwards to either the X5
 * core's settings or the system WebView's, whereas here calls go to the platform settings of this
 * view.
 */
public class WebSettings extends android.webkit.WebSettings {
    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings platformSettings) {
        this.s = platformSettings;
    }

    /**
     * The platform dropped the application cache (API 33); X5 callers still set it, so it is a
     * no-op here.
     */
    @Override
    public void setAppCacheEnabled(boolean flag) {
    }

    public void setNavDump(boolean v) { s.setNavDump(v); }
    public boolean getNavDump() { return s.getNavDump(); }
    public void setSupportZoom(boolean v) { s.setSupportZoom(v); }
    public boolean supportZoom() { return s.supportZoom(); }
    public void setMediaPlaybackRequiresUserGesture(boolean v) { s.setMediaPlaybackRequiresUserGesture(v); }
    public boolean getMediaPlaybackRequiresUserGesture() { return s.getMediaPlaybackRequiresUserGesture(); }
    public void setBuiltInZoomControls(boolean v) { s.setBuiltInZoomControls(v); }
    public boolean getBuiltInZoomControls() { return s.getBuiltInZoomControls(); }
    public void setDisplayZoomControls(boolean v) { s.setDisplayZoomControls(v); }
    public boolean getDisplayZoomControls() { return s.getDisplayZoomControls(); }
    public void setAllowFileAccess(boolean v) { s.setAllowFileAccess(v); }
    public boolean getAllowFileAccess() { return s.getAllowFileAccess(); }
    public void setAllowContentAccess(boolean v) { s.setAllowContentAccess(v); }
    public boolean getAllowContentAccess() { return s.getAllowContentAccess(); }
    public void setLoadWithOverviewMode(boolean v) { s.setLoadWithOverviewMode(v); }
    public boolean getLoadWithOverviewMode() { return s.getLoadWithOverviewMode(); }
    public void setEnableSmoothTransition(boolean v) { s.setEnableSmoothTransition(v); }
    public boolean enableSmoothTransition() { return s.enableSmoothTransition(); }
    public void setUseWebViewBackgroundForOverscrollBackground(boolean v) { s.setUseWebViewBackgroundForOverscrollBackground(v); }
    public boolean getUseWebViewBackgroundForOverscrollBackground() { return s.getUseWebViewBackgroundForOverscrollBackground(); }
    public void setSaveFormData(boolean v) { s.setSaveFormData(v); }
    public boolean getSaveFormData() { return s.getSaveFormData(); }
    public void setSavePassword(boolean v) { s.setSavePassword(v); }
    public boolean getSavePassword() { return s.getSavePassword(); }
    public void setTextZoom(int v) { s.setTextZoom(v); }
    public int getTextZoom() { return s.getTextZoom(); }
    public void setAcceptThirdPartyCookies(boolean v) { s.setAcceptThirdPartyCookies(v); }
    public boolean getAcceptThirdPartyCookies() { return s.getAcceptThirdPartyCookies(); }
    public void setDefaultZoom(ZoomDensity v) { s.setDefaultZoom(v); }
    public ZoomDensity getDefaultZoom() { return s.getDefaultZoom(); }
    public void setLightTouchEnabled(boolean v) { s.setLightTouchEnabled(v); }
    public boolean getLightTouchEnabled() { return s.getLightTouchEnabled(); }
    public void setUserAgent(int v) { s.setUserAgent(v); }
    public int getUserAgent() { return s.getUserAgent(); }
    public void setUseWideViewPort(boolean v) { s.setUseWideViewPort(v); }
    public boolean getUseWideViewPort() { return s.getUseWideViewPort(); }
    public void setSupportMultipleWindows(boolean v) { s.setSupportMultipleWindows(v); }
    public boolean supportMultipleWindows() { return s.supportMultipleWindows(); }
    public void setLayoutAlgorithm(LayoutAlgorithm v) { s.setLayoutAlgorithm(v); }
    public LayoutAlgorithm getLayoutAlgorithm() { return s.getLayoutAlgorithm(); }
    public void setStandardFontFamily(String v) { s.setStandardFontFamily(v); }
    public String getStandardFontFamily() { return s.getStandardFontFamily(); }
    public void setFixedFontFamily(String v) { s.setFixedFontFamily(v); }
    public String getFixedFontFamily() { return s.getFixedFontFamily(); }
    public void setSansSerifFontFamily(String v) { s.setSansSerifFontFamily(v); }
    public String getSansSerifFontFamily() { return s.getSansSerifFontFamily(); }
    public void setSerifFontFamily(String v) { s.setSerifFontFamily(v); }
    public String getSerifFontFamily() { return s.getSerifFontFamily(); }
    public void setCursiveFontFamily(String v) { s.setCursiveFontFamily(v); }
    public String getCursiveFontFamily() { return s.getCursiveFontFamily(); }
    public void setFantasyFontFamily(String v) { s.setFantasyFontFamily(v); }
    public String getFantasyFontFamily() { return s.getFantasyFontFamily(); }
    public void setMinimumFontSize(int v) { s.setMinimumFontSize(v); }
    public int getMinimumFontSize() { return s.getMinimumFontSize(); }
    public void setMinimumLogicalFontSize(int v) { s.setMinimumLogicalFontSize(v); }
    public int getMinimumLogicalFontSize() { return s.getMinimumLogicalFontSize(); }
    public void setDefaultFontSize(int v) { s.setDefaultFontSize(v); }
    public int getDefaultFontSize() { return s.getDefaultFontSize(); }
    public void setDefaultFixedFontSize(int v) { s.setDefaultFixedFontSize(v); }
    public int getDefaultFixedFontSize() { return s.getDefaultFixedFontSize(); }
    public void setLoadsImagesAutomatically(boolean v) { s.setLoadsImagesAutomatically(v); }
    public boolean getLoadsImagesAutomatically() { return s.getLoadsImagesAutomatically(); }
    public void setBlockNetworkImage(boolean v) { s.setBlockNetworkImage(v); }
    public boolean getBlockNetworkImage() { return s.getBlockNetworkImage(); }
    public void setBlockNetworkLoads(boolean v) { s.setBlockNetworkLoads(v); }
    public boolean getBlockNetworkLoads() { return s.getBlockNetworkLoads(); }
    public void setJavaScriptEnabled(boolean v) { s.setJavaScriptEnabled(v); }
    public void setAllowUniversalAccessFromFileURLs(boolean v) { s.setAllowUniversalAccessFromFileURLs(v); }
    public void setAllowFileAccessFromFileURLs(boolean v) { s.setAllowFileAccessFromFileURLs(v); }
    public void setPluginsEnabled(boolean v) { s.setPluginsEnabled(v); }
    public void setPluginState(PluginState v) { s.setPluginState(v); }
    public void setDatabasePath(String v) { s.setDatabasePath(v); }
    public void setGeolocationDatabasePath(String v) { s.setGeolocationDatabasePath(v); }
    public void setDatabaseEnabled(boolean v) { s.setDatabaseEnabled(v); }
    public void setDomStorageEnabled(boolean v) { s.setDomStorageEnabled(v); }
    public boolean getDomStorageEnabled() { return s.getDomStorageEnabled(); }
    public String getDatabasePath() { return s.getDatabasePath(); }
    public boolean getDatabaseEnabled() { return s.getDatabaseEnabled(); }
    public void setGeolocationEnabled(boolean v) { s.setGeolocationEnabled(v); }
    public boolean getJavaScriptEnabled() { return s.getJavaScriptEnabled(); }
    public boolean getAllowUniversalAccessFromFileURLs() { return s.getAllowUniversalAccessFromFileURLs(); }
    public boolean getAllowFileAccessFromFileURLs() { return s.getAllowFileAccessFromFileURLs(); }
    public boolean getPluginsEnabled() { return s.getPluginsEnabled(); }
    public PluginState getPluginState() { return s.getPluginState(); }
    public void setJavaScriptCanOpenWindowsAutomatically(boolean v) { s.setJavaScriptCanOpenWindowsAutomatically(v); }
    public boolean getJavaScriptCanOpenWindowsAutomatically() { return s.getJavaScriptCanOpenWindowsAutomatically(); }
    public void setDefaultTextEncodingName(String v) { s.setDefaultTextEncodingName(v); }
    public String getDefaultTextEncodingName() { return s.getDefaultTextEncodingName(); }
    public void setUserAgentString(String v) { s.setUserAgentString(v); }
    public String getUserAgentString() { return s.getUserAgentString(); }
    public void setNeedInitialFocus(boolean v) { s.setNeedInitialFocus(v); }
    public void setRenderPriority(RenderPriority v) { s.setRenderPriority(v); }
    public void setCacheMode(int v) { s.setCacheMode(v); }
    public int getCacheMode() { return s.getCacheMode(); }
    public void setMixedContentMode(int v) { s.setMixedContentMode(v); }
    public int getMixedContentMode() { return s.getMixedContentMode(); }
    public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean v) { s.setVideoOverlayForEmbeddedEncryptedVideoEnabled(v); }
    public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() { return s.getVideoOverlayForEmbeddedEncryptedVideoEnabled(); }
    public void setOffscreenPreRaster(boolean v) { s.setOffscreenPreRaster(v); }
    public boolean getOffscreenPreRaster() { return s.getOffscreenPreRaster(); }
    public void setSafeBrowsingEnabled(boolean v) { s.setSafeBrowsingEnabled(v); }
    public boolean getSafeBrowsingEnabled() { return s.getSafeBrowsingEnabled(); }
    public void setDisabledActionModeMenuItems(int v) { s.setDisabledActionModeMenuItems(v); }
    public int getDisabledActionModeMenuItems() { return s.getDisabledActionModeMenuItems(); }
}

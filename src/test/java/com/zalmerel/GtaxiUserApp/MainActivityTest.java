package com.zalmerel.GtaxiUserApp;

import static org.junit.Assert.*;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  @Test
  public void launcherServesPage() throws Exception {
    // Registers a current WebView package with a version, so code that looks up the installed
    // WebView finds one.
    var webView = new android.content.pm.PackageInfo();
    webView.packageName = "com.android.webview";
    webView.versionName = "120";
    org.robolectric.shadows.ShadowWebView.setCurrentWebViewPackage(webView);
    var launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.zalmerel.GtaxiUserApp");
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
    var bridge = Robolectric.buildActivity(MainActivity.class, launch).setup().get().getBridge();
    assertEquals("https://localhost", Shadows.shadowOf(bridge.getWebView()).getLastLoadedUrl());
    // Only getUrl returns a real value; every other method returns an empty map, which serves
    // getRequestHeaders.
    var get = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {WebResourceRequest.class},
        (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse("https://localhost/") : java.util.Map.of());
    var page = new String(bridge.getLocalServer().shouldInterceptRequest(get).getData().readAllBytes());
    // (?s) lets dot match newlines, so the pattern spans the whole multi-line page and needs
    // nativeBridge somewhere before the title.
    assertTrue(page.matches("(?s).*nativeBridge.*<title>GtaxiUserApp</title>.*"));
  }
}

/*
 * Boots MainActivity under Robolectric, then checks that its Capacitor bridge loads the bundled
 * web app and answers a plugin call posted through the androidBridge interface with JavaScript.
 */
package kz.brivanix.app;

import com.getcapacitor.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** Starts the app and calls a plugin through its bridge. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Bridge bridge;
    private ShadowWebView webView;

    @Before
    public void launch() {
        // A current WebView package is registered before the activity is built, because setup()
        // creates the bridge and its WebView.
        var provider = new android.content.pm.PackageInfo();
        provider.packageName = "com.google.android.webview";
        provider.versionName = "120";
        ShadowWebView.setCurrentWebViewPackage(provider);
        bridge = Robolectric.buildActivity(MainActivity.class).setup().get().getBridge();
        webView = Shadows.shadowOf(bridge.getWebView());
    }

    @Test
    public void loadsBundledWebApp() throws Exception {
        Assert.assertEquals("https://localhost", webView.getLastLoadedUrl());
        // open throws if public/index.html is not bundled, failing the test.
        bridge.getContext().getAssets().open("public/index.html");
    }

    @Test
    public void answersPluginCall() throws Exception {
        ((MessageHandler) webView.getJavascriptInterface("androidBridge"))
            .postMessage("{\"callbackId\":\"1\",\"pluginId\":\"WebView\",\"methodName\":\"getServerBasePath\"}");
        // The empty task runs after the plugin call on the bridge's executor, so waiting on it
        // means the call has finished. Idling the main looper then delivers the reply.
        var done = new java.util.concurrent.FutureTask<>(() -> null);
        bridge.execute(done);
        done.get();
        ShadowLooper.idleMainLooper();
        // The reply's result must end with "public".
        Assert.assertTrue(webView.getLastEvaluatedJavascript().matches("window.Capacitor.fromNative\\(.*\"public\"}}\\)"));
    }
}

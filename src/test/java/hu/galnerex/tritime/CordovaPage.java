/*
 * Builds the Tritime activity under Robolectric and plays the part of cordova.js toward the native
 * bridge. The constructor finishes the start page's load by hand and asks the bridge for its
 * secret, which every later exec and retrieveJsMessages call must carry. exec sends one plugin
 * call with a fresh callback id and keeps any messages the bridge answers at once. messages then
 * adds whatever the plugins queued, after letting the main looper run, and hands all of it out
 * exactly once.
 */
package hu.galnerex.tritime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.apache.cordova.ExposedJsApi;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts Tritime under Robolectric and calls its plugins through its Cordova bridge, the way the
 * start page's cordova.exec does.
 */
public class CordovaPage {

    /**
     * Built, started and resumed by Robolectric's setup in the constructor.
     */
    public final Tritime activity;
    public final WebView webView;
    private final ExposedJsApi bridge;
    /**
     * The bridge secret; each bridge call passes it back for Cordova to check.
     */
    private final int secret;
    /**
     * Counts exec calls, so every callback id is new.
     */
    private int callbacks;
    /**
     * Holds the messages exec got back directly that messages has not yet handed out.
     */
    private String sent = "";

    public CordovaPage() {
        activity = Robolectric.buildActivity(Tritime.class).setup().get();
        // The web view is read before any plugin runs, because plugins may later wrap it, and then
        // the content's first child is no longer the web view.
        webView = (WebView) content().getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        // Robolectric loads no page: report it loaded, or Cordova's load watchdog fires.
        shadow.getWebViewClient().onPageStarted(webView, url, null);
        shadow.getWebViewClient().onPageFinished(webView, url);
        JsPromptResult result = new JsPromptResult(r -> { });
        // A gap_init prompt is how cordova.js starts the bridge, and the prompt handler answers
        // with the secret as decimal text.
        shadow.getWebChromeClient().onJsPrompt(webView, url, "", "gap_init:0", result);
        secret = Integer.parseInt(result.getStringResult());
        bridge = (ExposedJsApi) shadow.getJavascriptInterface("_cordovaNative");
    }

    public ViewGroup content() {
        // The activity's content view, whose children show how plugins arranged the web view.
        return activity.findViewById(android.R.id.content);
    }

    /** Calls cordova.exec(ok, fail, service, action, args); returns the callback id. */
    public String exec(String service, String action, String args) throws Exception {
        // The counter is shared by all services: the first BannerPlugin call gets BannerPlugin1,
        // and a DropBoxPlugin call after it gets DropBoxPlugin2.
        String callbackId = service + ++callbacks;
        // The bridge returns the messages it can send at once, or null when there are none.
        String answer = bridge.exec(secret, service, action, callbackId, args);
        sent += answer == null ? "" : answer;
        return callbackId;
    }

    /** Everything that the native side has sent to the page and the page has not yet read. */
    public String messages() throws Exception {
        // Runs tasks the plugins posted to the main thread, so their results are queued before the
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String messages = bridge.retrieveJsMessages(secret, false);
        // Direct answers come first. Clearing sent hands each message out only once, so a test can
        // call messages just to drop earlier output.
        messages = sent + (messages == null ? "" : messages);
        sent = "";
        return messages;
    }
}

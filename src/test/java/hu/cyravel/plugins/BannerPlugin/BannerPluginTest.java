/*
 * Exercises BannerPlugin only through CordovaPage.exec, the bridge call the page's JavaScript
 * makes, and checks the views it builds and the messages it sends back. Before every test, a 320
 * by 50 banner is created at the top left. The plugin then puts a container in the content view,
 * with the Cordova web view first and the banner second, and the fixture picks the banner out of
 * it. Heights are compared in pixels through px, so the expected values follow whatever density
 * Robolectric runs with. Messages use Cordova's encoding: S11 is a success that keeps its
 * callback, and F09 is an error.
 */
package hu.cyravel.plugins.BannerPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import hu.galnerex.tritime.CordovaPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BannerPluginTest {

    /**
     * A new page, and so a new Tritime activity and bridge, serves every test, since JUnit builds
     * one test object per test method.
     */
    private final CordovaPage page = new CordovaPage();
    private MyBanner banner;

    @Before
    public void createWebView() throws Exception {
        page.exec("BannerPlugin", "createWebView", "[{\"startx\":0,\"starty\":0,\"width\":320,\"height\":50}]");
        // The content's only child is the container that createWebView put in place of the web
        // view, and the banner is its second child; if that order changed, the MyBanner cast would
        // fail.
        banner = (MyBanner) ((ViewGroup) page.content().getChildAt(0)).getChildAt(1);
    }

    private int px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, px(5) is
        // (int)(7.5 + 0.5) = 8 and px(50) is (int)75.5 = 75.
        return (int) (dp * page.activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int height() {
        // Every size check reads the iFrame's layout height, which is in pixels.
        return banner.iFrame.getLayoutParams().height;
    }

    @Test
    public void createWebViewLaysAHiddenBannerOverTheCordovaView() {
        ViewGroup container = (ViewGroup) page.content().getChildAt(0);
        // There is exactly one child, so the container took the web view's place rather than
        // sitting beside it.
        assertEquals(1, page.content().getChildCount());
        assertSame(page.webView, container.getChildAt(0));
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(px(50), height());
    }

    @Test
    public void loadUrlLoadsHtmlTextOrAPageAtOneAndAHalfTimesTheSize() throws Exception {
        // isWebPage is passed as a string, and "false" makes url the HTML itself, loaded as
        // text/html data.
        page.exec("BannerPlugin", "loadUrl", "[{\"url\":\"<b>Ad</b>\",\"isWebPage\":\"false\",\"size\":50}]");
        ShadowWebView iFrame = shadowOf(banner.iFrame);
        assertEquals("<b>Ad</b>", iFrame.getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", iFrame.getLastLoadDataWithBaseURL().mimeType);
        // Size 50 gives a 75 dp height, one and a half times the size.
        assertEquals(px(75), height());

        // "true" loads url as a page. Size 5 is expected to give 7 dp, the 7.5 of one and a half
        // times cut to a whole number before it becomes pixels.
        page.exec("BannerPlugin", "loadUrl", "[{\"url\":\"http://localhost/ad.html\",\"isWebPage\":\"true\",\"size\":5}]");
        assertEquals("http://localhost/ad.html", iFrame.getLastLoadedUrl());
        assertEquals(px(7), height());
    }

    @Test
    public void showAndHideChangeTheVisibility() throws Exception {
        page.exec("BannerPlugin", "showWebView", "[]");
        assertEquals(View.VISIBLE, banner.getVisibility());
        page.exec("BannerPlugin", "hideWebView", "[]");
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void resizeActionsSetTheirHeights() throws Exception {
        page.exec("BannerPlugin", "resize", "[{\"startx\":10,\"starty\":10,\"width\":100,\"height\":60}]");
        assertEquals(px(60), height());
        // doubleSize and singleSize return to the 50 dp of createWebView, not the 60 of the last
        // resize. Doubling applies to the rounded pixel height: at density 1.25, px(50) * 2 is
        // 126, while px(100) is 125.
        page.exec("BannerPlugin", "doubleSize", "[]");
        assertEquals(px(50) * 2, height());
        page.exec("BannerPlugin", "singleSize", "[]");
        assertEquals(px(50), height());
    }

    @Test
    public void linkTapsInTheBannerReachThePageAsUrls() throws Exception {
        String callbackId = page.exec("BannerPlugin", "loadUrl", "[{\"url\":\"<a href='x'>Ad</a>\",\"isWebPage\":\"false\",\"size\":50}]");
        // This reads and drops whatever loadUrl already sent, so the next read holds only what the
        // taps produce.
        page.messages();
        ShadowWebView iFrame = shadowOf(banner.iFrame);
        // Returning true means the banner's client handles each link itself instead of letting the
        // banner navigate.
        assertTrue(iFrame.getWebViewClient().shouldOverrideUrlLoading(banner.iFrame, "http://localhost/one"));
        assertTrue(iFrame.getWebViewClient().shouldOverrideUrlLoading(banner.iFrame, "http://localhost/two"));
        String messages = page.messages();
        // Because the callback is kept, both taps reach the one loadUrl callback as strings (the s
        // prefix), in the order tapped.
        assertTrue(messages, messages.contains("S11 " + callbackId + " shttp://localhost/one"));
        assertTrue(messages, messages.contains("S11 " + callbackId + " shttp://localhost/two"));
    }

    @Test
    public void callWithoutArgumentReachesTheErrorCallback() throws Exception {
        String callbackId = page.exec("BannerPlugin", "resize", "[]");
        // A call with no argument object ends its callback with an error and leaves the height as
        // created.
        assertTrue(page.messages().contains("F09 " + callbackId + " s"));
        assertEquals(px(50), height());
    }
}

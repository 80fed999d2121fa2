/*
 * Shows the tab bar through the bridge and checks the layout it builds, the colours of its tabs
 * and what a tap sends. showTabBar passes every setting as a string: titles and params are split
 * on semicolons, colours are dot-separated red, green and blue, and text size is a size followed
 * by a bold flag. The bar goes into a vertical wrapper that replaces the web view in the content
 * view, with the bar first and the web view second. Each tab is a group whose first child is a
 * Button, or, for image tabs, a group holding an ImageButton.
 */
package hu.cyravel.plugins.TabBarPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import hu.galnerex.tritime.CordovaPage;
import hu.galnerex.tritime.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabBarPluginTest {

    private final CordovaPage page = new CordovaPage();

    private String showTabBar(String titles, String params, String textSize, String backgroundColor) throws Exception {
        // The selection colour 255.0.0 is red and the text colour is white. Only titles, params,
        // text size and background colour vary per test.
        return page.exec("TabBarPlugin", "showTabBar", "[{\"titlesAsString\":\"" + titles
                + "\",\"paramsAsString\":\"" + params + "\",\"callbackName\":\"cb\",\"buttonSize\":\"50,5\""
                + ",\"buttonTextSize\":\"" + textSize + "\",\"isFullScreen\":false,\"backgroundColor\":\""
                + backgroundColor + "\",\"selectionColor\":\"255.0.0\",\"textColor\":\"255.255.255\"}]");
    }

    /** The vertical wrapper that the bar puts around the Cordova web view. */
    private ViewGroup wrapper() {
        return (ViewGroup) page.content().getChildAt(0);
    }

    private ViewGroup tab(int index) {
        // The bar is the wrapper's first child, and its container holds the tabs in title order.
        TabBar bar = (TabBar) wrapper().getChildAt(0);
        return (ViewGroup) bar.container.getChildAt(index);
    }

    private static int color(View view) {
        // Tab backgrounds are plain colour drawables, so their colour can be read back.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void textTabsStandAboveTheWebViewAndATapCallsTheCallback() throws Exception {
        showTabBar("A;B", "a;b", "14,false", "0.0.0");
        // The web view moved into the wrapper, below the bar.
        assertSame(page.webView, wrapper().getChildAt(1));
        Button second = (Button) tab(1).getChildAt(0);
        assertEquals("B", second.getText().toString());
        // The first tab starts selected in the selection colour; the others take the background
        // colour 0.0.0, which is black.
        assertEquals(Color.RED, color(tab(0)));
        assertEquals(Color.BLACK, color(tab(1)));
        // "14,false": normal text of size 14
        assertEquals(Typeface.NORMAL, second.getTypefaceStyle());
        // getTextSize is in pixels, so dividing by scaledDensity gives back the 14 sp that was
        // asked for.
        assertEquals(14f, second.getTextSize() / page.activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        tab(1).performClick();
        assertEquals(Color.BLACK, color(tab(0)));
        assertEquals(Color.RED, color(tab(1)));
        // A tap moves the selection and loads a javascript: URL into the web view, calling the
        // named callback with the tapped tab's param.
        assertEquals("javascript:cb('b')", shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void boldTextSizeGivesBoldTabs() throws Exception {
        showTabBar("A;B", "a;b", "14,true", "0.0.0");
        assertEquals(Typeface.BOLD, ((Button) tab(0).getChildAt(0)).getTypefaceStyle());
    }

    @Test
    public void nullTitlesShowTheDrawablesNamedByTheParams() throws Exception {
        // The titles string "null" makes image tabs, each showing the drawable named by its param.
        showTabBar("null", "tab1;tab2", "14,true", "0.0.0");
        for (int i = 0; i < 2; i++) {
            ImageButton image = (ImageButton) ((ViewGroup) tab(i).getChildAt(0)).getChildAt(0);
            // R.drawable.tab1 + i relies on tab2's resource id directly following tab1's.
            assertEquals(R.drawable.tab1 + i, shadowOf(image.getBackground()).getCreatedFromResId());
        }
        // Image tabs have no text to colour.
        ((TabBar) wrapper().getChildAt(0)).mySetTextColor(Color.WHITE);
    }

    @Test
    public void hideTabBarRemovesTheBar() throws Exception {
        showTabBar("A;B", "a;b", "14,true", "0.0.0");
        String callbackId = page.exec("TabBarPlugin", "hideTabBar", "[]");
        // The wrapper stays in place, now holding only the web view.
        assertSame(page.webView, wrapper().getChildAt(0));
        assertEquals(1, wrapper().getChildCount());
        String messages = page.messages();
        // (?s) lets the dot match line breaks, so no failure message of any status may appear
        // anywhere for this callback.
        assertFalse(messages, messages.matches("(?s).*F\\d+ " + callbackId + " .*"));
    }

    @Test
    public void malformedColourReachesTheErrorCallback() throws Exception {
        String callbackId = showTabBar("A;B", "a;b", "14,true", "red");
        String messages = page.messages();
        // The colour "red" fails to parse as a number.
        assertTrue(messages, messages.contains("F09 " + callbackId + " sFor input string: \"red\""));
        // The web view is still the content's first child, so the failed call left no wrapper in
        // place.
        assertSame(page.webView, page.content().getChildAt(0));
    }

    @Test
    public void hideTabBarBeforeShowReachesTheErrorCallback() throws Exception {
        String callbackId = page.exec("TabBarPlugin", "hideTabBar", "[]");
        // With no bar shown, hiding fails; only the F09 status is checked, not the message.
        assertTrue(page.messages().contains("F09 " + callbackId + " "));
    }
}

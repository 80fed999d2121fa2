/*
 * Starts the activity through CordovaPage and checks what it loads and offers, with no plugin call
 * involved. The first test ties the loaded URL to the packaged start page and looks inside the
 * assets for the Cordova script and the view-stack call. The second test builds the options menu
 * by hand and checks that choosing Options reaches the page as a JavaScript message. read opens an
 * asset of the app and returns it as UTF-8 text.
 */
package hu.galnerex.tritime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.Menu;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** Starts the app under Robolectric: `mvn -B test -Dtest=TritimeTest`. */
@RunWith(RobolectricTestRunner.class)
public class TritimeTest {

    @Test
    public void startLoadsTheStartPageOfConfigXml() throws Exception {
        CordovaPage page = new CordovaPage();
        assertEquals("file:///android_asset/www/index.html", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.activity.getRequestedOrientation());
        String index = read(page, "www/index.html");
        assertTrue(index.contains("<script src=\"cordova.js\">"));
        assertTrue(index.contains("pushViewController"));
        assertTrue(read(page, "www/cordova.js").contains("cordova.exec"));
    }

    @Test
    public void optionsMenuHoldsExitAndOptionsAndOptionsShowsSettings() throws Exception {
        CordovaPage page = new CordovaPage();
        assertNotNull("the menu lives in the action bar", page.activity.getActionBar());
        // onCreateOptionsMenu is called directly on a RoboMenu, so the test needs no menu key or
        // action bar tap.
        Menu menu = new RoboMenu(page.activity);
        assertTrue(page.activity.onCreateOptionsMenu(menu));
        assertEquals(2, menu.size());
        assertEquals("Exit", menu.findItem(R.id.exit).getTitle());
        assertEquals("Options", menu.findItem(R.id.options).getTitle());

        // True marks the item as handled. The page then receives a statement that pushes the
        // Settings view with no transition.
        assertTrue(page.activity.onOptionsItemSelected(menu.findItem(R.id.options)));
        assertTrue(page.messages().contains(
                "viewstack.pushViewController(new ViewController.Settings(), new Moobile.ViewTransition.None);"));
    }

    private static String read(CordovaPage page, String asset) throws Exception {
        // try-with-resources closes the asset stream even when reading fails.
        try (InputStream in = page.activity.getAssets().open(asset)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

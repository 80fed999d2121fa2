/*
 * Opens the picker dialog through the bridge, works it the way a user would, then checks the
 * result sent back to the page. create is called from a worker thread, and the dialog can only be
 * found after the main looper runs, which dialog() does. Each picker item becomes one stub
 * WheelView inside linearLayoutDateTimePicker, in item order, and touch feeds it raw motion
 * events. Done and Cancel both answer with a JSON object holding the button index and each item's
 * name mapped to the value, not the text, of its current row.
 */
package hu.cyravel.plugins.PickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import hu.galnerex.tritime.CordovaPage;
import hu.galnerex.tritime.R;

import java.util.concurrent.Executors;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    /**
     * initialValue is filled in per test and, as the assertions show, is a row index: "1" starts
     * on 09 and "2" on 10.
     */
    private static final String HOURS = "{\"name\":\"hour\",\"width\":\"50\",\"initialValue\":\"%s\",\"data\":["
            + "{\"text\":\"08\",\"value\":\"8\"},{\"text\":\"09\",\"value\":\"9\"},{\"text\":\"10\",\"value\":\"10\"}]}";
    private static final String MINUTES = "{\"name\":\"minute\",\"width\":\"50\",\"initialValue\":\"0\",\"data\":["
            + "{\"text\":\"00\",\"value\":\"0\"},{\"text\":\"30\",\"value\":\"30\"}]}";

    private final CordovaPage page = new CordovaPage();

    /** Calls create from another thread, as the page's bridge does. */
    private String create(String hourInitialValue) throws Exception {
        // get waits for exec to return, so the callback id is known once create returns.
        return Executors.newSingleThreadExecutor().submit(() -> page.exec("PickerView", "create",
                "[{\"title\":\"Start\",\"cancelButtonLabel\":\"Cancel\",\"doneButtonLabel\":\"Done\",\"items\":["
                + String.format(HOURS, hourInitialValue) + "," + MINUTES + "]}]")).get();
    }

    private static AlertDialog dialog() {
        // Running the main looper first lets a dialog shown from a posted task exist before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static WheelView wheel(AlertDialog dialog, int index) {
        // The child index is the item's place in the items array: 0 for hour and 1 for minute.
        return (WheelView) ((ViewGroup) dialog.findViewById(R.id.linearLayoutDateTimePicker)).getChildAt(index);
    }

    private static void touch(WheelView wheel, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The event sits at the wheel's horizontal middle; the stub wheel only looks at y.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, wheel.getWidth() / 2f, y, 0));
    }

    @Test
    public void doneSendsTheValuesOfTheWheelsAsTheUserTurnedThem() throws Exception {
        String callbackId = create("1");
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals("Start", shadowOf(dialog).getTitle().toString());
        WheelView hours = wheel(dialog, 0);
        WheelView minutes = wheel(dialog, 1);
        // Child 1 is the middle, current row among the three rows the stub wheel builds.
        assertEquals("09", ((TextView) hours.getChildAt(1)).getText().toString());
        assertEquals(0, minutes.getCurrentItem());

        // A tap on the item below the current one, and a drag up by one item.
        touch(hours, MotionEvent.ACTION_DOWN, hours.getHeight() - 1);
        // Released without a drag, the tap picks a row by y. With a 150-pixel wheel, rows are 50
        // high and 149 / 50 = 2, so the wheel moves 2 - 1 = 1 step, from 09 to 10.
        touch(hours, MotionEvent.ACTION_UP, hours.getHeight() - 1);
        float item = minutes.getHeight() / 3f;
        touch(minutes, MotionEvent.ACTION_DOWN, 2 * item);
        // The drag covers one row plus a pixel. With a 150-pixel wheel, (100 - 49) / 50 gives 1
        // step, so minutes go from 00 to 30, and the release after a drag changes nothing.
        touch(minutes, MotionEvent.ACTION_MOVE, item - 1);
        touch(minutes, MotionEvent.ACTION_UP, item - 1);
        assertEquals("10", ((TextView) hours.getChildAt(1)).getText().toString());
        assertEquals("30", ((TextView) minutes.getChildAt(1)).getText().toString());

        // Done is the positive button; it sends buttonIndex 1 with the values of the current rows.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        String messages = page.messages();
        assertTrue(messages, messages.contains("S11 " + callbackId + " {\"buttonIndex\":1,\"values\":{\"hour\":\"10\",\"minute\":\"30\"}}"));
    }

    @Test
    public void cancelSendsButtonIndexZeroAndClosesTheDialog() throws Exception {
        String callbackId = create("2");
        AlertDialog dialog = dialog();
        // Cancel still sends the values of the untouched wheels: hour starts at row 2, whose value
        // is "10".
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        String messages = page.messages();
        assertTrue(messages, messages.contains("S11 " + callbackId + " {\"buttonIndex\":0,\"values\":{\"hour\":\"10\",\"minute\":\"0\"}}"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void badArgumentsReachTheErrorCallback() throws Exception {
        String callbackId = create("nine");
        // "nine" is not a number, and the parse error's own message reaches the error callback.
        assertTrue(page.messages().contains("F09 " + callbackId + " sFor input string: \"nine\""));
        // This call runs on the test thread. Without a title, it fails with org.json's message for
        // the missing key.
        callbackId = page.exec("PickerView", "create", "[{\"cancelButtonLabel\":\"Cancel\"}]");
        assertTrue(page.messages().contains("F09 " + callbackId + " sNo value for title"));
        // Neither failed call left a dialog behind.
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void numericPaddingFillsWithLeadingZeros() {
        // The result is padded with leading zeros to the given width; 123 already has three digits
        // and comes back unchanged.
        assertEquals("007", RMWheelBuilder.numericPadding(7, 3));
        assertEquals("123", RMWheelBuilder.numericPadding(123, 3));
    }
}

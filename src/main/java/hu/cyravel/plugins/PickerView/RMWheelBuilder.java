/*
 * Builds the AlertDialog that shows a picker's wheels with Done and Cancel buttons.
 * createWheelDialog inflates a fresh layout into the static wheelLayout and adds every wheel. Then
 * wheelBuilder, which reads wheelLayout, weights the wheels and wires the buttons. Each button
 * reads every wheel's current index, maps it through the picker's names and values, and sends one
 * JSON result on the stored callback. Done also passes the indexes to the picker's listener when
 * one is set.
 */
package hu.cyravel.plugins.PickerView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import hu.galnerex.tritime.R;

import java.sql.SQLException;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class RMWheelBuilder {

    private static LinearLayout wheelLayout;
    private static CallbackContext cb;

    /**
     * Left-pads with zeros up to strLen characters, so (7, 3) gives "007". A number already at
     * least strLen long comes back unchanged, so (1234, 3) gives "1234".
     */
    public static String numericPadding(int nr, int strLen) {
        String numStr = String.valueOf(nr);
        StringBuilder sb = new StringBuilder(strLen);
        while (sb.length() < strLen - numStr.length()) {
            sb.append('0');
        }
        return sb.append(numStr).toString();
    }

    private static LinearLayout getWheelLayout(Activity cordovaActivity) {

        wheelLayout = (LinearLayout) cordovaActivity.getLayoutInflater().inflate(R.layout.dialog_datetime_wheel, null);
        return wheelLayout;
    }

    private static AlertDialog.Builder wheelBuilder(Context ctx, String title, View layout, final List<WheelView> wheelViews, final AbstractPickerWheelDialog.WheelSelectListener listener, final AbstractPickerWheelDialog customPicker, String buttonCancel, String buttonDone, CallbackContext callback) {

        // Each wheel gets weight 1 against a sum equal to the wheel count, so three wheels share
        // the layout's space in thirds. One params object is shared by all the wheels and replaces
        // the WRAP_CONTENT params set by addWheel.
        wheelLayout.setWeightSum(wheelViews.size());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        for (WheelView wheelView : wheelViews) {
            wheelView.setLayoutParams(lp);
        }

        // cb is static, so both buttons send to the callback of the most recently built dialog.
        cb = callback;

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setView(layout);

        builder.setPositiveButton(buttonDone, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                int[] data = new int[wheelViews.size()];
                try {
                    JSONObject jo = new JSONObject();
                    jo.put("buttonIndex",1);
                    JSONObject values = new JSONObject();
                    for (int i = 0; i < wheelViews.size(); i++) {
                        data[i] = wheelViews.get(i).getCurrentItem();
                        // Wheel i pairs with names.get(i) and values.get(i), in the same order as
                        // the JSON items. With one column named size, values s, m, l and the wheel
                        // on index 1, Done sends {"buttonIndex":1,"values":{"size":"m"}}. The
                        // casts require customPicker to be a CustomPicker.
                        values.put(((CustomPicker) customPicker).pickerNames.get(i), ((CustomPicker) customPicker).pickerValues.get(i)[data[i]]);
                        // With no wheels the loop never runs, and the result has no values key.
                        jo.put("values", values);
                    }
                    PluginResult result = new PluginResult(PluginResult.Status.OK, jo);
                    // Keeping the callback leaves it open on the JavaScript side for further
                    // results.
                    result.setKeepCallback(true);
                    Log.d("JSONObject", "sendpluginresult");
                    cb.sendPluginResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // This runs even if building the JSON failed. In that case, data holds only
                    // the indexes read so far, and the rest are 0. A picker with no wheels has no
                    // listener.
                    if (listener != null) {
                        listener.onSelect(wheelViews.size(), data);
                    }
                }
                catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton(buttonCancel, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                int[] data = new int[wheelViews.size()];
                try {
                    JSONObject jo = new JSONObject();
                    // Cancel reports buttonIndex 0 with the same values Done would send, and it
                    // does not call the select listener.
                    jo.put("buttonIndex",0);
                    JSONObject values = new JSONObject();
                    for (int i = 0; i < wheelViews.size(); i++) {
                        data[i] = wheelViews.get(i).getCurrentItem();
                        values.put(((CustomPicker) customPicker).pickerNames.get(i), ((CustomPicker) customPicker).pickerValues.get(i)[data[i]]);
                        jo.put("values", values);
                    }
                    PluginResult result = new PluginResult(PluginResult.Status.OK, jo);
                    result.setKeepCallback(true);
                    Log.d("JSONObject", "sendpluginresult");
                    cb.sendPluginResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dialogInterface.dismiss();
            }
        });

        return builder;
    }

    public static AlertDialog createWheelDialog(Activity cordovaActivity, final AbstractPickerWheelDialog customPicker, String buttonCancel, String buttonDone, CallbackContext callback) {
        final LinearLayout wheelViewLayout = getWheelLayout(cordovaActivity);

        // A view can have only one parent, so a picker whose wheels already sit in a layout makes
        // addView throw IllegalStateException.
        for (final WheelView wheelView : customPicker.getWheelViews()) {
            wheelViewLayout.addView(wheelView);
        }

        // The dialog is created but not shown; the caller calls show.
        return wheelBuilder(customPicker.getContext(), customPicker.getTitle(), wheelViewLayout, customPicker.getWheelViews(), customPicker.getWheelSelectListener(), customPicker, buttonCancel, buttonDone, callback).create();
    }
}

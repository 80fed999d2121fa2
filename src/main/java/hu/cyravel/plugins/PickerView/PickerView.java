/*
 * Cordova entry point for a wheel picker dialog. For "create" it reads the JSON options into
 * parallel per-column lists of texts, values and names plus an array of starting indexes. It then
 * builds a CustomPicker and its dialog on the UI thread and hands over the callback, which
 * receives the button results that RMWheelBuilder sends later. "setValue" and any other action do
 * nothing and return false.
 */
package hu.cyravel.plugins.PickerView;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONObject;

public class PickerView extends CordovaPlugin {

    public CustomPicker picker;

    @Override
    public boolean execute(String action, final JSONArray args, final CallbackContext callback) {

        Log.d("picker action ", action);
        if (action.equals("create")) {
            try {
                // args[0] must hold title, cancelButtonLabel, doneButtonLabel and items. Each item
                // needs name, width, initialValue and a data array of text and value pairs. A
                // missing key makes getString or getJSONArray throw JSONException, which the catch
                // below reports.
                JSONObject arg_object = args.getJSONObject(0);
                String title = arg_object.getString("title");
                String buttonCancel = arg_object.getString("cancelButtonLabel");
                String buttonDone = arg_object.getString("doneButtonLabel");
                List<String[]> texts = new ArrayList<String[]>();
                List<String[]> values = new ArrayList<String[]>();
                List<String> names = new ArrayList<String>();
                List<String> width = new ArrayList<String>();
                List<String> initValue = new ArrayList<String>();

                JSONArray items = arg_object.getJSONArray("items");

                for (int i=0;i<items.length(); i++) {
                    JSONObject item = (JSONObject) items.get(i);
                    names.add(item.getString("name"));
                    width.add(item.getString("width"));
                    initValue.add(item.getString("initialValue"));
                    JSONArray itemData = item.getJSONArray("data");
                    // Texts and values are parallel arrays in entry order, so one wheel index
                    // picks both the shown text and the value sent back.
                    String[] itemTexts = new String[itemData.length()];
                    String[] itemValues = new String[itemData.length()];
                    for (int j=0; j<itemData.length();j++) {
                        JSONObject entry = (JSONObject) itemData.get(j);
                        itemTexts[j] = entry.getString("text");
                        itemValues[j] = entry.getString("value");
                    }
                    texts.add(itemTexts);
                    values.add(itemValues);
                }
                Log.d("pickerview","add values OK");
                Log.d("pickerview", initValue.toString());
                // initialValue is a position in that item's data, not one of its values: "2"
                // starts the wheel on the third entry. A non-numeric string throws
                // NumberFormatException, which is also caught below.
                int[] data = new int[initValue.size()];
                for (int i=0;i<initValue.size();i++) {
                    data[i] = Integer.parseInt(initValue.get(i));
                }
                Log.d("pickerview","initialvalues OK");
                for (String name : names) {
                    System.out.println(name);
                }
                // execute runs on the bridge thread: the views and the dialog are built and shown on
                // the UI thread.
                cordova.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Log.d("pickerview","custompicker create");
                        // The listener passed here does nothing, so the selection reaches
                        // JavaScript only through the callback handed to RMWheelBuilder. Each
                        // create replaces the picker field.
                        picker = new CustomPicker(cordova.getActivity(), title, data, texts, values, names, new CustomPicker.StringWheelSelectListener() {
                            @Override
                            public void onSelect(int index, String data) {
                            }
                        });

                        Log.d("pickerview","createwheeldialog");
                        RMWheelBuilder.createWheelDialog(cordova.getActivity(), picker, buttonCancel, buttonDone, callback).show();
                    }
                });
                // The call returns true once the dialog is posted. Button results arrive later
                // through the same callback.
                return true;
            } catch (Exception e) {
                Log.d("pickerview", "callback error");
                // After the error is sent, control falls through to the final return false.
                callback.error(e.getMessage());
               }
        }
        else if (action.equals("setValue")) {
        }
        return false;
    }
}

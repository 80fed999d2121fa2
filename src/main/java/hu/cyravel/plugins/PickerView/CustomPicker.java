/*
 * Builds one wheel per column of texts, each backed by the wheel library's array adapter at text
 * size 18 and starting on the index given in data. The texts, values and names lists stay public
 * so RMWheelBuilder can turn each wheel's selected index into a value under that column's name.
 */
package hu.cyravel.plugins.PickerView;

import android.content.Context;

import java.util.List;

import kankan.wheel.widget.WheelView;

public class CustomPicker extends AbstractPickerWheelDialog {

    public  List<String[]> pickerTexts;
    public  List<String[]> pickerValues;
    public  List<String>   pickerNames;

    public interface StringWheelSelectListener {
        public void onSelect(int index, String data);
    }

    protected CustomPicker(Context context, String title, int[] data, final List<String[]> texts, final List<String[]> values, final List<String> names, final StringWheelSelectListener selectListener) {
        super(context, title);

        pickerTexts = texts;
        pickerValues = values;
        pickerNames = names;
        WheelView wheel;

        // data needs at least texts.size() entries, or reading data[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0 ; i < texts.size() ; i++) {
            wheel = new WheelView(context);
            final kankan.wheel.widget.adapters.ArrayWheelAdapter<String> customwheeladapter = new kankan.wheel.widget.adapters.ArrayWheelAdapter<String>(context, texts.get(i));
            customwheeladapter.setTextSize(18);
            wheel.setViewAdapter(customwheeladapter);
            wheel.setCurrentItem(data[i]);
            addWheel(wheel);

            // This is set on every pass, but each listener is alike, so one remains. With no
            // columns, none is set. It reports only the first wheel's index and text.
            setWheelSelectListener(new WheelSelectListener() {
                @Override
                public void onSelect(int size, int[] data) {
                    selectListener.onSelect(data[0], texts.get(0)[data[0]]);
                }
            });

        }
    }
}

// Stand-in for the android-wheel library (kankan.wheel), which no registry serves.
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Wheel items taken from an array. */
public class ArrayWheelAdapter<T> extends AbstractWheelAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return items[index].toString();
    }
}

/*
 * Base for wheel pickers. It holds the context, the title, an ordered list of wheel views and one
 * select listener, which a subclass fills in from its constructor through addWheel and
 * setWheelSelectListener. RMWheelBuilder later reads them through the getters to lay out the
 * wheels and build the dialog, so wheels appear and report their indexes in the order they were
 * added.
 */
package hu.cyravel.plugins.PickerView;

import android.content.Context;
import android.widget.LinearLayout;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelAdapter;

public abstract class AbstractPickerWheelDialog {

    private Context             context;
    private String              title;
    private LinkedList<WheelView> wheelViews;
    private WheelSelectListener wheelSelectListener;

    protected AbstractPickerWheelDialog(Context context, String title) {
        this.context = context;
        this.title = title;
        this.wheelViews = new LinkedList<WheelView>();
    }

    /**
     * Width and height start as WRAP_CONTENT. RMWheelBuilder replaces these with weighted params
     * when it builds the dialog.
     */
    protected void addWheel(WheelView wheelView) {
        wheelView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        wheelViews.add(wheelView);
    }

    protected void addWheel(AbstractWheelAdapter wheelAdapter) {
        final WheelView wheelView = new WheelView(context);
        wheelView.setViewAdapter(wheelAdapter);
        addWheel(wheelView);
    }

    List<WheelView> getWheelViews() {
        return wheelViews;
    }

    public String getTitle() {
        return title;
    }

    public Context getContext() {
        return context;
    }

    public void setWheelSelectListener(WheelSelectListener wheelSelectListener) {
        this.wheelSelectListener = wheelSelectListener;
    }

    public WheelSelectListener getWheelSelectListener() {
        return wheelSelectListener;
    }

    /**
     * The builder passes the wheel count and each wheel's selected index, in the order the wheels
     * were added.
     */
    protected interface WheelSelectListener {
        void onSelect(int wheels, int[] data) throws SQLException;
    }

}

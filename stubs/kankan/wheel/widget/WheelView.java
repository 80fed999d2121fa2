// Stand-in for the android-wheel library (kankan.wheel), which no registry serves.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelAdapter;

/**
 * A wheel that shows its current item between its two neighbours, each built by the adapter.
 * Dragging by an item's height, or tapping a neighbour, turns it. A cyclic wheel wraps at its
 * ends; any other one stops there.
 */
public class WheelView extends LinearLayout {

    /**
     * This stub shows three rows, whereas android-wheel shows five unless told otherwise.
     */
    private static final int VISIBLE_ITEMS = 3;
    private static final int CURRENT_ITEM_COLOR = 0x4033B5E5;

    private AbstractWheelAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private float lastY;
    private boolean dragged;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * The animated flag is ignored here, so the item changes at once, whereas android-wheel
     * scrolls to it when animated is true.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int oldItem = currentItem;
        currentItem = cyclic ? wrap(index, count) : Math.max(0, Math.min(index, count - 1));
        buildItems();
        if (oldItem != currentItem) {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, oldItem, currentItem);
            }
        }
    }

    /** The listener is told each time the current item changes. */
    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        buildItems();
    }

    private static int wrap(int index, int count) {
        return (index % count + count) % count;
    }

    private void buildItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic && count > 0) {
                index = wrap(index, count);
            }
            View item = viewAdapter.getItem(index, null, this);
            item.setBackgroundColor(offset == 0 ? CURRENT_ITEM_COLOR : Color.TRANSPARENT);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int itemHeight = getHeight() / VISIBLE_ITEMS;
        if (viewAdapter == null || itemHeight == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            dragged = false;
            return true;
        case MotionEvent.ACTION_MOVE:
            // Moving the finger up by an item's height brings the next item to the middle.
            int steps = (int) ((lastY - event.getY()) / itemHeight);
            if (steps != 0) {
                dragged = true;
                lastY -= steps * itemHeight;
                setCurrentItem(currentItem + steps);
            }
            return true;
        case MotionEvent.ACTION_UP:
            if (!dragged) {
                setCurrentItem(currentItem + (int) event.getY() / itemHeight - VISIBLE_ITEMS / 2);
            }
            return true;
        default:
            return false;
        }
    }
}

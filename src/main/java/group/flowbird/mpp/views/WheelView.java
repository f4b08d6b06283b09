/*
 * Rows are TextViews stacked in one vertical LinearLayout: offset blank rows, one row per item,
 * then offset blank rows. The wheel's height is set to 2·offset+1 rows, so scrolling to
 * index·itemHeight puts item index in the middle. Every touch release and every scroll step
 * reschedules settleTask. About 150 ms after scrolling stops, settle rounds the position to the
 * nearest item, snaps to it, colours it and notifies the listener.
 */
package group.flowbird.mpp.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the rows scroll, the wheel settles on the row nearest the middle and
 * that row is the selection. {@code offset} empty rows above and below let the first and last
 * items reach the middle.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        /**
         * selectedIndex counts items only, not the blank rows.
         */
        void onSelected(int selectedIndex, WheelObject item);
    }

    private static final int SELECTED_COLOR = Color.BLACK;
    private static final int OTHER_COLOR = Color.GRAY;

    private final LinearLayout views;
    /**
     * setItems copies the given list into this one, so later changes to the caller's list are not
     * seen.
     */
    private final List<WheelObject> items = new ArrayList<>();
    private int offset = 1;
    /**
     * The height of one row in pixels, taken from the first row. A value of 0 means not measured
     * yet: select then skips scrolling and settle does nothing.
     */
    private int itemHeight = 0;
    private int selectedIndex = 0;
    private OnWheelViewListener onWheelViewListener;

    /**
     * A single shared Runnable, so removeCallbacks can cancel a pending settle before a new one is
     * posted.
     */
    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            settle();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return onWheelViewListener;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        refill();
    }

    public void setItems(List<WheelObject> list) {
        items.clear();
        items.addAll(list);
        // The selection goes back to the first item, and the task posted by refill scrolls there
        // without notifying.
        selectedIndex = 0;
        refill();
    }

    /** Selects the first item whose value is the value of {@code item}. */
    public void setSeletion(WheelObject item) {
        for (int i = 0; i < items.size(); i++) {
            // Matches on value, not label, and nothing changes when no item matches. A match made
            // before the rows are measured only stores the index; refill's posted task scrolls to
            // it later.
            if (items.get(i).getValue() == item.getValue()) {
                select(i, true);
                return;
            }
        }
    }

    private void refill() {
        views.removeAllViews();
        for (int i = 0; i < offset; i++) views.addView(createRow(""));
        for (WheelObject item : items) views.addView(createRow(item.getLabel()));
        for (int i = 0; i < offset; i++) views.addView(createRow(""));
        itemHeight = 0;
        // Posted, so it runs after the current call returns. That lets a setSeletion made right
        // after setItems set the index this task then scrolls to.
        post(new Runnable() {
            @Override
            public void run() {
                measureRows();
                select(selectedIndex, false);
            }
        });
    }

    private TextView createRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(text);
        return tv;
    }

    private void measureRows() {
        if (views.getChildCount() == 0) return;
        if (itemHeight == 0) {
            // Measuring with an unspecified size gives the row's natural height without waiting
            // for layout.
            views.getChildAt(0).measure(0, 0);
            itemHeight = views.getChildAt(0).getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // For example, offset 1 and 120 px rows make the wheel 360 px tall: three rows with the
        // selection in the middle.
        int height = itemHeight * (offset * 2 + 1);
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    private void select(int index, boolean notify) {
        if (items.isEmpty()) return;
        // Clamped into the item range: with 5 items, 7 becomes 4 and -1 becomes 0.
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        if (itemHeight > 0) scrollTo(0, selectedIndex * itemHeight);
        // scrollTo above triggers onScrollChanged, which posts a settle. Cancelling it here stops
        // a silent select from being followed by a notifying one.
        removeCallbacks(settleTask);
        // The selected item's row sits below the offset blank rows, so child selectedIndex+offset
        // gets the selected colour and every other row gets gray.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex + offset ? SELECTED_COLOR : OTHER_COLOR);
        }
        if (notify && onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /** The row nearest the middle becomes the selection once the scroll stops. */
    private void settle() {
        if (itemHeight == 0) return;
        // For example, scrollY 190 with 120 px rows gives 1.58, which rounds to item 2; select
        // then snaps to scrollY 240.
        int index = Math.round(getScrollY() / (float) itemHeight);
        select(index, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(settleTask);
            postDelayed(settleTask, 150);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each scroll step restarts the 150 ms wait, including during a fling, so settle runs only
        // once the scroll has been still that long.
        removeCallbacks(settleTask);
        postDelayed(settleTask, 150);
    }
}

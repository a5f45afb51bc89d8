/*
 * Stand-in for the kankan wheel widget: a scrolling column of rows from a WheelViewAdapter; a tap
 * on a row makes it the current item, which is shown in the current colour.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends ScrollView {
    private final LinearLayout column;
    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem = 0;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        currentItem = 0;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes are clamped to the first or last row here; the library's non-cyclic
     * wheel ignores them instead.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        currentItem = index;
        refreshColors();
        final View row = column.getChildAt(index);
        if (row != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(0, Math.max(0, row.getTop() - row.getHeight() * (visibleItems / 2)));
                }
            });
        }
    }

    private void rebuild() {
        column.removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
            View row = viewAdapter.getItem(i, null, column);
            if (row == null) {
                continue;
            }
            final int index = i;
            row.setMinimumHeight((int) (40 * getResources().getDisplayMetrics().density));
            // Only a tap changes the current item in this stub; in the library the row left
            // centred after a scroll or fling becomes current.
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            column.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshColors();
    }

    private void refreshColors() {
        for (int i = 0; i < column.getChildCount(); i++) {
            View row = column.getChildAt(i);
            if (row instanceof WheelTextView) {
                ((WheelTextView) row).setCurrent(i == currentItem);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
        int height = rowHeight * Math.max(1, visibleItems);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}

/*
 * Tests the RecyclerView adapters with a CommonAdapter over three strings, used once inside
 * HeaderAndFooterWrapper and once on its own. setUp gives the adapter a convert that records each
 * position it receives and a click listener that records clicked positions. layout forces a
 * measure and layout pass so view holders exist. The tests compare the recorded positions with the
 * data list.
 */
package com.ralbedor.healthservicedoctor.recyclerviewbaseadapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeaderAndFooterWrapperTest {
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * This must be a resizable list because removeItem shrinks it, and Arrays.asList alone is
     * fixed-size. The test reads this same list afterwards to see the removal.
     */
    private final List<String> datas = new ArrayList<>(Arrays.asList("a", "b", "c"));
    private final List<Integer> convertPositions = new ArrayList<>();
    private final List<Integer> clickPositions = new ArrayList<>();
    private CommonAdapter<String> adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        adapter = new CommonAdapter<String>(activity, android.R.layout.simple_list_item_1, datas) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                convertPositions.add(position);
                holder.setText(android.R.id.text1, s);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                clickPositions.add(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Measures exactly at 480×800 and lays out at that size. Without this pass no child views are
     * bound, and the view holder lookups return null.
     */
    private void layout() {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
    }

    /**
     * Works only for a position that is laid out; otherwise holder is null and this throws.
     */
    private String textAt(int adapterPosition) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
        return ((TextView) holder.itemView.findViewById(android.R.id.text1)).getText().toString();
    }

    @Test
    public void convertAndClickPositionsCountHeaderRows() {
        HeaderAndFooterWrapper<String> wrapper = new HeaderAndFooterWrapper<>(adapter);
        wrapper.addHeaderView(new TextView(activity));
        wrapper.addFootView(new TextView(activity));
        recyclerView.setAdapter(wrapper);
        layout();

        // Three data rows plus one header and one footer give 5.
        assertEquals(5, wrapper.getItemCount());
        // convert receives the wrapper's adapter position, not the data index. With one header, a,
        // b and c are converted at 1, 2 and 3, so position 2 shows b.
        assertEquals(Arrays.asList(1, 2, 3), convertPositions);
        assertEquals("b", textAt(2));

        recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Clicks report the same header-shifted position, so the data index is found by
        // subtracting getHeadersCount: 2 - 1 = 1, which is b.
        assertEquals(Arrays.asList(2), clickPositions);
        assertEquals("b", adapter.getDatas().get(clickPositions.get(0) - wrapper.getHeadersCount()));
    }

    @Test
    public void removeItemRefreshesTheListItself() {
        // Without the wrapper, adapter positions and data indexes are the same.
        recyclerView.setAdapter(adapter);
        layout();

        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click on row 1 recorded 1. removeItem(1) drops b from the shared list and refreshes
        // the RecyclerView, so after another layout only two rows remain and c has moved to
        // position 1.
        adapter.removeItem(clickPositions.get(0));
        layout();

        assertEquals(Arrays.asList("a", "c"), datas);
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("c", textAt(1));
    }
}

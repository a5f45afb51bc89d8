package com.ralbedor.healthservicedoctor.recyclerviewloadmore;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LoadingFooterStateTest {
    private static final int PAGE_SIZE = 10;
    private Activity activity;
    private RecyclerView recyclerView;
    private HeaderAndFooterRecyclerViewAdapter wrapper;
    private final List<String> datas = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(recyclerView);
        CommonAdapter<String> adapter = new CommonAdapter<String>(activity, android.R.layout.simple_list_item_1, datas) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(android.R.id.text1, s);
            }
        };
        wrapper = new HeaderAndFooterRecyclerViewAdapter(adapter);
        wrapper.addHeaderView(new TextView(activity));
        recyclerView.setAdapter(wrapper);
    }

    private void addRows(int count) {
        for (int i = 0; i < count; i++) {
            datas.add("row" + datas.size());
        }
        wrapper.notifyDataSetChanged();
    }

    @Test
    public void footerIsAddedOnlyOnceAPageIsLoadedAndTracksState() {
        addRows(PAGE_SIZE - 1);
        RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
        assertNull(wrapper.getFooterView());
        assertEquals(LoadingFooter.State.Normal, RecyclerViewStateUtils.getFooterViewState(recyclerView));

        addRows(1);
        RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, PAGE_SIZE, LoadingFooter.State.Loading, null);
        assertEquals(LoadingFooter.State.Loading, RecyclerViewStateUtils.getFooterViewState(recyclerView));
        assertEquals(1 + PAGE_SIZE + 1, wrapper.getItemCount());

        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        assertEquals(LoadingFooter.State.Normal, RecyclerViewStateUtils.getFooterViewState(recyclerView));
        RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, PAGE_SIZE, LoadingFooter.State.TheEnd, null);
        assertEquals(LoadingFooter.State.TheEnd, RecyclerViewStateUtils.getFooterViewState(recyclerView));
        assertEquals(1 + PAGE_SIZE + 1, wrapper.getItemCount());
    }

    @Test
    public void networkErrorFooterRetriesOnTap() {
        addRows(PAGE_SIZE);
        final int[] retries = {0};
        RecyclerViewStateUtils.setFooterViewState(activity, recyclerView, PAGE_SIZE, LoadingFooter.State.NetWorkError,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retries[0]++;
                    }
                });
        wrapper.getFooterView().performClick();
        assertEquals(1, retries[0]);
    }

    @Test
    public void scrollingToTheLastRowAsksForTheNextPage() {
        addRows(3);
        final int[] loads = {0};
        EndlessRecyclerOnScrollListener listener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadNextPage(View view) {
                loads[0]++;
            }
        };
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);
        listener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
    }
}

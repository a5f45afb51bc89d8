/*
 * Tests ItemChooseUtil's code tables and its wheel pop-ups, plus two RecordPublicMethods helpers.
 * The stub server is started once before the class's tests. Each pop-up is found as Robolectric's
 * latest popup window on the application. Listener results land in one-element arrays because
 * anonymous classes can only write through effectively final locals.
 */
package com.ralbedor.healthservicedoctor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralbedor.beichen.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.ItemChooseUtil.ItemType;
import com.ralbedor.healthservicedoctor.vo.SingleChooseWheelData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ItemChooseUtilTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    @Test
    public void codesAndNamesMapBothWays() {
        // Each item type maps code to name and name to code. Codes are strings with leading zeros
        // kept, such as 01 and 03. An empty code gives an empty name.
        ItemChooseUtil util = ItemChooseUtil.getInstance();
        assertEquals("居民身份证", util.getNameByNO(ItemType.ITEM_IDCARD_TYPE, "01"));
        assertEquals("家庭档案", util.getNameByNO(ItemType.ITEM_RECORD_SEARCH_TYPE, "2"));
        assertEquals("基诺族", util.getNameByNO(ItemType.ITEM_NATION, "56"));
        assertEquals("03", util.getNOByName(ItemType.ITEM_NATION, "回族"));
        assertEquals("2", util.getNOByName(ItemType.ITEM_SEX, "女"));
        assertEquals("1", util.getNOByName(ItemType.ITEM_CANCELLATIONE_RASON, "死亡"));
        assertEquals("", util.getNameByNO(ItemType.ITEM_IDCARD_TYPE, ""));
        // The relationship list is read directly as a field, and its first entry has code 0.
        assertEquals("0", util.relationshipDataList.get(0).getNo());
    }

    @Test
    public void wheelStartsOnTheShownTextAndLeavesItUnchanged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView shown = new TextView(activity);
        shown.setText("女");
        final SingleChooseWheelData[] picked = new SingleChooseWheelData[1];
        final int[] viewId = new int[1];
        // 42 is a view id passed back unchanged to the listener. The current text of shown selects
        // the wheel's starting item.
        ItemChooseUtil.getInstance().showChooseItemPopWindow(activity, ItemType.ITEM_SEX, new ItemChooseUtil.OnChooseListener() {
            @Override
            public void onChooseListener(SingleChooseWheelData data, int id) {
                picked[0] = data;
                viewId[0] = id;
            }
        }, 42, shown);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WheelView wheel = popup.getContentView().findViewById(R.id.wheelView);
        // The wheel starts at index 1 because 女 is shown. After moving to index 0 and submitting,
        // the listener gets 男 and 42, but this pop-up leaves the text view unchanged.
        assertEquals(1, wheel.getCurrentItem());
        wheel.setCurrentItem(0);
        popup.getContentView().findViewById(R.id.submit).performClick();
        assertEquals("男", picked[0].getName());
        assertEquals(42, viewId[0]);
        assertEquals("女", shown.getText().toString());

        shown.setText("");
        final String[] chosen = new String[1];
        // Unlike the pop-up above, the two-choice pop-up also writes the answer into the view;
        // index 1 is 否. Idling the looper lets any posted delivery run before the checks.
        ItemChooseUtil.getInstance().showTwoChoicePopWindow(activity, shown, new ItemChooseUtil.TwoChoiceListener() {
            @Override
            public void onChoiceResult(String name) {
                chosen[0] = name;
            }
        });
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.wheelView)).setCurrentItem(1);
        popup.getContentView().findViewById(R.id.submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("否", chosen[0]);
        assertEquals("否", shown.getText().toString());
    }

    @Test
    public void recordTagsSurviveBareSeparators() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare separator empties the list rather than leaving blank entries. Tag entries have
        // the form code§name, and an entry with nothing after § makes no tag, so only 是 is shown.
        RecordPublicMethods methods = new RecordPublicMethods(activity);
        List<String> crowd = new ArrayList<>(Arrays.asList("x"));
        methods.commonSplitAndAssembleCollection(crowd, ",", ",");
        assertEquals(0, crowd.size());
        FlexboxLayout tags = new FlexboxLayout(activity);
        methods.showCommonTagView(tags, new ArrayList<>(Arrays.asList("1§是", "2§")), "");
        assertEquals(1, tags.getChildCount());
        assertEquals("是", ((TextView) tags.getChildAt(0)).getText().toString());
    }
}

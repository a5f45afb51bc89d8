/*
 * Helpers for record screens that convert between delimited strings and lists of strings and
 * render such lists as tag views. Parsing turns a stored string into a list, editing happens on
 * the list, and joining turns the list back into a string. showCommonTagView draws the list into a
 * FlexboxLayout. The class holds only the Activity used to inflate views and convert dp values.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralbedor.beichen.healthservicedoctor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordPublicMethods {
    private Activity activity;

    public RecordPublicMethods(Activity activity) {
        this.activity = activity;
    }

    /**
     * 描述该记录单元的出示在前台上的字段
     * @param flexboxLayout
     * @param collectionList
     * @param iil_records
     */
    public void showCommonTagView(FlexboxLayout flexboxLayout, List<String> collectionList ,String iil_records) {
        // Both branches clear old tags; an empty or null list leaves the layout empty.
        if ((collectionList == null ||collectionList.isEmpty())){
            flexboxLayout.removeAllViews();
            return;
        }
        flexboxLayout.removeAllViews();

        try {
            // A non-empty iil_records replaces the last list element in the caller's list; a null
            // value, or a list that rejects set, throws here, is printed, and tags are drawn from
            // the unchanged list.
            if(!iil_records.equals(""))
                collectionList.set(collectionList.size()-1, iil_records);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (String itemStr : collectionList) {
            // Items carrying the § mark show only the text between the first and second mark, for
            // example a§b§c shows b.
            if(itemStr.contains("§")){
                String[] fragment = itemStr.split("§", -1);
                itemStr = fragment[1];
            }

            // An empty item ends rendering for all the items after it, not just this one.
            if(itemStr.equals("")){
                return;
            }

            TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.text_flag, null);
            tv.setText(itemStr);

            FlexboxLayout.LayoutParams mTagParams = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each tag gets a 5dp left and top margin and none on the right or bottom, so spacing
            // comes from the following tag and row.
            int dp5 = DensityUtil.dip2px(activity, 5);
            mTagParams.setMargins(dp5, dp5, 0, 0);
            tv.setLayoutParams(mTagParams);
            flexboxLayout.addView(tv);
        }
    }

    /**
     * 取出原来的集合片段，对集合采用分隔符方式解析，并装配进集合中
     * @param collectionList     集合
     * @param str       列表集合的字符串形态，比如 ：2（一），三（San），阴性。
     * @param character 分隔符
     */
    public void commonSplitAndAssembleCollection(List<String> collectionList, String str, String character) {
        // With a null list or an empty string the caller's list keeps its current content.
        if (collectionList == null || TextUtils.isEmpty(str)) return;    //安全性校验，防止被传入为空的集合

        // split treats the separator as a regular expression and drops trailing empty parts, so
        // a,b, with a comma gives a and b.
        String[] strArray = str.split(character);
        if (strArray == null) return;

        // The caller's list is changed in place, so the caller must pass a mutable list.
        collectionList.clear();
        collectionList.addAll(Arrays.asList(strArray));
        // Only a last element equal to the separator itself is dropped; other elements pass
        // through unchanged.
        if (!collectionList.isEmpty() && collectionList.get(collectionList.size() - 1).equals(character)) {   //如果原实体类中该片段的结尾是分隔符
            collectionList.remove(collectionList.size() - 1);           //去掉这个最后的结尾
        }
    }

    /**
     * 使用分隔符将字符串转换成集合
     * @param string
     * @return
     */
    public List<String> stringSplitToList(String string,String character){
        List<String> list = new ArrayList<>();
        if(string == null) return list;
        // For a;b with a semicolon this gives a and b, plain a gives just a, and the empty string
        // gives an empty list; the separator is again read as a regular expression.
        if(string.contains(character)){
            String[] string1 = string.split(character);
            list.addAll(Arrays.asList(string1));
        }else if(!string.equals("")){
            list.add(string);
        }

        return list;
    }
    /**
     * 对list加上分隔符转换成字符串形式
     * @param collectionList
     * @param character
     * @return
     */
    public String listToStringWithCharacter(List<String> collectionList ,String character){
        // Joins with the separator only between items, so a, b, c with a comma become a,b,c, and
        // an empty list gives the empty string.
        if(collectionList == null ) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i <collectionList.size() ; i++) {
            if(i != collectionList.size() -1){
                stringBuilder.append(collectionList.get(i)).append(character);
            }else{
                stringBuilder.append(collectionList.get(i));
            }
        }
        return stringBuilder.toString();
    }
}

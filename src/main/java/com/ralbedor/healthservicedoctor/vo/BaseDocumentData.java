/*
 * Gson model for one tab of a basic record: a title plus name/value items kept in the order of the
 * ChildItems array.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 基础档案的一个分页 (标签页标题与其中的 名称-值 条目)
 */
public class BaseDocumentData {
    @SerializedName("TabTitle")
    private String tabTitle;
    /**
     * Stays null when the JSON has no ChildItems key, so callers must check before iterating.
     */
    @SerializedName("ChildItems")
    private ArrayList<ChildItem> childItems;

    public String getTabTitle() {
        return tabTitle;
    }

    public ArrayList<ChildItem> getChildItems() {
        return childItems;
    }

    /**
     * Serializable, unlike the outer class, so a single item can be put into an Intent or Bundle
     * on its own.
     */
    public static class ChildItem implements Serializable {
        @SerializedName("Name")
        private String name;
        @SerializedName("Value")
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}

/*
 * Holds six mutable properties, an int formIconId and five strings, each set and read through its
 * own setter and getter with no validation or links between them.
 */
package com.ralbedor.healthservicedoctor.vo.followup;

import java.io.Serializable;

/**
 * Serializable so an item can be passed whole between screens. The string getters return "" for a
 * missing value.
 */
public class ServiceNotDoneItem implements Serializable {
    private int formIconId;
    private String itemid;
    private String name;
    private String docid;
    private String planid;
    private String havefollowmethod;


    /**
     * formIconId is a primitive int, so an item that was never set reads 0, and this getter has no
     * fallback like the string getters.
     */
    public int getFormIconId() {
        return formIconId;
    }

    public void setFormIconId(int formIconId) {
        this.formIconId = formIconId;
    }

    /**
     * Copies the field into tmp and swaps in "" only when the field is null, so an explicitly set
     * empty string comes back unchanged. getName, getDocid and getPlanid use the same steps.
     */
    public String getItemid() {
        String tmp = itemid;
        if (this.itemid == null) {
            tmp = "";
        }
        return tmp;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getName() {
        String tmp = name;
        if (this.name == null) {
            tmp = "";
        }
        return tmp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDocid() {
        String tmp = docid;
        if (this.docid == null) {
            tmp = "";
        }
        return tmp;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getPlanid() {
        String tmp = planid;
        if (this.planid == null) {
            tmp = "";
        }
        return tmp;
    }

    public void setPlanid(String planid) {
        this.planid = planid;
    }

    /**
     * Applies the same null-to-"" rule as a single conditional, leaving the stored field null.
     */
    public String getHavefollowmethod() {
        return havefollowmethod == null ? "" : havefollowmethod;
    }

    public void setHavefollowmethod(String havefollowmethod) {
        this.havefollowmethod = havefollowmethod;
    }
}

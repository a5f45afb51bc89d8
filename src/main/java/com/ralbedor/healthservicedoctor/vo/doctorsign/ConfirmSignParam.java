/*
 * Display holder for the confirm-sign screen; every value is a String ready to show, so counts and
 * prices are formatted before they are set. It is Serializable and has only String and boolean
 * fields.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import java.io.Serializable;

/**
 * 确认签约界面显示的信息 (团队、日期、居民、价格)
 */
public class ConfirmSignParam implements Serializable {
    private String groupName;
    private String signDate;
    private String memberName;
    /**
     * signBagCount has a setter but no getter, so nothing in this class exposes it after it is
     * set.
     */
    private String signBagCount;
    private String signItemCount;
    /**
     * currentPrice and originalPrice are stored separately, and nothing here checks that one is
     * lower than the other.
     */
    private String currentPrice;
    private String originalPrice;
    /**
     * False by default, so the object is not marked as a family signing unless setFamilySign(true)
     * is called.
     */
    private boolean familySign;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setSignBagCount(String signBagCount) {
        this.signBagCount = signBagCount;
    }

    public String getSignItemCount() {
        return signItemCount;
    }

    public void setSignItemCount(String signItemCount) {
        this.signItemCount = signItemCount;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public boolean isFamilySign() {
        return familySign;
    }

    public void setFamilySign(boolean familySign) {
        this.familySign = familySign;
    }
}

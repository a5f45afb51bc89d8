/*
 * Describes one service bag as received and as marked on screen: its prices, its items, and nested
 * bags of the same type, so the data forms a tree. It is Serializable, so writing the tree also
 * needs ServiceItemBean and its Item to be serializable.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 签约服务包: 服务项与子服务包
 */
public class ServiceBagBean implements Serializable {
    @SerializedName("ID")
    private String id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Intro")
    private String intro;
    /**
     * Prices arrive as strings, so any sum or comparison has to parse them first.
     */
    @SerializedName("TotalPrice")
    private String totalPrice;//整包价格
    @SerializedName("DiscountAmount")
    private String discountAmount;//现价
    @SerializedName("Items")
    private List<ServiceItemBean> items;
    @SerializedName("SubBags")
    private List<ServiceBagBean> subBags;
    private boolean check;

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public List<ServiceItemBean> getItems() {
        return items;
    }

    public void setItems(List<ServiceItemBean> items) {
        this.items = items;
    }

    public List<ServiceBagBean> getSubBags() {
        return subBags;
    }

    public void setSubBags(List<ServiceBagBean> subBags) {
        this.subBags = subBags;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

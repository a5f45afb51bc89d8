/*
 * Pairs one received "Item" object with its own on-screen selection flag.
 */
package com.ralbedor.healthservicedoctor.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 服务包中的一个服务项
 */
public class ServiceItemBean implements Serializable {
    @SerializedName("Item")
    private Item item;
    /**
     * Defaults to false and is separate from ServiceBagBean's check, so a bag and its items can be
     * marked independently.
     */
    private boolean check;

    public Item getItem() {
        return item;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * 服务项目
     */
    public static class Item implements Serializable {
        /**
         * Item implements Serializable because ServiceItemBean holds it in a field; without that,
         * writing a bag with items would fail.
         */
        @SerializedName("ID")
        private String id;
        @SerializedName("Name")
        private String name;
        /**
         * The price is a string, like the bag prices, so it must be parsed before any arithmetic.
         */
        @SerializedName("Price")
        private String price;
        @SerializedName("Intro")
        private String intro;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getIntro() {
            return intro;
        }
    }
}

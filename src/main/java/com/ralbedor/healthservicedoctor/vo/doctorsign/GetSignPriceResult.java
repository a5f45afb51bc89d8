/*
 * Holds the original and current signing price as plain strings. There are no setters or
 * constructor, so the fields are set only reflectively; otherwise the getters return null.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

/**
 * 签约价格: 原价与现价
 */
public class GetSignPriceResult {
    private String OriginalPrice;
    private String CurrentPrice;

    public String getOriginalPrice() {
        return OriginalPrice;
    }

    public String getCurrentPrice() {
        return CurrentPrice;
    }
}

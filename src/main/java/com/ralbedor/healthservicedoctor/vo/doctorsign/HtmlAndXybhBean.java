/*
 * Pairs an agreement's HTML text with its Xybh value, readable through getters only. Because it is
 * Serializable, a filled instance can be written and restored whole through Java serialization.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import java.io.Serializable;

/**
 * 签约协议 html 与协议编号
 */
public class HtmlAndXybhBean implements Serializable {
    private String HtmlContent;
    private String Xybh;

    public String getHtmlContent() {
        return HtmlContent;
    }

    public String getXybh() {
        return Xybh;
    }
}

package com.ralbedor.healthservicedoctor.vo.record;

import com.google.gson.annotations.SerializedName;
import com.jdaddress.selector.SelectorItem;

import java.io.Serializable;

/**
 * 行政区划一级（省、市、县、乡镇街道、居委会）：名称与编码，编码由 getObject() 给出
 */
public class AddressItem implements SelectorItem, Serializable {
    private String id;
    @SerializedName("Code")
    private String code;
    @SerializedName("Name")
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name == null ? "" : name;
    }

    @Override
    public String getObject() {
        return code == null ? "" : code;
    }
}

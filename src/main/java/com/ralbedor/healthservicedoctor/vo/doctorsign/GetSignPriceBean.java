/*
 * Price request that the constructor starts with three ids and that callers fill through its
 * lists.
 */
package com.ralbedor.healthservicedoctor.vo.doctorsign;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人签约价格的请求参数: 选中的服务包、单独选的服务项, 及选中服务包所含的服务项
 */
public class GetSignPriceBean {
    private String ZJHM;
    private String ZJLX;
    private String DoctorId;
    private String TeamId;
    /**
     * The lists start empty, not null, and the getters return them live, so callers add ids
     * straight into this request, e.g. getServiceBags().add(id).
     */
    private List<String> ServiceBags = new ArrayList<>();
    private List<String> ServiceItems = new ArrayList<>();
    private List<String> ServiceBagItems = new ArrayList<>();

    /**
     * ZJLX is not a constructor argument, so it stays null until setZJLX is called.
     */
    public GetSignPriceBean(String ZJHM, String doctorId, String teamId) {
        this.ZJHM = ZJHM;
        DoctorId = doctorId;
        TeamId = teamId;
    }

    public void setZJLX(String ZJLX) {
        this.ZJLX = ZJLX;
    }

    public List<String> getServiceBags() {
        return ServiceBags;
    }

    public List<String> getServiceItems() {
        return ServiceItems;
    }

    public List<String> getServiceBagItems() {
        return ServiceBagItems;
    }
}

/*
 * Carries a household record exchanged as JSON through Gson, with upper-case keys mapped onto
 * lower-case fields and each element of the JTCY array parsed into the nested FamilyMember type.
 * Most string getters turn null into "" so callers can concatenate or compare without checks, but
 * several return the raw field and can yield null. getFamilyAddress and
 * FamilyMember.getResidentialAddress build an address string by joining non-empty region fields,
 * and both read the fields directly rather than through the getters. The outer class and
 * FamilyMember both declare Serializable.
 */
package com.ralbedor.healthservicedoctor.vo.record;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FamilyRecord implements Serializable {

    @SerializedName("ZJLX")
    private String zjlx;                    //证件类型
    @SerializedName("ZJHM")
    private String zjhm;                    //证件号码
    @SerializedName("XM")
    private String xm;                      //姓名
    @SerializedName("JTDH")
    private String jtdh;                    //家庭电话
    @SerializedName("JTXZQH")
    private String jtxzqh;                  //家庭行政区划
    @SerializedName("JTSHEBM")
    private String jtshebm;                 //家庭省(直辖市)编码，行政区划
    @SerializedName("JTSHE")
    private String jtshe;                   //家庭省(直辖市)
    @SerializedName("JTSHIBM")
    private String jtshibm;                 //家庭市编码，行政区划
    @SerializedName("JTSHI")
    private String jtshi;                   //家庭市
    @SerializedName("JTXIABM")
    private String jtxiabm;                 //家庭区(县、旗)编码，行政区划
    @SerializedName("JTXIA")
    private String jtxia;                   //家庭区(县、旗)
    @SerializedName("JTXNGBM")
    private String jtxngbm;                 //家庭乡(镇)编码，行政区划
    @SerializedName("JTXNG")
    private String jtxng;                   //家庭乡(镇)
    @SerializedName("JTJWBM")
    private String jtjwbm;                  //家庭居委(村)编码，行政区划
    @SerializedName("JTJW")
    private String jtjw;                    //家庭居委(村)
    @SerializedName("JTCUN")
    private String jtcun;                   //家庭社区(组)
    @SerializedName("JTNONG")
    private String jtnong;                  //家庭弄
    @SerializedName("JTLH")
    private String jtlh;                    //家庭路号
    @SerializedName("JTMPH")
    private String jtmph;                   //家庭门牌号
    @SerializedName("JTXXDZ")
    private String jtxxdz;                  //家庭详细地址
    @SerializedName("YZBM")
    private String yzbm;                    //邮政编码
    @SerializedName("JTDAZT")
    private String jtdazt;                  //家庭档案状态
    @SerializedName("ZRYSBM")
    private String zrysbm;                  //责任医生编码
    @SerializedName("ZRYSXM")
    private String zrysxm;                  //责任医生姓名
    /**
     * Unlike most fields here, jtdaid and jdrq have getters that return the stored value as is, so
     * both come back null when their key was absent.
     */
    @SerializedName("JTDAID")
    private String jtdaid;                  //家庭档案id
    @SerializedName("JDRQ")
    private String jdrq;                  //建档日期
    /**
     * FamilyMember also uses the QYZT key, but the household value here and each member's value
     * are parsed separately onto different objects.
     */
    @SerializedName("QYZT")
    private String qyzt;                    //签约状态
    @SerializedName("JTQYID")
    private String jtqyid;                  //家庭签约id

    /**
     * Gson fills this from the JTCY array with one FamilyMember per element. If the key is absent,
     * the field stays null until getFamilyMemberList replaces it.
     */
    @SerializedName("JTCY")
    private List<FamilyMember> familyMemberList;


    /**
     * Null becomes "" only on read, so the field itself stays null and Gson still writes it as
     * missing. Every String getter in this class follows this pattern except getJtdaid and
     * getJdrq.
     */
    public String getZjlx() {
        return zjlx == null ? "" : zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getZjhm() {
        return zjhm == null ? "" : zjhm;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public String getXm() {
        return xm == null ? "" : xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getJtdh() {
        return jtdh == null ? "" : jtdh;
    }

    public void setJtdh(String jtdh) {
        this.jtdh = jtdh;
    }

    public String getJtxzqh() {
        return jtxzqh == null ? "" : jtxzqh;
    }

    public void setJtxzqh(String jtxzqh) {
        this.jtxzqh = jtxzqh;
    }

    public String getJtshebm() {
        return jtshebm == null ? "" : jtshebm;
    }

    public void setJtshebm(String jtshebm) {
        this.jtshebm = jtshebm;
    }

    public String getJtshe() {
        return jtshe == null ? "" : jtshe;
    }

    public void setJtshe(String jtshe) {
        this.jtshe = jtshe;
    }

    public String getJtshibm() {
        return jtshibm == null ? "" : jtshibm;
    }

    public void setJtshibm(String jtshibm) {
        this.jtshibm = jtshibm;
    }

    public String getJtshi() {
        return jtshi == null ? "" : jtshi;
    }

    public void setJtshi(String jtshi) {
        this.jtshi = jtshi;
    }

    public String getJtxiabm() {
        return jtxiabm == null ? "" : jtxiabm;
    }

    public void setJtxiabm(String jtxiabm) {
        this.jtxiabm = jtxiabm;
    }

    public String getJtxia() {
        return jtxia == null ? "" : jtxia;
    }

    public void setJtxia(String jtxia) {
        this.jtxia = jtxia;
    }

    public String getJtxngbm() {
        return jtxngbm == null ? "" : jtxngbm;
    }

    public void setJtxngbm(String jtxngbm) {
        this.jtxngbm = jtxngbm;
    }

    public String getJtxng() {
        return jtxng == null ? "" : jtxng;
    }

    public void setJtxng(String jtxng) {
        this.jtxng = jtxng;
    }

    public String getJtjwbm() {
        return jtjwbm == null ? "" : jtjwbm;
    }

    public void setJtjwbm(String jtjwbm) {
        this.jtjwbm = jtjwbm;
    }

    public String getJtjw() {
        return jtjw == null ? "" : jtjw;
    }

    public void setJtjw(String jtjw) {
        this.jtjw = jtjw;
    }

    public String getJtcun() {
        return jtcun == null ? "" : jtcun;
    }

    public void setJtcun(String jtcun) {
        this.jtcun = jtcun;
    }

    public String getJtnong() {
        return jtnong == null ? "" : jtnong;
    }

    public void setJtnong(String jtnong) {
        this.jtnong = jtnong;
    }

    public String getJtlh() {
        return jtlh == null ? "" : jtlh;
    }

    public void setJtlh(String jtlh) {
        this.jtlh = jtlh;
    }

    public String getJtmph() {
        return jtmph == null ? "" : jtmph;
    }

    public void setJtmph(String jtmph) {
        this.jtmph = jtmph;
    }

    public String getJtxxdz() {
        return jtxxdz == null ? "" : jtxxdz;
    }

    public void setJtxxdz(String jtxxdz) {
        this.jtxxdz = jtxxdz;
    }

    public String getYzbm() {
        return yzbm == null ? "" : yzbm;
    }

    public void setYzbm(String yzbm) {
        this.yzbm = yzbm;
    }

    public String getJtdazt() {
        return jtdazt == null ? "" : jtdazt;
    }

    public void setJtdazt(String jtdazt) {
        this.jtdazt = jtdazt;
    }

    public String getZrysbm() {
        return zrysbm == null ? "" : zrysbm;
    }

    public void setZrysbm(String zrysbm) {
        this.zrysbm = zrysbm;
    }

    public String getZrysxm() {
        return zrysxm == null ? "" : zrysxm;
    }

    public void setZrysxm(String zrysxm) {
        this.zrysxm = zrysxm;
    }

    public String getJtdaid() {
        return jtdaid;
    }

    public void setJtdaid(String jtdaid) {
        this.jtdaid = jtdaid;
    }

    /**
     * On the first call with a null field, this creates and stores an empty ArrayList, so items
     * added to the returned list stay on this record. A list passed to the setter is returned as
     * the same object.
     */
    public List<FamilyMember> getFamilyMemberList() {
        return familyMemberList == null ? familyMemberList = new ArrayList<>() : familyMemberList;
    }

    public void setFamilyMemberList(List<FamilyMember> familyMemberList) {
        this.familyMemberList = familyMemberList;
    }

    public String getQyzt() {
        return qyzt == null ? "" : qyzt;
    }

    public void setQyzt(String qyzt) {
        this.qyzt = qyzt;
    }

    public String getJtqyid() {
        return jtqyid == null ? "" : jtqyid;
    }

    public void setJtqyid(String jtqyid) {
        this.jtqyid = jtqyid;
    }

    /**
     * Joins the non-empty values of jtshe, jtshi, jtxia, jtxng and jtjw in that order with no
     * separator, and TextUtils.isEmpty treats both null and "" as empty. jtcun, jtnong, jtlh,
     * jtmph and jtxxdz are not used. For example, jtshe "四川省", jtshi "成都市" and jtxia "武侯区" with
     * the rest null give "四川省成都市武侯区". If every part is empty, the result is "".
     */
    public String getFamilyAddress() {
        String address = "";
        if (!TextUtils.isEmpty(jtshe)) {
            address += jtshe;
        }
        // jtshi is added only when jtshe is also non-empty, so a city with no province gives an
        // address that starts at jtxia.
        if (!TextUtils.isEmpty(jtshi)) {
            if (!TextUtils.isEmpty(jtshe)) {
                // jtshi is left out when jtshe contains any of the four municipality names. For
                // example, jtshe "北京市", jtshi "北京市" and jtxia "朝阳区" give "北京市朝阳区" with the name
                // only once. The test is a substring match, so a longer jtshe that includes one of
                // these names is treated the same way.
                if (!jtshe.contains("重庆市") && !jtshe.contains("北京市") && !jtshe.contains("上海市") && !jtshe.contains("天津市"))
                    address += jtshi;
            }
        }
        if (!TextUtils.isEmpty(jtxia)) {
            address += jtxia;
        }
        if (!TextUtils.isEmpty(jtxng)) {
            address += jtxng;
        }
        if (!TextUtils.isEmpty(jtjw)) {
            address += jtjw;
        }
        return address;
    }

    public String getJdrq() {
        return jdrq;
    }

    public void setJdrq(String jdrq) {
        this.jdrq = jdrq;
    }


    /**
     * Each object in the JTCY array is read into one of these. Annotated fields use their
     * upper-case keys, while ServiceBagIds and the jzd fields have no annotation and are matched
     * by their Java names under Gson's default naming.
     */
    public static class FamilyMember implements Serializable {

        @SerializedName("ZJLX")
        private String zjlx;                    //证件类型
        @SerializedName("ZJHM")
        private String zjhm;                    //证件号码
        @SerializedName("XM")
        private String xm;                      //姓名
        @SerializedName("HZBS")
        private String hzbs;                    //是否是户主标识
        @SerializedName("YHZGXDM")
        private String yhzgxdm;                 //与户主关系代码
        @SerializedName("YHZGXMC")
        private String yhzgxmc;                 //与户主关系名称
        @SerializedName("GRDAID")
        private String grdaid;                  //个人档案id
        @SerializedName("DHHM")
        private String dhhm;                    //电话号码
        @SerializedName("JZDZ")
        private String jzdz;                    //居住地址
        @SerializedName("QYZT")
        private String qyzt;                     //签约状态
        /**
         * Under default naming, Gson reads this from the key "ServiceBagIds" with the capital S,
         * so renaming the field changes the key.
         */
        private List<String> ServiceBagIds;


        private String jzdShebm;//居住地址省编码
        private String jzdShe;
        private String jzdShibm;
        private String jzdShi;
        private String jzdXiabm;
        private String jzdXia;
        private String jzdXngbm;
        private String jzdXng;
        private String jzdJwbm;
        private String jzdJw;
        private String jzdCun;
        private String jzdLh;  //路号
        private String jzdMph;
        /**
         * Bound to the "Labels" key; getLabels shows how a missing list is read.
         */
        @SerializedName("Labels")
        private List<CrowdCategory> labels; // 居民标签
        /**
         * Null turns into "" only for zjlx, zjhm, xm, hzbs, yhzgxdm and yhzgxmc. Every other
         * String getter of FamilyMember returns the stored field, so callers must handle null for
         * grdaid, dhhm, jzdz, qyzt and the jzd fields.
         */
        public String getZjlx() {
            return zjlx == null ? "" : zjlx;
        }

        public void setZjlx(String zjlx) {
            this.zjlx = zjlx;
        }

        public String getZjhm() {
            return zjhm == null ? "" : zjhm;
        }

        public void setZjhm(String zjhm) {
            this.zjhm = zjhm;
        }

        public String getXm() {
            return xm == null ? "" : xm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public String getHzbs() {
            return hzbs == null ? "" : hzbs;
        }

        public void setHzbs(String hzbs) {
            this.hzbs = hzbs;
        }

        public String getYhzgxdm() {
            return yhzgxdm == null ? "" : yhzgxdm;
        }

        public void setYhzgxdm(String yhzgxdm) {
            this.yhzgxdm = yhzgxdm;
        }

        public String getYhzgxmc() {
            return yhzgxmc == null ? "" : yhzgxmc;
        }

        public void setYhzgxmc(String yhzgxmc) {
            this.yhzgxmc = yhzgxmc;
        }

        public String getGrdaid() {
            return grdaid;
        }

        public void setGrdaid(String grdaid) {
            this.grdaid = grdaid;
        }

        public String getDhhm() {
            return dhhm;
        }

        public void setDhhm(String dhhm) {
            this.dhhm = dhhm;
        }

        public String getJzdz() {
            return jzdz;
        }

        public void setJzdz(String jzdz) {
            this.jzdz = jzdz;
        }

        public String getQyzt() {
            return qyzt;
        }

        public void setQyzt(String qyzt) {
            this.qyzt = qyzt;
        }

        /**
         * Creates and stores an empty ArrayList when the field is null, so ids added to the
         * returned list are kept on the member and later serialized.
         */
        public List<String> getServiceBagIds() {
            if(ServiceBagIds == null) {
                ServiceBagIds = new ArrayList<>();
            }
            return ServiceBagIds;
        }

        /**
         * Stores the given list itself, including null; a later getServiceBagIds call replaces
         * null with a new empty list.
         */
        public void setServiceBagIds(List<String> serviceBagIds) {
            ServiceBagIds = serviceBagIds;
        }

        public String getJzdShebm() {
            return jzdShebm;
        }

        public void setJzdShebm(String jzdShebm) {
            this.jzdShebm = jzdShebm;
        }

        public String getJzdShe() {
            return jzdShe;
        }

        public void setJzdShe(String jzdShe) {
            this.jzdShe = jzdShe;
        }

        public String getJzdShibm() {
            return jzdShibm;
        }

        public void setJzdShibm(String jzdShibm) {
            this.jzdShibm = jzdShibm;
        }

        public String getJzdShi() {
            return jzdShi;
        }

        public void setJzdShi(String jzdShi) {
            this.jzdShi = jzdShi;
        }

        public String getJzdXiabm() {
            return jzdXiabm;
        }

        public void setJzdXiabm(String jzdXiabm) {
            this.jzdXiabm = jzdXiabm;
        }

        public String getJzdXia() {
            return jzdXia;
        }

        public void setJzdXia(String jzdXia) {
            this.jzdXia = jzdXia;
        }

        public String getJzdXngbm() {
            return jzdXngbm;
        }

        public void setJzdXngbm(String jzdXngbm) {
            this.jzdXngbm = jzdXngbm;
        }

        public String getJzdXng() {
            return jzdXng;
        }

        public void setJzdXng(String jzdXng) {
            this.jzdXng = jzdXng;
        }

        public String getJzdJwbm() {
            return jzdJwbm;
        }

        public void setJzdJwbm(String jzdJwbm) {
            this.jzdJwbm = jzdJwbm;
        }

        public String getJzdJw() {
            return jzdJw;
        }

        public void setJzdJw(String jzdJw) {
            this.jzdJw = jzdJw;
        }

        public String getJzdCun() {
            return jzdCun;
        }

        public void setJzdCun(String jzdCun) {
            this.jzdCun = jzdCun;
        }

        public String getJzdLh() {
            return jzdLh;
        }

        public void setJzdLh(String jzdLh) {
            this.jzdLh = jzdLh;
        }

        public String getJzdMph() {
            return jzdMph;
        }

        public void setJzdMph(String jzdMph) {
            this.jzdMph = jzdMph;
        }

        /**
         * Follows the same steps as getFamilyAddress but over the jzd fields, joining the
         * non-empty values with no separator. jzdz is not consulted, so a member whose jzd fields
         * are all empty yields "" even when jzdz holds text.
         */
        public String getResidentialAddress() {
            String address = "";
            if (!TextUtils.isEmpty(jzdShe)) {
                address += jzdShe;
            }
            // jzdShi is added only when jzdShe is non-empty and contains none of the four
            // municipality names. For example, jzdShe "上海市", jzdShi "上海市" and jzdXia "浦东新区" give
            // "上海市浦东新区".
            if (!TextUtils.isEmpty(jzdShi)) {
                if (!TextUtils.isEmpty(jzdShe)) {
                    if (!jzdShe.contains("重庆市") && !jzdShe.contains("北京市") && !jzdShe.contains("上海市") && !jzdShe.contains("天津市"))
                        address += jzdShi;
                }
            }
            if (!TextUtils.isEmpty(jzdXia)) {
                address += jzdXia;
            }
            if (!TextUtils.isEmpty(jzdXng)) {
                address += jzdXng;
            }
            if (!TextUtils.isEmpty(jzdJw)) {
                address += jzdJw;
            }
            return address;
        }

        /**
         * When labels is null, each call returns a new empty ArrayList without storing it, so
         * items added to that list are not kept. After setLabels or parsing a "Labels" array, the
         * stored list itself is returned.
         */
        public List<CrowdCategory> getLabels() {
            return labels == null ? new ArrayList<>() : labels;
        }

        public void setLabels(List<CrowdCategory> labels) {
            this.labels = labels;
        }
    }
}

/*
 * Holds a resident's full health record as Gson maps it from upper-case JSON keys, together with
 * four history lists and a label list. Most scalar fields pair a null-to-"" getter with a plain
 * setter. Some fields have only a setter, and qyzt has only a getter, so those values pass in or
 * out only through serialization. The history lists start as empty ArrayLists, and every list
 * getter replaces a null with a new stored list, so callers can add to the returned list directly.
 * The two address getters build strings from five of the address part fields through
 * joinAddress().
 */
package com.ralbedor.healthservicedoctor.vo.record;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralbedor.healthservicedoctor.vo.jw.JWJBSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWSSSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWSXSBean;
import com.ralbedor.healthservicedoctor.vo.jw.JWWSSBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 居民个人健康档案。Gson 按大写拼音键读写各字段；字符串取值为空时返回 ""。
 * 码值字段：Zjlx "01" 居民身份证；Hj/Zxbz/Swbz/Ycbs/Ywgmsbz/Blsbz "1" 是 "0" 否；
 * Qyzt "1" 已签约、"3" 已申请待审核；Jtdaid 为空表示没有家庭档案。多选项以 "§" 连接，Rqfl 以 "," 连接人群分类名称。
 */
public class PersonalRecord implements Serializable {
    /**
     * getGrdaid() returns "" rather than null when "GRDAID" was absent, so code testing for a
     * missing ID must check isEmpty(), not null.
     */
    @SerializedName("GRDAID")
    private String grdaid;
    @SerializedName("JKDABH")
    private String jkdabh;
    @SerializedName("XM")
    private String xm;
    @SerializedName("XB")
    private String xb;
    /**
     * The birth date is kept as the raw string; this class does no parsing or format check.
     */
    @SerializedName("CSRQ")
    private String csrq;
    @SerializedName("ZJLX")
    private String zjlx;
    /**
     * Stored as given; nothing here checks it against zjlx or any number format.
     */
    @SerializedName("ZJHM")
    private String zjhm;
    @SerializedName("GZDWMC")
    private String gzdwmc;
    @SerializedName("DHHM")
    private String dhhm;
    @SerializedName("LXRXM")
    private String lxrxm;
    @SerializedName("LXRDH")
    private String lxrdh;
    @SerializedName("CZLX")
    private String czlx;
    @SerializedName("MZBM")
    private String mzbm;
    @SerializedName("XXBM")
    private String xxbm;
    @SerializedName("RHXXBM")
    private String rhxxbm;
    @SerializedName("WHCDBM")
    private String whcdbm;
    @SerializedName("ZYLBBM")
    private String zylbbm;
    @SerializedName("HYZK")
    private String hyzk;
    /**
     * Of the YLFYZFDM, YLFYZFMC and YLFYZFQT fields, only the last two have getters. The DM value
     * can be set, but it leaves the object only through serialization.
     */
    @SerializedName("YLFYZFDM")
    private String ylfyzfdm;
    @SerializedName("YLFYZFMC")
    private String ylfyzfmc;
    @SerializedName("YLFYZFQT")
    private String ylfyzfqt;
    /**
     * YWGMSBZ and YWGMDM, like BLSBZ and BLSDM below, have setters but no getters, so code reading
     * a record cannot see them directly; their MC and QT neighbours can be read.
     */
    @SerializedName("YWGMSBZ")
    private String ywgmsbz;
    @SerializedName("YWGMDM")
    private String ywgmdm;
    @SerializedName("YWGMMC")
    private String ywgmmc;
    @SerializedName("YWGMQT")
    private String ywgmqt;
    @SerializedName("BLSBZ")
    private String blsbz;
    @SerializedName("BLSDM")
    private String blsdm;
    @SerializedName("BLSMC")
    private String blsmc;
    /**
     * Both rqfl and labels hold crowd categories, but nothing here keeps this joined string
     * consistent with the labels list; each is set independently.
     */
    @SerializedName("RQFL")
    private String rqfl;
    /**
     * Each residence level pairs a plain field with a BM field. Only jzdShe, jzdShi, jzdXia,
     * jzdXng and jzdJw feed getResidentialAddress(); the BM fields, jzdCun, jzdLh, jzdMph and jzdz
     * never enter that string.
     */
    @SerializedName("JZDSHE")
    private String jzdShe;
    @SerializedName("JZDSHEBM")
    private String jzdShebm;
    @SerializedName("JZDSHI")
    private String jzdShi;
    @SerializedName("JZDSHIBM")
    private String jzdShibm;
    @SerializedName("JZDXIA")
    private String jzdXia;
    @SerializedName("JZDXIABM")
    private String jzdXiabm;
    @SerializedName("JZDXNG")
    private String jzdXng;
    @SerializedName("JZDXNGBM")
    private String jzdXngbm;
    @SerializedName("JZDJW")
    private String jzdJw;
    @SerializedName("JZDJWBM")
    private String jzdJwbm;
    @SerializedName("JZDCUN")
    private String jzdCun;
    @SerializedName("JZDLH")
    private String jzdLh;
    @SerializedName("JZDMPH")
    private String jzdMph;
    /**
     * Stored apart from the parts above; nothing here rebuilds it from them or checks it against
     * getResidentialAddress().
     */
    @SerializedName("JZDZ")
    private String jzdz;
    @SerializedName("HJ")
    private String hj;
    /**
     * The household levels mirror the residence ones: hjdShe through hjdJw feed
     * getHouseholdAddress(), while the BM fields, hjdCun, hjdLh, hjdMph and hkdz do not.
     */
    @SerializedName("HJDSHE")
    private String hjdShe;
    @SerializedName("HJDSHEBM")
    private String hjdShebm;
    @SerializedName("HJDSHI")
    private String hjdShi;
    @SerializedName("HJDSHIBM")
    private String hjdShibm;
    @SerializedName("HJDXIA")
    private String hjdXia;
    @SerializedName("HJDXIABM")
    private String hjdXiabm;
    @SerializedName("HJDXNG")
    private String hjdXng;
    @SerializedName("HJDXNGBM")
    private String hjdXngbm;
    @SerializedName("HJDJW")
    private String hjdJw;
    @SerializedName("HJDJWBM")
    private String hjdJwbm;
    @SerializedName("HJDCUN")
    private String hjdCun;
    @SerializedName("HJDLH")
    private String hjdLh;
    @SerializedName("HJDMPH")
    private String hjdMph;
    @SerializedName("HKDZ")
    private String hkdz;
    /**
     * The FQBS, MQBS, TBBS and ZNBS groups share one layout: the DM field is settable only, while
     * MC and QT have getters that return "" for null.
     */
    @SerializedName("FQBSDM")
    private String fqbsdm;
    @SerializedName("FQBSMC")
    private String fqbsmc;
    @SerializedName("FQBSQT")
    private String fqbsqt;
    @SerializedName("MQBSDM")
    private String mqbsdm;
    @SerializedName("MQBSMC")
    private String mqbsmc;
    @SerializedName("MQBSQT")
    private String mqbsqt;
    @SerializedName("TBBSDM")
    private String tbbsdm;
    @SerializedName("TBBSMC")
    private String tbbsmc;
    @SerializedName("TBBSQT")
    private String tbbsqt;
    @SerializedName("ZNBSDM")
    private String znbsdm;
    @SerializedName("ZNBSMC")
    private String znbsmc;
    @SerializedName("ZNBSQT")
    private String znbsqt;
    /**
     * ycbs has a setter only; ycbm can be read back.
     */
    @SerializedName("YCBS")
    private String ycbs;
    @SerializedName("YCBM")
    private String ycbm;
    /**
     * CJDM follows the DM pattern: it is settable, and only CJMC and CJQT are readable.
     */
    @SerializedName("CJDM")
    private String cjdm;
    @SerializedName("CJMC")
    private String cjmc;
    @SerializedName("CJQT")
    private String cjqt;
    /**
     * These four are single text fields with no BM or DM fields beside them.
     */
    @SerializedName("CFPFSSMC")
    private String cfpfssmc;
    @SerializedName("YSMC")
    private String ysmc;
    @SerializedName("CSMC")
    private String csmc;
    @SerializedName("QXLMC")
    private String qxlmc;
    /**
     * Settable only; the readable field next to it is rllxmc.
     */
    @SerializedName("RLLXDM")
    private String rllxdm;
    @SerializedName("RLLXMC")
    private String rllxmc;
    /**
     * zrysbm, jdysbm and jdjgdm are settable only, while the XM and MC fields beside them have
     * getters.
     */
    @SerializedName("ZRYSBM")
    private String zrysbm;
    @SerializedName("ZRYSXM")
    private String zrysxm;
    @SerializedName("JDYSBM")
    private String jdysbm;
    @SerializedName("JDYSXM")
    private String jdysxm;
    @SerializedName("JDRQ")
    private String jdrq;
    @SerializedName("JDJGDM")
    private String jdjgdm;
    @SerializedName("JDJGMC")
    private String jdjgmc;
    /**
     * A "1"/"0" flag stored as text. Because getZxbz() gives "" when the key is absent,
     * "1".equals(getZxbz()) is false both for "0" and for a missing value.
     */
    @SerializedName("ZXBZ")
    private String zxbz;
    @SerializedName("ZXYY")
    private String zxyy;
    @SerializedName("ZXRQ")
    private String zxrq;
    @SerializedName("SFYY")
    private String sfyy;
    @SerializedName("QCSM")
    private String qcsm;
    /**
     * Read the same way as zxbz: it is text, and the getter gives "" when the value is absent.
     */
    @SerializedName("SWBZ")
    private String swbz;
    @SerializedName("SWYY")
    private String swyy;
    @SerializedName("SWRQ")
    private String swrq;
    /**
     * There is no setter, so the value comes only from deserialization. getQyzt() yields "" when
     * it is absent, which matches neither "1" nor "3".
     */
    @SerializedName("QYZT")
    private String qyzt;
    /**
     * getJtdaid() maps null to "", so the no-family-archive case in the class comment is tested
     * with isEmpty() on the getter.
     */
    @SerializedName("JTDAID")
    private String jtdaid;


    /**
     * The history lists start as empty ArrayLists, and the implicit no-arg constructor lets Gson
     * keep them when a key is absent; a JSON null or a setter call with null can still leave a
     * field null. The history beans and CrowdCategory all implement Serializable, so with these
     * ArrayLists the record can go through Java serialization.
     */
    @SerializedName("JWJBS")
    private List<JWJBSBean> jwjbs = new ArrayList<>();     // 既往疾病史
    @SerializedName("JWSSS")
    private List<JWSSSBean> jwsss = new ArrayList<>();     // 手术史
    @SerializedName("JWWSS")
    private List<JWWSSBean> jwwss = new ArrayList<>();     // 外伤史
    @SerializedName("JWSXS")
    private List<JWSXSBean> jwsxs = new ArrayList<>();     // 输血史
    /**
     * Unlike the history lists, labels has no initializer, so it stays null until setLabels() or
     * the first getLabels() call.
     */
    @SerializedName("Labels")
    private List<CrowdCategory> labels;                    // 居民标签

    public String getGrdaid() {
        return grdaid == null ? "" : grdaid;
    }

    public void setGrdaid(String grdaid) {
        this.grdaid = grdaid;
    }

    public String getJkdabh() {
        return jkdabh == null ? "" : jkdabh;
    }

    public void setJkdabh(String jkdabh) {
        this.jkdabh = jkdabh;
    }

    public String getXm() {
        return xm == null ? "" : xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getXb() {
        return xb == null ? "" : xb;
    }

    public void setXb(String xb) {
        this.xb = xb;
    }

    public String getCsrq() {
        return csrq == null ? "" : csrq;
    }

    public void setCsrq(String csrq) {
        this.csrq = csrq;
    }

    /**
     * Example: with ZJLX absent this returns "", so "01".equals(getZjlx()) is false instead of
     * throwing on null.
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

    public String getGzdwmc() {
        return gzdwmc == null ? "" : gzdwmc;
    }

    public void setGzdwmc(String gzdwmc) {
        this.gzdwmc = gzdwmc;
    }

    public String getDhhm() {
        return dhhm == null ? "" : dhhm;
    }

    public void setDhhm(String dhhm) {
        this.dhhm = dhhm;
    }

    public String getLxrxm() {
        return lxrxm == null ? "" : lxrxm;
    }

    public void setLxrxm(String lxrxm) {
        this.lxrxm = lxrxm;
    }

    public String getLxrdh() {
        return lxrdh == null ? "" : lxrdh;
    }

    public void setLxrdh(String lxrdh) {
        this.lxrdh = lxrdh;
    }

    public String getCzlx() {
        return czlx == null ? "" : czlx;
    }

    public void setCzlx(String czlx) {
        this.czlx = czlx;
    }

    public String getMzbm() {
        return mzbm == null ? "" : mzbm;
    }

    public void setMzbm(String mzbm) {
        this.mzbm = mzbm;
    }

    public String getXxbm() {
        return xxbm == null ? "" : xxbm;
    }

    public void setXxbm(String xxbm) {
        this.xxbm = xxbm;
    }

    public String getRhxxbm() {
        return rhxxbm == null ? "" : rhxxbm;
    }

    public void setRhxxbm(String rhxxbm) {
        this.rhxxbm = rhxxbm;
    }

    public String getWhcdbm() {
        return whcdbm == null ? "" : whcdbm;
    }

    public void setWhcdbm(String whcdbm) {
        this.whcdbm = whcdbm;
    }

    public String getZylbbm() {
        return zylbbm == null ? "" : zylbbm;
    }

    public void setZylbbm(String zylbbm) {
        this.zylbbm = zylbbm;
    }

    public String getHyzk() {
        return hyzk == null ? "" : hyzk;
    }

    public void setHyzk(String hyzk) {
        this.hyzk = hyzk;
    }

    /**
     * The only way to give this field a value in code; no getter here reads it back.
     */
    public void setYlfyzfdm(String ylfyzfdm) {
        this.ylfyzfdm = ylfyzfdm;
    }

    public String getYlfyzfmc() {
        return ylfyzfmc == null ? "" : ylfyzfmc;
    }

    public void setYlfyzfmc(String ylfyzfmc) {
        this.ylfyzfmc = ylfyzfmc;
    }

    public String getYLFYZFQT() {
        return ylfyzfqt == null ? "" : ylfyzfqt;
    }

    public void setYLFYZFQT(String ylfyzfqt) {
        this.ylfyzfqt = ylfyzfqt;
    }

    public void setYwgmsbz(String ywgmsbz) {
        this.ywgmsbz = ywgmsbz;
    }

    public void setYwgmdm(String ywgmdm) {
        this.ywgmdm = ywgmdm;
    }

    public String getYwgmmc() {
        return ywgmmc == null ? "" : ywgmmc;
    }

    public void setYwgmmc(String ywgmmc) {
        this.ywgmmc = ywgmmc;
    }

    public String getYWGMQT() {
        return ywgmqt == null ? "" : ywgmqt;
    }

    public void setYWGMQT(String ywgmqt) {
        this.ywgmqt = ywgmqt;
    }

    public void setBlsbz(String blsbz) {
        this.blsbz = blsbz;
    }

    public void setBlsdm(String blsdm) {
        this.blsdm = blsdm;
    }

    public String getBlsmc() {
        return blsmc == null ? "" : blsmc;
    }

    public void setBlsmc(String blsmc) {
        this.blsmc = blsmc;
    }

    public String getRqfl() {
        return rqfl == null ? "" : rqfl;
    }

    /**
     * Example: categories A and B would be stored as "A,B"; this setter neither splits nor checks
     * the string.
     */
    public void setRqfl(String rqfl) {
        this.rqfl = rqfl;
    }

    public String getJzdShe() {
        return jzdShe == null ? "" : jzdShe;
    }

    public void setJzdShe(String jzdShe) {
        this.jzdShe = jzdShe;
    }

    public String getJzdShebm() {
        return jzdShebm == null ? "" : jzdShebm;
    }

    public void setJzdShebm(String jzdShebm) {
        this.jzdShebm = jzdShebm;
    }

    public String getJzdShi() {
        return jzdShi == null ? "" : jzdShi;
    }

    public void setJzdShi(String jzdShi) {
        this.jzdShi = jzdShi;
    }

    public String getJzdShibm() {
        return jzdShibm == null ? "" : jzdShibm;
    }

    public void setJzdShibm(String jzdShibm) {
        this.jzdShibm = jzdShibm;
    }

    public String getJzdXia() {
        return jzdXia == null ? "" : jzdXia;
    }

    public void setJzdXia(String jzdXia) {
        this.jzdXia = jzdXia;
    }

    public String getJzdXiabm() {
        return jzdXiabm == null ? "" : jzdXiabm;
    }

    public void setJzdXiabm(String jzdXiabm) {
        this.jzdXiabm = jzdXiabm;
    }

    public String getJzdXng() {
        return jzdXng == null ? "" : jzdXng;
    }

    public void setJzdXng(String jzdXng) {
        this.jzdXng = jzdXng;
    }

    public String getJzdXngbm() {
        return jzdXngbm == null ? "" : jzdXngbm;
    }

    public void setJzdXngbm(String jzdXngbm) {
        this.jzdXngbm = jzdXngbm;
    }

    public String getJzdJw() {
        return jzdJw == null ? "" : jzdJw;
    }

    public void setJzdJw(String jzdJw) {
        this.jzdJw = jzdJw;
    }

    public String getJzdJwbm() {
        return jzdJwbm == null ? "" : jzdJwbm;
    }

    public void setJzdJwbm(String jzdJwbm) {
        this.jzdJwbm = jzdJwbm;
    }

    public String getJzdCun() {
        return jzdCun == null ? "" : jzdCun;
    }

    public void setJzdCun(String jzdCun) {
        this.jzdCun = jzdCun;
    }

    public String getJzdLh() {
        return jzdLh == null ? "" : jzdLh;
    }

    public void setJzdLh(String jzdLh) {
        this.jzdLh = jzdLh;
    }

    public String getJzdMph() {
        return jzdMph == null ? "" : jzdMph;
    }

    public void setJzdMph(String jzdMph) {
        this.jzdMph = jzdMph;
    }

    public String getJzdz() {
        return jzdz == null ? "" : jzdz;
    }

    public void setJzdz(String jzdz) {
        this.jzdz = jzdz;
    }

    /**
     * Like the other flags, this returns "" rather than null for a missing value.
     */
    public String getHj() {
        return hj == null ? "" : hj;
    }

    public void setHj(String hj) {
        this.hj = hj;
    }

    public String getHjdShe() {
        return hjdShe == null ? "" : hjdShe;
    }

    public void setHjdShe(String hjdShe) {
        this.hjdShe = hjdShe;
    }

    public String getHjdShebm() {
        return hjdShebm == null ? "" : hjdShebm;
    }

    public void setHjdShebm(String hjdShebm) {
        this.hjdShebm = hjdShebm;
    }

    public String getHjdShi() {
        return hjdShi == null ? "" : hjdShi;
    }

    public void setHjdShi(String hjdShi) {
        this.hjdShi = hjdShi;
    }

    public String getHjdShibm() {
        return hjdShibm == null ? "" : hjdShibm;
    }

    public void setHjdShibm(String hjdShibm) {
        this.hjdShibm = hjdShibm;
    }

    public String getHjdXia() {
        return hjdXia == null ? "" : hjdXia;
    }

    public void setHjdXia(String hjdXia) {
        this.hjdXia = hjdXia;
    }

    public String getHjdXiabm() {
        return hjdXiabm == null ? "" : hjdXiabm;
    }

    public void setHjdXiabm(String hjdXiabm) {
        this.hjdXiabm = hjdXiabm;
    }

    public String getHjdXng() {
        return hjdXng == null ? "" : hjdXng;
    }

    public void setHjdXng(String hjdXng) {
        this.hjdXng = hjdXng;
    }

    public String getHjdXngbm() {
        return hjdXngbm == null ? "" : hjdXngbm;
    }

    public void setHjdXngbm(String hjdXngbm) {
        this.hjdXngbm = hjdXngbm;
    }

    public String getHjdJw() {
        return hjdJw == null ? "" : hjdJw;
    }

    public void setHjdJw(String hjdJw) {
        this.hjdJw = hjdJw;
    }

    public String getHjdJwbm() {
        return hjdJwbm == null ? "" : hjdJwbm;
    }

    public void setHjdJwbm(String hjdJwbm) {
        this.hjdJwbm = hjdJwbm;
    }

    public String getHjdCun() {
        return hjdCun == null ? "" : hjdCun;
    }

    public void setHjdCun(String hjdCun) {
        this.hjdCun = hjdCun;
    }

    public String getHjdLh() {
        return hjdLh == null ? "" : hjdLh;
    }

    public void setHjdLh(String hjdLh) {
        this.hjdLh = hjdLh;
    }

    public String getHjdMph() {
        return hjdMph == null ? "" : hjdMph;
    }

    public void setHjdMph(String hjdMph) {
        this.hjdMph = hjdMph;
    }

    public String getHkdz() {
        return hkdz == null ? "" : hkdz;
    }

    public void setHkdz(String hkdz) {
        this.hkdz = hkdz;
    }

    public void setFqbsdm(String fqbsdm) {
        this.fqbsdm = fqbsdm;
    }

    public String getFqbsmc() {
        return fqbsmc == null ? "" : fqbsmc;
    }

    public void setFqbsmc(String fqbsmc) {
        this.fqbsmc = fqbsmc;
    }

    public String getFQBSQT() {
        return fqbsqt == null ? "" : fqbsqt;
    }

    public void setFQBSQT(String fqbsqt) {
        this.fqbsqt = fqbsqt;
    }

    public void setMqbsdm(String mqbsdm) {
        this.mqbsdm = mqbsdm;
    }

    public String getMqbsmc() {
        return mqbsmc == null ? "" : mqbsmc;
    }

    public void setMqbsmc(String mqbsmc) {
        this.mqbsmc = mqbsmc;
    }

    public String getMQBSQT() {
        return mqbsqt == null ? "" : mqbsqt;
    }

    public void setMQBSQT(String mqbsqt) {
        this.mqbsqt = mqbsqt;
    }

    public void setTbbsdm(String tbbsdm) {
        this.tbbsdm = tbbsdm;
    }

    public String getTbbsmc() {
        return tbbsmc == null ? "" : tbbsmc;
    }

    public void setTbbsmc(String tbbsmc) {
        this.tbbsmc = tbbsmc;
    }

    public String getTBBSQT() {
        return tbbsqt == null ? "" : tbbsqt;
    }

    public void setTBBSQT(String tbbsqt) {
        this.tbbsqt = tbbsqt;
    }

    public void setZnbsdm(String znbsdm) {
        this.znbsdm = znbsdm;
    }

    public String getZnbsmc() {
        return znbsmc == null ? "" : znbsmc;
    }

    public void setZnbsmc(String znbsmc) {
        this.znbsmc = znbsmc;
    }

    public String getZNBSQT() {
        return znbsqt == null ? "" : znbsqt;
    }

    public void setZNBSQT(String znbsqt) {
        this.znbsqt = znbsqt;
    }

    public void setYcbs(String ycbs) {
        this.ycbs = ycbs;
    }

    public String getYcbm() {
        return ycbm == null ? "" : ycbm;
    }

    public void setYcbm(String ycbm) {
        this.ycbm = ycbm;
    }

    public void setCjdm(String cjdm) {
        this.cjdm = cjdm;
    }

    public String getCjmc() {
        return cjmc == null ? "" : cjmc;
    }

    public void setCjmc(String cjmc) {
        this.cjmc = cjmc;
    }

    public String getCJQT() {
        return cjqt == null ? "" : cjqt;
    }

    public void setCJQT(String cjqt) {
        this.cjqt = cjqt;
    }

    public String getCfpfssmc() {
        return cfpfssmc == null ? "" : cfpfssmc;
    }

    public void setCfpfssmc(String cfpfssmc) {
        this.cfpfssmc = cfpfssmc;
    }

    public String getYsmc() {
        return ysmc == null ? "" : ysmc;
    }

    public void setYsmc(String ysmc) {
        this.ysmc = ysmc;
    }

    public String getCsmc() {
        return csmc == null ? "" : csmc;
    }

    public void setCsmc(String csmc) {
        this.csmc = csmc;
    }

    public String getQxlmc() {
        return qxlmc == null ? "" : qxlmc;
    }

    public void setQxlmc(String qxlmc) {
        this.qxlmc = qxlmc;
    }

    public void setRllxdm(String rllxdm) {
        this.rllxdm = rllxdm;
    }

    public String getRllxmc() {
        return rllxmc == null ? "" : rllxmc;
    }

    public void setRllxmc(String rllxmc) {
        this.rllxmc = rllxmc;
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

    public void setJdysbm(String jdysbm) {
        this.jdysbm = jdysbm;
    }

    public String getJdysxm() {
        return jdysxm == null ? "" : jdysxm;
    }

    public void setJdysxm(String jdysxm) {
        this.jdysxm = jdysxm;
    }

    public String getJdrq() {
        return jdrq == null ? "" : jdrq;
    }

    public void setJdrq(String jdrq) {
        this.jdrq = jdrq;
    }

    public void setJdjgdm(String jdjgdm) {
        this.jdjgdm = jdjgdm;
    }

    public String getJdjgmc() {
        return jdjgmc == null ? "" : jdjgmc;
    }

    public void setJdjgmc(String jdjgmc) {
        this.jdjgmc = jdjgmc;
    }

    public String getZxbz() {
        return zxbz == null ? "" : zxbz;
    }

    public void setZxbz(String zxbz) {
        // Any string is accepted; nothing restricts it to "1" or "0".
        this.zxbz = zxbz;
    }

    public String getZxyy() {
        return zxyy == null ? "" : zxyy;
    }

    public void setZxyy(String zxyy) {
        this.zxyy = zxyy;
    }

    public String getZxrq() {
        return zxrq == null ? "" : zxrq;
    }

    public void setZxrq(String zxrq) {
        this.zxrq = zxrq;
    }

    public String getSfyy() {
        return sfyy == null ? "" : sfyy;
    }

    public void setSfyy(String sfyy) {
        this.sfyy = sfyy;
    }

    public String getQcsm() {
        return qcsm == null ? "" : qcsm;
    }

    public void setQcsm(String qcsm) {
        this.qcsm = qcsm;
    }

    public String getSwbz() {
        return swbz == null ? "" : swbz;
    }

    public void setSwbz(String swbz) {
        this.swbz = swbz;
    }

    public String getSwyy() {
        return swyy == null ? "" : swyy;
    }

    public void setSwyy(String swyy) {
        this.swyy = swyy;
    }

    public String getSwrq() {
        return swrq == null ? "" : swrq;
    }

    public void setSwrq(String swrq) {
        this.swrq = swrq;
    }

    /**
     * Read-only accessor; this class has no matching setter.
     */
    public String getQyzt() {
        return qyzt == null ? "" : qyzt;
    }

    public String getJtdaid() {
        return jtdaid == null ? "" : jtdaid;
    }

    /**
     * Setting null or "" both make getJtdaid() return "", the no-family-archive state.
     */
    public void setJtdaid(String jtdaid) {
        this.jtdaid = jtdaid;
    }

    public List<JWJBSBean> getJWJBS() {
        // The assignment inside the conditional stores the new empty list in the field. Later
        // calls therefore return the same list, and items the caller adds are kept and serialized.
        return jwjbs == null ? jwjbs = new ArrayList<>() : jwjbs;
    }

    public void setJWJBS(List<JWJBSBean> jwjbs) {
        // Stores the reference unchanged; null is allowed, and the next getJWJBS() replaces it
        // with an empty list.
        this.jwjbs = jwjbs;
    }

    public List<JWSSSBean> getJWSSS() {
        // Same null repair as getJWJBS(); the list returned is the stored one, not a copy.
        return jwsss == null ? jwsss = new ArrayList<>() : jwsss;
    }

    public void setJWSSS(List<JWSSSBean> jwsss) {
        this.jwsss = jwsss;
    }

    public List<JWWSSBean> getJWWSS() {
        // Same lazy replacement of null with a stored empty list.
        return jwwss == null ? jwwss = new ArrayList<>() : jwwss;
    }

    public void setJWWSS(List<JWWSSBean> jwwss) {
        this.jwwss = jwwss;
    }

    public List<JWSXSBean> getJWSXS() {
        // Same lazy replacement, so the returned list is never null.
        return jwsxs == null ? jwsxs = new ArrayList<>() : jwsxs;
    }

    public void setJWSXS(List<JWSXSBean> jwsxs) {
        this.jwsxs = jwsxs;
    }

    public List<CrowdCategory> getLabels() {
        // Because labels starts null, this is the call that first creates the list on a record
        // parsed without "Labels".
        return labels == null ? labels = new ArrayList<>() : labels;
    }

    public void setLabels(List<CrowdCategory> labels) {
        // null is accepted here; getLabels() will then create a fresh empty list.
        this.labels = labels;
    }

    /**
     * 居住地址：省市县乡居委，直辖市不重复市名
     */
    public String getResidentialAddress() {
        // Example: jzdShe "四川省", jzdShi "成都市", jzdXia "武侯区" and empty lower parts give
        // "四川省成都市武侯区", with no separators.
        return joinAddress(jzdShe, jzdShi, jzdXia, jzdXng, jzdJw);
    }

    /**
     * 户籍地址：规则同居住地址
     */
    public String getHouseholdAddress() {
        // Uses the household fields only, so a record whose residence parts are set but whose
        // household parts are empty returns "".
        return joinAddress(hjdShe, hjdShi, hjdXia, hjdXng, hjdJw);
    }

    /**
     * Appends the parts in a fixed order with no separator. Null and "" both count as missing,
     * because TextUtils.isEmpty treats them alike.
     */
    private static String joinAddress(String she, String shi, String xia, String xng, String jw) {
        StringBuilder address = new StringBuilder();
        // shi is considered only when she is present. With she empty the city is skipped even if
        // it is set, while xia, xng and jw are still appended.
        if (!TextUtils.isEmpty(she)) {
            address.append(she);
            // The check is a substring test on she. So she "北京市" with shi "北京市" and xia "朝阳区"
            // yields "北京市朝阳区" rather than repeating the city, and any shi value is dropped when
            // she contains one of these four names.
            if (!TextUtils.isEmpty(shi) && !she.contains("重庆市") && !she.contains("北京市") && !she.contains("上海市") && !she.contains("天津市")) {
                address.append(shi);
            }
        }
        // Each lower level is added on its own test, so gaps are skipped: xia "A" and jw "C" with
        // xng empty give "AC".
        for (String part : new String[]{xia, xng, jw}) {
            if (!TextUtils.isEmpty(part)) {
                address.append(part);
            }
        }
        // Returns "" when every part is missing, never null.
        return address.toString();
    }
}

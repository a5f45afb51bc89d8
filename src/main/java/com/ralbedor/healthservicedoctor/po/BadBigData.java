/*
 * greenDAO entity for one out-of-range vital-sign reading kept on the device; BadBigDataDao maps
 * its five fields, in declaration order, to the columns of BAD_BIG_DATA.
 */
package com.ralbedor.healthservicedoctor.po;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地保存的居民异常体征数据 (血糖、血压、心率超出正常范围的测量值)
 */
@Entity
public class BadBigData {

    /**
     * Null until the entity is inserted; the DAO then writes the auto-incremented row id back
     * here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid;   // 居民 id
    private String type;  // 数据类型 (血糖/血压/心率)
    private String value; // 测量值
    private long time;    // 测量时间 (毫秒)

    /**
     * Full constructor used when rows are read; id and the string fields may be null.
     */
    public BadBigData(Long id, String uid, String type, String value, long time) {
        this.id = id;
        this.uid = uid;
        this.type = type;
        this.value = value;
        this.time = time;
    }

    public BadBigData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

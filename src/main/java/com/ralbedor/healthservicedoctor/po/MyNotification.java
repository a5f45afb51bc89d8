/*
 * Holds one locally stored push notification as a greenDAO entity mapped to the MY_NOTIFICATION
 * table. MyNotificationDao reads rows into it through the all-field constructor and writes it back
 * through the getters. The primitive type and time fields map to NOT NULL columns, while the
 * string fields may be null.
 */
package com.ralbedor.healthservicedoctor.po;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地保存的推送通知 (如居民的签约申请)
 */
@Entity
public class MyNotification {

    /**
     * The id is null until the row is inserted. After insertion,
     * MyNotificationDao.updateKeyAfterInsert copies the SQLite row id here.
     */
    @Id(autoincrement = true)
    private Long id;
    private int type;       // 通知类型, 见 MyNotificationManager.TYPE_*
    private String sid;     // 业务流水号 (签约申请为签约流水号 lsh)
    private String title;   // 标题
    private String content; // 内容
    private long time;      // 收到时间 (毫秒)

    /**
     * The argument order matches the column order that MyNotificationDao.readEntity reads from the
     * cursor, so the two must change together.
     */
    public MyNotification(Long id, int type, String sid, String title, String content, long time) {
        this.id = id;
        this.type = type;
        this.sid = sid;
        this.title = title;
        this.content = content;
        this.time = time;
    }

    /**
     * This constructor leaves id and the strings null and leaves type and time at 0. Fill them
     * through the setters.
     */
    public MyNotification() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

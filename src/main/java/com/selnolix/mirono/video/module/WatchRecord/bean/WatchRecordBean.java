/*
 * Maps one row of the watch_record table to and from the account library's Content model, so
 * records fetched from the server and records stored on the device share one shape. Because aid is
 * the primary key, the table holds at most one row per aid.
 */
package com.selnolix.mirono.video.module.WatchRecord.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.mirono.epg.corelib.model.account.bean.Content;

@Table("watch_record")
public class WatchRecordBean {
    /**
     * These column names match the field names below. The queries in WatchRecordImpl use the same
     * strings as literals, so renaming a field means updating both.
     */
    public static final String COL_AID = "aid";
    public static final String COL_MSID = "msid";
    public static final String COL_SID = "sid";
    public static final String COL_WATCHTIME = "watchtime";
    /**
     * Assigned by the caller (BY_MYSELF) and not generated, so every record needs its aid set
     * before it is saved.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String aid;
    private String msid;
    private String mstype;
    private String title;
    private String mid;
    private String sid;
    private String playtime;
    private String mtype;
    private String imgurl;
    private String totaltime;
    /**
     * Stored as text. Local history sorts on this column, and formatData parses it with the
     * pattern yyyy-MM-dd HH:mm:ss, so a record in any other format is left out of the day buckets.
     */
    private String watchtime;
    private String cpid;

    public WatchRecordBean() {
    }

    /**
     * Copies the fields one by one from the Content. A null content leaves every field null.
     * Content's createTime becomes watchtime here.
     */
    public WatchRecordBean(Content content) {
        if (content != null) {
            this.aid = content.getAid();
            this.msid = content.getMsid();
            this.mstype = content.getMstype();
            this.title = content.getTitle();
            this.mid = content.getMid();
            this.sid = content.getSid();
            this.playtime = content.getPlaytime();
            this.mtype = content.getMtype();
            this.imgurl = content.getImgurl();
            this.totaltime = content.getTotaltime();
            this.watchtime = content.getCreateTime();
            this.cpid = content.getCpid();
        }
    }

    /**
     * Inverse of the Content constructor: builds a new Content from the current fields and writes
     * watchtime back as createTime.
     */
    public Content changeToContent(){
        Content content = new Content();
        content.setAid(aid);
        content.setMsid(msid);
        content.setMstype(mstype);
        content.setTitle(title);
        content.setMid(mid);
        content.setSid(sid);
        content.setPlaytime(playtime);
        content.setMtype(mtype);
        content.setImgurl(imgurl);
        content.setTotaltime(totaltime);
        content.setCreateTime(watchtime);
        content.setCpid(cpid);
        return content;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getMsid() {
        return msid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public String getMstype() {
        return mstype;
    }

    public void setMstype(String mstype) {
        this.mstype = mstype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }

    public String getWatchtime() {
        return watchtime;
    }

    public void setWatchtime(String watchtime) {
        this.watchtime = watchtime;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }
}

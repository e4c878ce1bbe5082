/*
 * Local play-log row stored in the LocalWatch table through the litesuits ORM, one per playback:
 * source, episode and film ids, title, outcome, play time, preview flag and charge type. Every
 * value, the flags included, is kept as a string, and the row is keyed by its creation time in
 * milliseconds.
 */
package com.selnolix.mirono.video.module.AutoFeedback;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.enums.AssignType;

@Table("LocalWatch")
public class LocalWatch {
    /* 本地记录id（创建时间） */
    @Column("_id")
    @PrimaryKey(AssignType.BY_MYSELF)
    @Unique
    private long myId;
    @Column("aid")
    private String aid;
    /* 视频片源id */
    @Column("msid")
    private String msid;
    /* 视频分集id */
    @Column("sid")
    private String sid;
    /* EPG返回的影片id */
    @Column("mid")
    private String mid;
    /* 视频名称 */
    @Column("videoName")
    private String videoName;
    /* 播放状态（成功or失败）*/
    @Column("isPlaySuccess")
    private String isPlaySuccess;
    /* 播放时间 */
    @Column("playTime")
    private String playTime;
    /* 是否为预览 */
    @Column("isPreview")
    private String isPreview;

    /* 收费类型 */
    @Column("typeOfCharge")
    private String typeOfCharge;

    /**
     * The no-arg constructor stamps the key with the current time, so rows created in the same
     * millisecond get the same _id.
     */
    public LocalWatch() {
        myId = System.currentTimeMillis();
        // Starts as the string "false", so a row saved before the play result is known reads as a
        // failed play; the other fields stay null until set.
        isPlaySuccess = String.valueOf(false);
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

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getIsPlaySuccess() {
        return isPlaySuccess;
    }

    public void setIsPlaySuccess(String isPlaySuccess) {
        this.isPlaySuccess = isPlaySuccess;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }


    public String getIsPreview() {
        return isPreview;
    }

    public void setIsPreview(String isPreview) {
        this.isPreview = isPreview;
    }

    public String getTypeOfCharge() {
        return typeOfCharge;
    }

    public void setTypeOfCharge(String typeOfCharge) {
        this.typeOfCharge = typeOfCharge;
    }
}

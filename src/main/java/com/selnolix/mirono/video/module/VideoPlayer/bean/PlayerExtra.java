package com.selnolix.mirono.video.module.VideoPlayer.bean;

/**
 * What the player needs to request and play one episode: the film, episode and media ids, the
 * type, provider, name, episode title, classify (cl), the preview length in seconds for a trial,
 * and the third-party ids aid3/msid3.
 */
public class PlayerExtra {
    private String aid;
    private String sid;
    private String msid;
    private String mtype;
    private String cpid;
    private String mid;
    private String name;
    private String episode;
    private String cl;
    private int preview;
    private String aid3;
    private String msid3;

    public PlayerExtra(String aid, String sid, String msid, String mtype, String cpid, String mid, String name,
                       String episode, String cl, int preview, String aid3, String msid3) {
        this.aid = aid;
        this.sid = sid;
        this.msid = msid;
        this.mtype = mtype;
        this.cpid = cpid;
        this.mid = mid;
        this.name = name;
        this.episode = episode;
        this.cl = cl;
        this.preview = preview;
        this.aid3 = aid3;
        this.msid3 = msid3;
    }

    public String getAid() {
        return aid;
    }

    public String getSid() {
        return sid;
    }

    public String getMsid() {
        return msid;
    }

    public String getMtype() {
        return mtype;
    }

    public String getCpid() {
        return cpid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getName() {
        return name;
    }

    public String getEpisode() {
        return episode;
    }

    public String getCl() {
        return cl;
    }

    public int getPreview() {
        return preview;
    }

    public String getAid3() {
        return aid3;
    }

    public String getMsid3() {
        return msid3;
    }
}

/*
 * Plain data holder for one poster with no logic: each setter stores its value unchanged and each
 * getter returns it, so any field that was never set reads as null.
 */
package com.selnolix.mirono.video.module.Series.bean;

/**
 * One poster of the series grid, built from a film list entry. All values are text: id, type,
 * template and cpid build the Detail or Subject launch, total is the list's film count or null.
 */
public class SeriesBean {
    private String name;
    private String watchForcus;
    /**
     * grade is text, so any numeric use needs parsing by the caller, which must also handle null.
     */
    private String grade;
    /**
     * id, type, template and cpid travel together, and none is checked here, so a launch built
     * from a bean missing one of them gets null for it.
     */
    private String id;
    private String type;
    private String template;
    private String cpid;
    private String total;
    /**
     * imgUrl and cornerUrl are kept as given, with no check that they are well-formed.
     */
    private String imgUrl;
    private String cornerUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWatchForcus() {
        return watchForcus;
    }

    public void setWatchForcus(String watchForcus) {
        this.watchForcus = watchForcus;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCornerUrl() {
        return cornerUrl;
    }

    public void setCornerUrl(String cornerUrl) {
        this.cornerUrl = cornerUrl;
    }
}

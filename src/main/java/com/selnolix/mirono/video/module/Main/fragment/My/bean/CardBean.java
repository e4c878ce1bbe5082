package com.selnolix.mirono.video.module.Main.fragment.My.bean;

import com.litesuits.orm.db.annotation.Table;

/**
 * A gift card of the local card box, stored through LiteOrm and listed newest end time first.
 */
@Table("CardBean")
public class CardBean {
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}

/*
 * Mutable holder for three values, Aid, treeid and an MType, which are all set through the single
 * constructor and can be read or replaced one at a time through getters and setters.
 */
package com.selnolix.mirono.video.module.Detail.bean;

import com.selnolix.mirono.video.module.Main.fragment.horizontal.bean.MType;

public class DetailExtra {
    private int Aid;
    private int treeid;
    private MType mType;

    public DetailExtra(int Aid, int treeid, MType mType) {
        this.Aid = Aid;
        this.treeid = treeid;
        this.mType = mType;
    }

    public int getAid() {
        return Aid;
    }

    public void setAid(int aid) {
        Aid = aid;
    }

    public int getTreeid() {
        return treeid;
    }

    public void setTreeid(int treeid) {
        this.treeid = treeid;
    }

    public MType getmType() {
        return mType;
    }

    public void setmType(MType mType) {
        this.mType = mType;
    }
}

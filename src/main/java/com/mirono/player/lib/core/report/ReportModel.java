/*
 * Plain holder with no logic: the type, name and player of one report, set and read through its
 * accessors.
 */
package com.mirono.player.lib.core.report;

/**
 * 播放上报的报文：{"type": 动作, "name": "player", "player": {...}}
 */
public class ReportModel {
    private String type;
    private String name;
    private Player player;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}

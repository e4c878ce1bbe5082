/*
 * Turns player callbacks into state reports: each callback builds a Player carrying the state
 * (PLAYSTART also carries restTime), passes it to reportState, then calls the BaseReport handler
 * of the same name. startSession has to come before onPrepare, because it stores the four
 * identifiers that onPrepare copies into the Player it hands to createSession, together with the
 * play address and auth of the parsed ad. The last four methods return fixed strings for
 * BaseReport's action and version hooks.
 */
package com.mirono.player.lib.core.report;

import com.cylalor.tv.common.playauth.AdParser;

/**
 * <p> 直播播放状态上报：直播没有播放位置，状态不带 playtime（上报时取当前时间），心跳按当前时间
 */
public class LiveReport extends BaseReport {
    /**
     * Whole seconds from the position last passed to onBufferEnd, 0 until then; onBufferEnd(2500)
     * leaves 2, because integer division truncates.
     */
    private int restTime;
    /**
     * Kept from startSession for the session Player built in onPrepare; these are null if
     * onPrepare runs without an earlier startSession.
     */
    private String movmid;
    private String movfid;
    private String epgid;
    private String cpid;

    /**
     * Sets only the state on the Player, so these reports carry no identifiers and no position.
     */
    private void report(PlayStateType state) {
        Player player = new Player();
        player.setState(state.toString());
        reportState(player);
    }

    @Override
    public void startSession(String movmid, String movfid, String epgid, String cpid,
                             String topd, String domain, String timeshift, String areadim) {
        // Stored before the base call, so they are in place for onPrepare.
        this.movmid = movmid;
        this.movfid = movfid;
        this.epgid = epgid;
        this.cpid = cpid;
        super.startSession(movmid, movfid, epgid, cpid, topd, domain, timeshift, areadim);
    }

    @Override
    public void onPrepare(String byRequestUrl) {
        AdParser parser = new AdParser(byRequestUrl);
        parser.parse();

        Player player = new Player();
        player.setMovmid(movmid);
        player.setMovfid(movfid);
        player.setEpgid(epgid);
        player.setCpid(cpid);
        // When the XML yields no ad, no session is created, but PREPARE and BUFFERSTART are still
        // reported.
        if (parser.getAd() != null) {
            player.setUrl(parser.getAd().getPlayUrl());
            player.setParty3("0");
            createSession(parser.getAd().getAuth(), player, true);
        }

        // PREPARE is reported before BUFFERSTART, and both before the base handler runs.
        report(PlayStateType.PREPARE);
        report(PlayStateType.BUFFERSTART);
        super.onPrepare(byRequestUrl);
    }

    @Override
    public void onBufferEnd(int position) {
        // Only this first buffer end sets restTime; onBufferEndAt leaves it unchanged.
        restTime = position / 1000;
        report(PlayStateType.BUFFEREND);
        super.onBufferEnd(position);
    }

    @Override
    public void onPlayStart() {
        Player player = new Player();
        player.setState(PlayStateType.PLAYSTART.toString());
        // Sent as a decimal string, "0" when no buffer end came first.
        player.setRestime("" + restTime);
        reportState(player);
        super.onPlayStart();
    }

    @Override
    public void onBufferStartAt(int position) {
        // The position is passed on to the base handler but not put in the state report.
        report(PlayStateType.BUFFERSTART);
        super.onBufferStartAt(position);
    }

    @Override
    public void onBufferEndAt(int position) {
        report(PlayStateType.BUFFEREND);
        super.onBufferEndAt(position);
    }

    @Override
    public void onPauseAt(int position) {
        report(PlayStateType.PAUSE);
        super.onPauseAt(position);
    }

    @Override
    public void onResumeAt(int position) {
        report(PlayStateType.RESUME);
        super.onResumeAt(position);
    }

    @Override
    public void onPlayStop(int position) {
        report(PlayStateType.PLAYSTOP);
        super.onPlayStop(position);
    }

    @Override
    public void onError(int position) {
        report(PlayStateType.ERROR);
        super.onError(position);
    }

    /**
     * Fixed action and version strings; changing one changes what every live report is sent as.
     */
    @Override
    public String getCreateSessionAction() {
        return "player_create_sess";
    }

    @Override
    public String getStateAction() {
        return "player_change_state";
    }

    @Override
    public String getReportVersion() {
        return "3.1";
    }

    @Override
    public String getHeartbeatAction() {
        return "player_heartbeat";
    }
}

/*
 * Reports player events without live handling. startSession stores identifiers. onPrepare parses
 * the request, starts a session whose create-session report waits for the proxy version, and
 * immediately posts PREPARE and BUFFERSTART. Every state report carries playtime, either "0" or
 * the position in whole seconds, plus resno "0", so each one resets the heartbeat baseline. The
 * live flag is never set here, so a heartbeat without a baseline sends 0.
 */
package com.mirono.player.lib.core.report;

import com.cylalor.tv.common.playauth.AdParser;

/**
 * <p> 播放状态上报，创建会话时异步获取代理版本
 */
public class PlainReport extends BaseReport {
    /**
     * Seconds from the last onBufferEnd position, sent as restime by onPlayStart; 0 until then.
     */
    private int restTime;
    private String movmid;
    private String movfid;
    private String epgid;
    private String cpid;


    @Override
    public void onPlayStart() {
        Player player = new Player();
        player.setState(PlayStateType.PLAYSTART.toString());
        // PLAYSTART and BUFFEREND report playtime "0", which resets the heartbeat baseline to 0 at
        // that moment.
        player.setPlaytime("0");
        player.setResno("0");
        player.setRestime("" + restTime);
        reportState(player);
        super.onPlayStart();
    }

    @Override
    public void onBufferEnd(int position) {
        restTime = position /1000;
        Player player = new Player();
        player.setState(PlayStateType.BUFFEREND.toString());
        player.setPlaytime("0");
        player.setResno("0");
        reportState(player);
        super.onBufferEnd(position);

    }

    @Override
    public void onSeek(int fromPos, int pos) {
        Player player = new Player();
        player.setState(PlayStateType.SEEK.toString());
        // Play time is the seek origin, e.g. fromPos 90,500 ms gives "90".
        player.setPlaytime(""+fromPos/1000);
        player.setSeekstart(""+fromPos/1000);
        player.setSeekstop(""+pos/1000);
        player.setResno("0");
        reportState(player);
        super.onSeek(fromPos, pos);
    }

    @Override
    public void onPrepare(String byRequestUrl) {

        AdParser parser = new AdParser(byRequestUrl);
        parser.parse();
        String playUrl = parser.getAd().getPlayUrl();
        String auth = parser.getAd().getAuth();

        Player mPlayer = new Player();
        mPlayer.setMovmid(movmid);
        mPlayer.setMovfid(movfid);
        mPlayer.setEpgid(epgid);
        mPlayer.setCpid(cpid);
        mPlayer.setUrl(playUrl);
        // party3 is always "0" for this report type.
        mPlayer.setParty3("0");
        // Session id and sequence are reset synchronously, so PREPARE and BUFFERSTART below go out
        // with seqno 0 and 1 even if the create-session report is posted later.
        createSessionAsync(auth, mPlayer);

        Player preparePlayer = new Player();
        preparePlayer.setPlaytime("0");
        preparePlayer.setResno("0");
        preparePlayer.setState(PlayStateType.PREPARE.toString());
        reportState(preparePlayer);

        Player bufferStartPlayer = new Player();
        bufferStartPlayer.setPlaytime("0");
        bufferStartPlayer.setResno("0");
        bufferStartPlayer.setState(PlayStateType.BUFFERSTART.toString());
        reportState(bufferStartPlayer);

        super.onPrepare(byRequestUrl);
    }

    /**
     * Only the four identifiers are kept; everything is then forwarded to the base, which does
     * nothing with it.
     */
    @Override
    public void startSession(String movmid, String movfid, String epgid, String cpid,
                             String topd, String domain, String timeshift, String areadim) {
        this.movmid = movmid;
        this.movfid = movfid;
        this.epgid = epgid;
        this.cpid = cpid;
        super.startSession(movmid, movfid, epgid, cpid, topd, domain, timeshift, areadim);
    }


    @Override
    public void onPauseAt(int position) {
        Player player = new Player();
        player.setState(PlayStateType.PAUSE.toString());
        player.setPlaytime("" + position / 1000);
        player.setResno("0");
        reportState(player);
        super.onPauseAt(position);
    }

    @Override
    public void onResumeAt(int position) {
        Player player = new Player();
        player.setState(PlayStateType.RESUME.toString());
        player.setPlaytime("" + position / 1000);
        player.setResno("0");
        reportState(player);
        super.onResumeAt(position);
    }


    @Override
    public void onBufferStartAt(int position) {
        Player player = new Player();
        player.setState(PlayStateType.BUFFERSTART.toString());
        player.setPlaytime("" + position / 1000);
        player.setResno("0");
        reportState(player);
        super.onBufferStartAt(position);
    }

    @Override
    public void onBufferEndAt(int position) {
        Player player = new Player();
        player.setState(PlayStateType.BUFFEREND.toString());
        player.setPlaytime("" + position / 1000);
        player.setResno("0");
        reportState(player);
        super.onBufferEndAt(position);
    }


    @Override
    public String getCreateSessionAction() {
        return "player_create_sess";
    }


    @Override
    public void onPlayStop(int position) {
        Player player = new Player();
        player.setState(PlayStateType.PLAYSTOP.toString());
        player.setPlaytime("" + position / 1000);
        player.setResno("0");
        reportState(player);
        super.onPlayStop(position);
    }

    @Override
    public String getStateAction() {
        return "player_change_state";
    }

    /**
     * The ERROR report goes out before the base stops the heartbeat.
     */
    @Override
    public void onError(int position) {
        Player player = new Player();
        player.setState(PlayStateType.ERROR.toString());
        player.setPlaytime("" + position / 1000);
        player.setResno("0");
        reportState(player);

        super.onError(position);
    }

    @Override
    public String getReportVersion() {
        // "4.0" becomes the version parameter of the base URL.
        return "4.0";
    }

    @Override
    public String getHeartbeatAction() {
        return "player_heartbeat";
    }

}

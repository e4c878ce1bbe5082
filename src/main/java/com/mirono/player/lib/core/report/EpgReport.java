/*
 * Maps player events to state reports for EPG playback, including live programmes. startSession
 * stores the programme identifiers and clears the live flag. onPrepare parses the request, marks
 * live when isLiveShow is "2", creates a session synchronously and posts PREPARE then BUFFERSTART.
 * Live reports omit playtime and resno, so the heartbeat falls back to epoch seconds; otherwise
 * playtime is the position in whole seconds and resno is "0". startSession must precede onPrepare
 * for each programme, or the live flag and auth time carry over.
 */
package com.mirono.player.lib.core.report;

import com.cylalor.tv.common.playauth.AdParser;
import com.cylalor.tv.common.util.AppLog;

/**
 * <p> 播放状态上报，直播节目不上报播放位置和分辨率序号
 */
public class EpgReport extends BaseReport {

    /**
     * Set to true only in onPrepare; only startSession resets it.
     */
    private boolean liveShow = false;
    private String movmid;
    private String movfid;
    private String epgid;
    private String cpid;
    private String party3;

    /**
     * Seconds from the last onBufferEnd position, sent as restime by the next onPlayStart; starts
     * at 0 and is not cleared between sessions.
     */
    private int restTime;
    /**
     * -1 means unset; only positive values reach the create-session report.
     */
    private int authTime = -1;

    @Override
    public void setAuthTime(String authcode, String restime, int resno) {
        // The third argument, resno, is what gets stored as the auth time.
        authTime = resno;
        super.setAuthTime(authcode, restime, resno);
    }

    @Override
    public void onPlayStart() {
        // PLAYSTART always includes restime, even for live playback.
        Player player = new Player();
        player.setState(PlayStateType.PLAYSTART.toString());
        if (!liveShow) {
            player.setPlaytime("0");
            player.setResno("0");
        }
        player.setRestime("" + restTime);
        reportState(player);
        super.onPlayStart();
    }

    @Override
    public void onBufferEnd(int position) {
        // Integer division truncates, e.g. 2,750 ms gives 2.
        restTime = position / 1000;
        Player player = new Player();
        player.setState(PlayStateType.BUFFEREND.toString());
        if (!liveShow) {
            player.setPlaytime("0");
            player.setResno("0");
        }
        reportState(player);
        super.onBufferEnd(position);

    }

    @Override
    public void onSeek(int fromPos, int pos) {
        Player player = new Player();
        player.setState(PlayStateType.SEEK.toString());
        if (!liveShow) {
            // fromPos 65,432 ms and pos 120,000 ms give playtime and seekstart "65" and seekstop
            // "120"; the seek fields are sent for live playback too.
            player.setPlaytime("" + (fromPos / 1000));
            player.setResno("0");
        }
        player.setSeekstart("" + fromPos / 1000);
        player.setSeekstop("" + pos / 1000);
        reportState(player);
        super.onSeek(fromPos, pos);
    }

    @Override
    public void onPrepare(String byRequestUrl) {
        AdParser parser = new AdParser(byRequestUrl);
        parser.parse();

        String playUrl = parser.getAd().getPlayUrl();
        String auth = parser.getAd().getAuth();
        // Any value other than "2" leaves a previous true in place until startSession resets it.
        if ("2".equals(parser.getAd().getIsLiveShow())) {
            liveShow = true;
        }

        AppLog.debug("EpgReport->notifyPrepare, isLiveShow = " + parser.getAd().getIsLiveShow() + ", isLeLive = " + liveShow);

        //create session
        Player mPlayer = new Player();
        mPlayer.setMovfid(movfid);
        mPlayer.setMovmid(movmid);
        mPlayer.setEpgid(epgid);
        mPlayer.setUrl(playUrl);
        // Only an empty party3 gives "0"; null or any other value gives "1".
        mPlayer.setParty3("".equals(party3) ? "0" : "1");
        mPlayer.setCpid(cpid);
        if (authTime > 0) {
            mPlayer.setAuthtime("" + authTime);
        }

        // Runs before the state reports below, so they carry the new session id with seqno 0 and
        // 1.
        createSession(auth, mPlayer, liveShow);

        //prepare report
        Player preparePlayer = new Player();
        preparePlayer.setState(PlayStateType.PREPARE.toString());
        if (!liveShow) {
            preparePlayer.setPlaytime("0");
            preparePlayer.setResno("0");
        }

        reportState(preparePlayer);

        //buffer start
        Player bufferStartPlayer = new Player();
        bufferStartPlayer.setState(PlayStateType.BUFFERSTART.toString());
        if (!liveShow) {
            bufferStartPlayer.setPlaytime("0");
            bufferStartPlayer.setResno("0");
        }
        reportState(bufferStartPlayer);

        super.onPrepare(byRequestUrl);
    }

    /**
     * The fifth argument is kept as party3 and passed to the base in the topd position; the base
     * implementation does nothing with any of them.
     */
    @Override
    public void startSession(String movmid, String movfid, String epgid, String cpid, String party3,
                             String topd, String domain, String timeshift) {
        this.movmid = movmid;
        this.movfid = movfid;
        this.epgid = epgid;
        this.cpid = cpid;
        this.party3 = party3;

        // Resets per-programme state so a previous live flag or auth time does not leak into the
        // next onPrepare.
        authTime = -1;
        liveShow = false;

        super.startSession(movmid, movfid, epgid, cpid, party3, topd, domain, timeshift);
    }


    @Override
    public void onPauseAt(int position) {
        Player player = new Player();
        player.setState(PlayStateType.PAUSE.toString());
        if (!liveShow) {
            player.setPlaytime("" + position / 1000);
            player.setResno("0");
        }
        reportState(player);
        super.onPauseAt(position);
    }

    @Override
    public void onResumeAt(int position) {
        Player player = new Player();
        player.setState(PlayStateType.RESUME.toString());
        if (!liveShow) {
            player.setPlaytime("" + position / 1000);
            player.setResno("0");
        }
        reportState(player);
        super.onResumeAt(position);
    }


    @Override
    public void onBufferStartAt(int position) {
        Player player = new Player();
        player.setState(PlayStateType.BUFFERSTART.toString());
        if (!liveShow) {
            player.setPlaytime("" + position / 1000);
            player.setResno("0");
        }
        reportState(player);
        super.onBufferStartAt(position);
    }

    @Override
    public void onBufferEndAt(int position) {
        Player player = new Player();
        player.setState(PlayStateType.BUFFEREND.toString());
        if (!liveShow) {
            player.setPlaytime("" + position / 1000);
            player.setResno("0");
        }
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
        if (!liveShow) {
            player.setPlaytime("" + position / 1000);
            player.setResno("0");
        }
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
        if (!liveShow) {
            player.setPlaytime("" + position / 1000);
            player.setResno("0");
        }
        reportState(player);

        super.onError(position);
    }

    /**
     * "3.1" becomes the version parameter of the base URL built in initReport.
     */
    @Override
    public String getReportVersion() {
        return "3.1";
    }

    @Override
    public String getHeartbeatAction() {
        return "player_heartbeat";
    }

}

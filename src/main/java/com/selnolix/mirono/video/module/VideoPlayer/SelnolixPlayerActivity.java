/*
 * Hosts the video player screen. It inflates the layout, binds the SelnolixVideoView field, reads
 * the playback parameters from the launching Intent and hands them to the view before starting
 * playback. Lifecycle callbacks are forwarded to the view, and onPause/onResume also end and start
 * an analytics page session. Key events reach the view first and fall through to the activity only
 * when the view declines them. A result for request code 0 is read as a payment outcome and
 * reported to the view.
 */
package com.selnolix.mirono.video.module.VideoPlayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.module.VideoPlayer.View.SelnolixVideoView;
import com.selnolix.mirono.video.utils.KLog;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 视频播放页
 */

public class SelnolixPlayerActivity extends TrackBaseActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.video_view)
    SelnolixVideoView videoView;

    private static final String TAG="SelnolixMirono - FilmPlayerActivity";
    /**
     * Intent extra keys read in onCreate. Every value is read as an int except EXTRA_CPID, which
     * is read as a String; an extra of the wrong type falls back to the default.
     */
    public static final String EXTRA_AID  = "EXTRA_AID";
    public static final String EXTRA_SID  = "EXTRA_SID";
    public static final String EXTRA_MSID = "EXTRA_MSID";
    public static final String EXTRA_VIDEO_TYPE  = "EXTRA_VIDEO_TYPE";
    public static final String EXTRA_CL = "EXTRA_CL";
    public static final String EXTRA_MID = "EXTRA_MID";
    /**
     * The key string is "EXTRA_CLASS_ID", not the field name, so callers must use this constant.
     */
    public static final String EXTRA_TREEID = "EXTRA_CLASS_ID";
    public static final String EXTRA_CPID ="EXTRA_CPID";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_selnolix_player);
        ButterKnife.bind(this, this);
        registerTrackDrawble("RoundConnerRectangle", getResources().getDrawable(R.drawable.video_choose_title_focus_select));

        Intent intent = getIntent();
        // Missing ids default to -1, treeid and videoType default to 0, and cpid is null when
        // absent.
        int aid = intent.getIntExtra(EXTRA_AID, -1);
        int sid = intent.getIntExtra(EXTRA_SID, -1);
        int treeid = intent.getIntExtra(EXTRA_TREEID, 0);
        int videoType = intent.getIntExtra(EXTRA_VIDEO_TYPE, 0);
        int cl=intent.getIntExtra(EXTRA_CL,-1);
        int msid=intent.getIntExtra(EXTRA_MSID,-1);
        int mid=intent.getIntExtra(EXTRA_MID,-1);
        String cpid=intent.getStringExtra(EXTRA_CPID);


        KLog.d(TAG,"onCreate "+aid+"cl "+cl);
        videoView.initActivity(this);
        // Only positive values are passed on. The -1 default, or a sent 0, skips the call. These
        // calls run before init and play.
        if(mid>0)
            videoView.initMid(mid);
        if(cl>0)
            videoView.initCl(cl);
        if(msid>0)
            videoView.initMsid(msid);
        videoView.init(aid, sid, treeid, videoType,cpid);
        videoView.play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();

        //设置页面结束点
        MobclickAgent.onPageEnd("PlayerActivity");
        //结束页面后，设置结束点
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();

        MobclickAgent.onPageStart("PlayerActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Short-circuit: when the view returns true for a key, the activity's default handling is
        // skipped.
        return videoView.onKeyUp(keyCode,event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return videoView.onKeyDown(keyCode,event) || super.onKeyDown(keyCode, event);
    }

    /**
     * super is not called, so back does not finish the activity here; any back handling is left to
     * the view's key methods.
     */
    @Override
    public void onBackPressed() {
        //返回键不退出播放页
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, and a null data is ignored. A ret_code of "0" reports
        // success; any other value, or a missing ret_code, reports failure.
        if( requestCode==0 && data !=null)
        {
            KLog.d(TAG,"pay complete: ret_code=" + data.getStringExtra("ret_code") + " ret_msg=" + data.getStringExtra("ret_msg"));
            if("0".equals(data.getStringExtra("ret_code")))
            {
                videoView.onPlayResult(true);
            }
            else {
                videoView.onPlayResult(false);
            }
        }
        // super still runs for every request code, including 0.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

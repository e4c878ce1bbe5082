package com.selnolix.mirono.video.module.Main.fragment.My.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnolix.mirono.video.R;
import com.selnolix.mirono.video.config.AppConfig;
import com.selnolix.mirono.video.widget.baseActivity.TrackBaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Version screen. The check-version button is shown only when AppConfig reports isSelnolixTV.
 */
public class VersionActivity extends TrackBaseActivity {

    @BindView(R.id.btn_checkversion)
    Button btnCheckversion;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_certifi_version)
    TextView tvCertifiVersion;
    @BindView(R.id.tv_proxy_version)
    TextView tvProxyVersion;
    @BindView(R.id.tv_oemid_address)
    TextView tvOemidAddress;
    @BindView(R.id.tv_ip_address)
    TextView tvIpAddress;
    @BindView(R.id.tv_wireless_address)
    TextView tvWirelessAddress;
    @BindView(R.id.tv_wire_address)
    TextView tvWireAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_activity);
        ButterKnife.bind(this);

        checkTV();
        setAddress();
    }

    private void checkTV() {
        if (AppConfig.getInstance().isSelnolixTV()) {
            btnCheckversion.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so the other views do not shift.
            btnCheckversion.setVisibility(View.INVISIBLE);
        }
    }

    private void setAddress() {

    }

    @OnClick(R.id.btn_checkversion)
    public void onClick() {
        Toast.makeText(this, "正在检测升级...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Page name must match the one passed to onPageStart in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VersionActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VersionActivity");
        MobclickAgent.onResume(this);
    }
}

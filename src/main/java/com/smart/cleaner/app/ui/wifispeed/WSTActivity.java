package com.smart.cleaner.app.ui.wifispeed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.tool.fast.smart.cleaner.R;

/**
 * The Wi-Fi screen: whether Wi-Fi is connected, and the network's name, type and link speed.
 */
public class WSTActivity extends ToolBarActivity {

    @BindView(R.id.wo)
    Toolbar mToolbar;
    @BindView(R.id.b7)
    LinearLayout adContainer;
    @BindView(R.id.jo)
    ImageView ivWifiStatus;
    @BindView(R.id.k_)
    LottieAnimationView laWifiStatus;
    @BindView(R.id.y9)
    TextView tvWifiStatus;
    @BindView(R.id.xt)
    TextView tvNetName;
    @BindView(R.id.xv)
    TextView tvNetType;
    @BindView(R.id.xu)
    TextView tvNetSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);
        ButterKnife.bind(this);
        initActionBar(mToolbar, getString(R.string.wifi_test_title));

        showWifiState();
    }

    private void showWifiState() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        boolean wifiConnected = network != null && network.isConnected()
                && network.getType() == ConnectivityManager.TYPE_WIFI;
        tvWifiStatus.setText(wifiConnected ? R.string.wifi_connected : R.string.wifi_disconnected);
        if (!wifiConnected) {
            return;
        }
        WifiInfo wifi = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        tvNetName.setText(wifi.getSSID().replace("\"", ""));
        tvNetType.setText(network.getTypeName());
        tvNetSpeed.setText(wifi.getLinkSpeed() + WifiInfo.LINK_SPEED_UNITS);
    }

    @OnClick(R.id.k0)
    public void onClick(View v) {
        startActivity(new Intent(this, WSActivity.class));
    }
}

package com.smart.cleaner.app.ui.clipboardmanager;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.settings.AppSettings;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.smart.cleaner.utils.ClipboardMonitor;
import com.tool.fast.smart.cleaner.R;

public class ClipboardSettingActivity extends ToolBarActivity {

    @BindView(R.id.wo)
    Toolbar toolbar;
    @BindView(R.id.yg)
    TextView tv_clipboardEnableText;
    @BindView(R.id.f_)
    SwitchCompat clipboard_switch;

    private void initData() {

    }

    private void initView() {
        setContentView(R.layout.aa);
        ButterKnife.bind(this);
        initActionBar(toolbar, getString(R.string.go));

        updateClipboardRecordSetting(AppSettings.getInstance().isClipboardRecordEnabled());
        clipboard_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            AppSettings.getInstance().setClipboardRecordEnabled(isChecked);
            if (isChecked) {
                ClipboardMonitor.getInstance().start(this);
            }
            updateClipboardRecordSetting(isChecked);
        });
    }

    private void updateClipboardRecordSetting(boolean isEnabled) {
        if(isEnabled) {
            tv_clipboardEnableText.setText(R.string.gn);
            clipboard_switch.setChecked(true);
        }
        else {
            tv_clipboardEnableText.setText(R.string.gm);
            clipboard_switch.setChecked(false);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initView();
    }
}

/*
 * Shows one clip's text, taken from a string extra of the launching intent, under a toolbar with
 * up navigation. The delete control itself removes nothing.
 */
package com.smart.cleaner.app.ui.clipboardmanager;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.tool.fast.smart.cleaner.R;

/**
 * Shows one recorded clip; delete hands RESULT_OK back to ClipboardManagerActivity, which deletes it.
 */
public class ClipboardDetailActivity extends ToolBarActivity {

    @BindView(R.id.wo)
    Toolbar toolbar;
    @BindView(R.id.yj)
    TextView tv_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        // Binding has to follow setContentView, because the annotated views only exist once the
        // layout is set.
        ButterKnife.bind(this);
        initActionBar(toolbar, getString(R.string.gk));

        // A missing extra gives null, which TextView shows as no text.
        tv_detail.setText(getIntent().getStringExtra(StringResolver.decode("")));
    }

    @OnClick(R.id.dy)
    public void onDeleteClick() {
        setResult(RESULT_OK);
        finish();
    }
}

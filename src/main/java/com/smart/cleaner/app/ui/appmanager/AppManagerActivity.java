/*
 * Lists installed apps through AppListAdapter and uninstalls the selected ones one at a time by
 * opening each package's system settings screen. The list starts hidden behind a progress bar;
 * when the adapter's load callback fires, the two are cross-faded and the uninstall button
 * appears. The button calls startUninstall, which opens settings for the first selected package.
 * onActivityResult then marks that package uninstalled or skipped in AppSelectionManager and calls
 * startUninstall again, repeating until the selection is empty or an unhandled result arrives. The
 * chosen filter is stored in AppSettings.
 */
package com.smart.cleaner.app.ui.appmanager;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.AppSelectionListener;
import app.callback.CleanMarker;
import app.callback.Refreshable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.log.Logger;
import app.settings.AppSettings;
import app.storage.AppLoaderManager;
import app.storage.AppSelectionManager;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.smart.cleaner.utils.DeviceUtils;
import com.smart.cleaner.utils.StatusBarUtils;
import com.smart.cleaner.utils.SystemAccessUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;

public class AppManagerActivity extends ToolBarActivity implements AppSelectionListener {
    private static final String TAG = StringResolver.decode("");
    private static final String SORT_MODE = StringResolver.decode("");

    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.z4)
    View unInstallBtn;
    @BindView(R.id.z6)
    TextView unInstallSizeTv;
    @BindView(R.id.wo)
    Toolbar mToolbar;

    /**
     * Package whose settings screen is open now; onActivityResult reports its outcome to
     * AppSelectionManager.
     */
    private String currentUninstall;
    /**
     * Filter passed to the adapter: 0 to 3 from the menu items, or 1 by default when nothing is
     * stored.
     */
    private int mFilterMode;

    private AppListAdapter applistAdapter;
    private ArrayList<String> uninstallApps;

    private CleanMarker onClickEntryListener = new AppManagerClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a4);
        // initData must run before initView, because setupRecyclerView passes mFilterMode to the
        // new adapter.
        initData();
        initView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only three result codes continue the chain: OK marks the package uninstalled, while
        // CANCELED and FIRST_USER mark it skipped; any other code opens nothing further.
        if (requestCode == AppSettingsLauncher.requestCode) {
            // Record the outcome for the current package, then continue with the next one
            if (resultCode == RESULT_OK) {
                AppSelectionManager.getInstance(this).markUninstalled(currentUninstall);
                startUninstall();
            } else if (resultCode == RESULT_CANCELED) {
                AppSelectionManager.getInstance(this).markSkipped(currentUninstall);
                startUninstall();
            } else if (resultCode == RESULT_FIRST_USER) {
                AppSelectionManager.getInstance(this).markSkipped(currentUninstall);
                startUninstall();
            }
        }
    }

    private void initData() {
        mFilterMode = AppSettings.getInstance().getInt(StringResolver.decode(""), 1);
    }

    private void initView() {
        ButterKnife.bind(this);
        initActionBar(mToolbar, getString(R.string.c5));
        ViewGroup container = findViewById(R.id.q3);
        // Top padding equal to the status bar height keeps the content below the bar, since the
        // activity asked for an immersive status bar before super.onCreate.
        container.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);

        if (unInstallBtn != null) {
            unInstallBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    startUninstall();
                }
            });
        }

        setupRecyclerView(findViewById(R.id.jh));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.c, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, StringResolver.decode(""));

        if (applistAdapter != null) {
            applistAdapter.release();
        }
    }

    private void setViewShown(final View view, boolean shown, boolean animate) {
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(),
                    shown ? android.R.anim.fade_in : android.R.anim.fade_out);

            // When hiding, the view stays visible until the fade-out ends so the animation can be
            // seen; showing sets VISIBLE at once and then fades in.
            if (shown) {
                view.setVisibility(View.VISIBLE);
            } else {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            view.startAnimation(animation);
        } else {
            // Without animation, any running fade is cleared first so it cannot keep playing over
            // the new state.
            view.clearAnimation();
            view.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * hideLoading true hides the loading view and shows the content; false does the reverse.
     */
    private void handleLoadingContainer(View loadingView, View contentView, boolean hideLoading, boolean animate) {
        setViewShown(loadingView, !hideLoading, animate);
        setViewShown(contentView, hideLoading, animate);
    }

    private void setupRecyclerView(final RecyclerView r) {
        if (applistAdapter == null) {
            AppLoaderManager scheduler = AppLoaderManager.getInstance(getApplication());
            applistAdapter = new AppListAdapter(scheduler, this, mFilterMode, this);
        }

        r.setLayoutManager(new LinearLayoutManager(this));
        r.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // For a list of 5 apps, only the child at adapter position 4 gets a bottom offset
                // of 60 dp converted to pixels; positions 0 to 3 get 0.
                super.getItemOffsets(outRect, view, parent, state);
                // Extra bottom space after the last item only
                outRect.bottom = (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1)
                        ? DeviceUtils.dpToPx(AppManagerActivity.this, 60.0F) : 0;
            }
        });

        r.setAdapter(applistAdapter);
        // GONE until the load callback runs; setViewShown then makes it VISIBLE with a fade-in.
        r.setVisibility(View.GONE);

        applistAdapter.setLoadCallback(new Refreshable() {
            @Override
            public void refresh() {
                Logger.log(StringResolver.decode(""), StringResolver.decode(""));
                handleLoadingContainer(progressBar, r, true, true);
                // After loading, the button is enabled only when at least one app is already
                // selected.
                unInstallBtn.setEnabled(AppSelectionManager.getInstance(AppManagerActivity.this).getSelected().size() > 0);

                if (unInstallBtn != null) {
                    unInstallBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        applistAdapter.setSelectionListener(onClickEntryListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // 4 marks an item this method does not handle; u4, u5, u6 and u7 map to filters 1, 3, 2
        // and 0.
        int filtermode = 4;

        switch (item.getItemId()) {
            case R.id.u4:
                filtermode = 1;
                break;
            case R.id.u5:
                filtermode = 3;
                break;
            case R.id.u6:
                filtermode = 2;
                break;
            case R.id.u7:
                filtermode = 0;
                break;
        }

        // A new filter is stored in AppSettings so later launches start with it, and is passed to
        // the adapter through register, the same call onResume makes.
        if (filtermode != 4) {
            mFilterMode = filtermode;
            AppSettings.getInstance().putInt(StringResolver.decode(""), mFilterMode);
            applistAdapter.register(mFilterMode);
            return true;
        }

        return false;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            // Adjusts only a menu with exactly four items: the third item is hidden on Android O
            // and later when the app-op check fails, and shown otherwise. The fourth item is
            // always hidden.
            if (menu.size() == 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !SystemAccessUtils.isAppOpAllowed(this)) {
                    menu.getItem(2).setVisible(false);
                } else {
                    menu.getItem(2).setVisible(true);
                }

                menu.getItem(3).setVisible(false);
            }
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG, StringResolver.decode(""));

        if (applistAdapter != null) {
            // unregister here pairs with register in onResume, so the adapter is registered only
            // while the activity is in the foreground.
            applistAdapter.unregister();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        applistAdapter.register(mFilterMode);
    }

    @Override
    public void onSelectedAppChanged() {
        if (unInstallBtn != null) {
            int selected = AppSelectionManager.getInstance(this).getSelected().size();
            // With 3 selected apps the button is enabled and the label is the cg string formatted
            // with 3; with 0 the button is disabled.
            unInstallBtn.setEnabled(selected > 0);
            unInstallSizeTv.setText(String.format(getString(R.string.cg), selected));
        }
    }

    public void startUninstall() {
        // Re-reads the selection on every call, so each round takes whatever AppSelectionManager
        // reports after the last mark call; an empty selection ends the chain without any message.
        uninstallApps = AppSelectionManager.getInstance(this).getSelected();

        if (uninstallApps.isEmpty()) {
            return;
        }

        currentUninstall = uninstallApps.get(0);
        // The result is expected in onActivityResult under AppSettingsLauncher.requestCode, which
        // calls back here for the next package.
        AppSettingsLauncher.openAppSettings(this, currentUninstall);
    }
}

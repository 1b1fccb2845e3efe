/*
 * Screen that lists junk notifications and acts as the view for NotificationCleanPresenterImpl.
 * onCreate creates and attaches the presenter, then inflates the layout and sets up the list with
 * NotifCleanAdapter, row spacing and swipe-to-dismiss. Every onResume asks the presenter to reload
 * the list or open the permission guide. Swipes and the clean button go through the presenter,
 * which calls back into notifyAdapterRemove, resetAdapterNotifiData and updateCleanBtn to change
 * the adapter and the button.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationclean;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.smart.cleaner.app.ui.notificationcleaner.notificationcleansetting.NotificationCleanSettingActivity;
import com.smart.cleaner.app.ui.permissionguide.NotificationGuideActivity;
import com.smart.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.StatusBarUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.List;

public class NotificationCleanerActivity extends ToolBarActivity implements NotificationCleanView {
    private static final String TAG = NotificationCleanerActivity.class.getSimpleName();
    private NotificationCleanPresenter mPresenter;

    /**
     * This id comes from androidx.legacy.preference.R, not the app's own R, so the layout must use
     * that id for binding to succeed.
     */
    @BindView(androidx.legacy.preference.R.id.recycler_view)
    RecyclerView mRecyclerView;
    private NotifCleanAdapter mAdapter;

    @BindView(R.id.f0)
    TextView mCleanBtn;

    @BindView(R.id.wo)
    Toolbar mToolbar;

    private void initData() {
        mPresenter = new NotificationCleanPresenterImpl(this);
        mPresenter.attachView(this);
    }

    private void initView() {
        setContentView(R.layout.aj);
        ButterKnife.bind(this);

        initActionBar(mToolbar, getString(R.string.lv));
        ViewGroup main = findViewById(R.id.q3);
        // Pads the root view by the status-bar height so that content starts below the status bar.
        main.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);
        mAdapter = new NotifCleanAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds 10 above and 10 below each row; these are raw pixels, not dp.
                outRect.top = 10;
                outRect.bottom = 10;
            }
        });
        // Rows can be swiped in both directions to dismiss them; SwipeCallback routes each swipe
        // to the presenter.
        new ItemTouchHelper(new SwipeCallback())
                .attachToRecyclerView(mRecyclerView);
    }

    @OnClick(R.id.f0)
    public void onCleanBtnClick(View view) {
        mPresenter.cleanAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);

        super.onCreate(savedInstanceState);

        // initData runs before initView, so mPresenter exists before any bound click can reach
        // onCleanBtnClick.
        initData();
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.f, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Both items are ignored when PackageUtils reports the activity dead. Home returns
            // true after onBackPressed, while the settings item falls through to super.
            if (!PackageUtils.isActivityDead(this)) {
                onBackPressed();
                return true;
            }
        }else if (id == R.id.az){
            if (!PackageUtils.isActivityDead(this)) {
                startActivity(new Intent(this, NotificationCleanSettingActivity.class));
            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        // Reloading in onResume rather than onCreate means that returning from the permission
        // guide or settings re-checks access and refreshes the list.
        mPresenter.onStart();
        super.onResume();
    }

    /**
     * Removes by adapter position and returns the removed entry so the presenter can delete it
     * from storage.
     */
    @Override
    public NotificationInfo notifyAdapterRemove(int pos) {
        return mAdapter.remove(pos);
    }

    @Override
    public void resetAdapterNotifiData(List<NotificationInfo> notificationInfos) {
        mAdapter.resetNotifications(notificationInfos);
    }

    @Override
    public void startNotifAccessPermissionGuide() {
        Intent intent = new Intent(this, NotificationGuideActivity.class);
        startActivity(intent);
    }

    @Override
    public void updateCleanBtn(boolean isVisible) {
        if (isVisible) {
            mCleanBtn.setVisibility(View.VISIBLE);
        } else {
            mCleanBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Removes by id match; cleanAll calls this once for each notification it emits.
     */
    @Override
    public void notifyAdapterRemove(NotificationInfo info) {
        mAdapter.removeNotif(info);
    }

    /**
     * Swipe-only callback: no drag directions, and swiping toward either start or end.
     */
    class SwipeCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(0, ItemTouchHelper.END | ItemTouchHelper.START);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            // Returning false means rows are never reordered.
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // getAdapterPosition can return -1 while a row is being removed, and that value goes
            // to the presenter unchanged.
            int pos = viewHolder.getAdapterPosition();
            mPresenter.removeAt(pos);
        }
    }
}

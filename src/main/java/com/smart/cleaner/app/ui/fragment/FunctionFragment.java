/*
 * Shows the home functions in a RecyclerView and, when an item is tapped, sends its action through
 * the permission step it needs before starting the target activity. doWith picks the step by
 * comparing the action string. Some actions go through checkFilePermission, one through a runtime
 * permission request, and one through a notification-listener check; the rest go straight to
 * jumpToFunction. On Android 11 and later without all-files access, StoragePermissionCallback
 * opens a settings screen and PermissionRecheckTask polls on the shared handler until access is
 * granted. onActivityResult stops that polling through the checkPermission field.
 */
package com.smart.cleaner.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import home.data.HomeFunctionProvider;
import home.model.HomeFunction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.adapter.FunctionFragAdapter;
import com.smart.cleaner.app.ui.permission.PermissionUI;
import com.smart.cleaner.app.ui.permissionguide.Android11StoragePerDialog;
import com.smart.cleaner.app.ui.permissionguide.NotificationGuideActivity;
import com.smart.cleaner.app.ui.widget.WidgetActivity1;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.PrefsHelper;
import com.smart.cleaner.utils.StatusBarUtils;
import com.smart.cleaner.utils.SystemAccessUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.Arrays;
import java.util.List;

public class FunctionFragment extends Fragment {
    private static final String TAG = StringResolver.decode("");

    @BindView(R.id.p9)
    RecyclerView recyclerView;

    private Unbinder unbinder;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler();
    /**
     * Set by StoragePermissionCallback.confirm to the recheck task it posts, so onActivityResult
     * can remove that exact runnable; null until the dialog is confirmed.
     */
    Runnable checkPermission;
    /**
     * Must match the literal request code StoragePermissionCallback.confirm passes to
     * startActivityForResult, or the recheck would not be removed on return.
     */
    private static final int REQUEST_FILL_PERMISSION_SETTING_FOR_LARGE_FILE = 39030;

    /**
     * The same list goes to the adapter and to the click listener, so a clicked position indexes
     * exactly the list shown.
     */
    private void initRecycleview() {
        List<HomeFunction> arrayList = HomeFunctionProvider.getInstance().getFunctions(getActivity());

        FunctionFragAdapter recyclerAdapter = new FunctionFragAdapter(getActivity(), arrayList);

        recyclerView.setAdapter(recyclerAdapter);

        recyclerAdapter.setOnItemClickListener((contentView, position) -> doWith(arrayList, position));
    }

    /**
     * The action is put on the intent before any branch, so every target activity receives the
     * original value. The first two branches return early because their callbacks call
     * jumpToFunction themselves.
     */
    private void doWith(List<HomeFunction> homeFunctions, int position) {
        HomeFunction homeFunction = homeFunctions.get(position);

        Class[] clazzs = homeFunction.getClasses();
        String action = homeFunction.getAction();
        Intent intent = new Intent();
        intent.putExtra(StringResolver.decode(""), action);
        if (action.equals(StringResolver.decode(""))
                || action.equals(StringResolver.decode(""))
                || action.equals(StringResolver.decode(""))) {
            checkFilePermission(intent, action, clazzs);
            return;
        } else if (action.equals(StringResolver.decode(""))) {
            // The callback ignores allGranted, so the function opens with a fixed action whether
            // the permission was granted or denied.
            PermissionUI.requestPermissions(getActivity(), Arrays.asList(StringResolver.decode("")), (grantedList, deniedList, allGranted) -> {
                jumpToFunction(intent, StringResolver.decode(""), clazzs);
            });
            return;
        } else if (action.equals(StringResolver.decode(""))) {
            // Only the action passed to jumpToFunction changes; the extra set above still holds
            // the original action.
            action = StringResolver.decode("");
        } else if (action.equals(StringResolver.decode(""))) {
            // Without listener access, the guide activity opens instead of the function; request
            // code 0 is not handled in onActivityResult.
            if (!SystemAccessUtils.isNotificationListenerEnabled(getActivity())) {
                intent.setClass(getActivity(), NotificationGuideActivity.class);
                startActivityForResult(intent, 0);
                return;
            }
        }
        jumpToFunction(intent, action, clazzs);
    }

    /**
     * On Android 11 (R) and later, access is checked with isExternalStorageManager, and the
     * dialog's callback carries the pending intent, action and classes. Older versions request a
     * runtime permission and proceed in either outcome.
     */
    private void checkFilePermission(Intent intent, String action, Class<?>[] clazzs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Android11StoragePerDialog permissionDialog = new Android11StoragePerDialog(new StoragePermissionCallback(this, intent, action, clazzs));
                permissionDialog.show(getChildFragmentManager(), StringResolver.decode(""));
            } else {
                jumpToFunction(intent, action, clazzs);
            }
        } else {
            PermissionUI.requestPermissions(getActivity(), Arrays.asList(StringResolver.decode("")), (grantedList, deniedList, allGranted) -> {
                jumpToFunction(intent, action, clazzs);
            });
        }
    }

    /**
     * Package-visible so the callback and the recheck task can finish the launch. It targets
     * clazzs[0], so the array needs at least one entry. For one action, when the stored flag is
     * false (default true), a new Intent to clazzs[1] with its own two extras replaces the earlier
     * one, so that function needs two classes.
     */
    final void jumpToFunction(Intent intent, final String action, Class<?>[] clazzs) {
        // Returns without launching when the host activity is gone, because both the launch and
        // the transition need a live activity.
        if (PackageUtils.isActivityDead(getActivity())) {
            return;
        }
        intent.setClass(getActivity(), clazzs[0]);
        if (action.equals(StringResolver.decode(""))
                && !PrefsHelper.getInstance().getBooleanOrDefault(StringResolver.decode(""), true)) {
            intent = new Intent(getActivity(), clazzs[1]);
            intent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
            intent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.a7, android.R.anim.fade_out);
    }

    private void initViews(View view) {
        // Binding must run before initRecycleview, because recyclerView is only assigned by the
        // binding; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Top padding equal to the status bar height keeps the content below it.
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        initRecycleview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d8, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never reached initViews.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings screen opened from the storage dialog uses this code; returning from
        // it cancels the pending recheck.
        if (requestCode == REQUEST_FILL_PERMISSION_SETTING_FOR_LARGE_FILE) {
            if (handler != null && checkPermission != null) {
                handler.removeCallbacks(checkPermission);
            }
        }
    }

    /**
     * The generated binding routes clicks on view zx here, and they open WidgetActivity1.
     */
    @OnClick(R.id.zx)
    public void onclick(View v) {
        if (v.getId() == R.id.zx) {
            startActivity(new Intent(getActivity(), WidgetActivity1.class));
        }
    }

    public static FunctionFragment newInstance() {
        return new FunctionFragment();
    }

}

package app.boost.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import app.contract.BoostContract;
import app.contract.BoostViewCallback;
import app.log.Logger;
import app.settings.AppSettings;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.boost.BoostAppSelection;
import com.smart.cleaner.app.ui.boost.BoostConfig;
import com.smart.cleaner.app.ui.cleanresult.CleanResultActivity;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.data.memorymodel.BoostListener;
import com.smart.cleaner.data.memorymodel.RunningAppInfo;
import com.smart.cleaner.data.memorymodel.RunningAppListener;
import com.smart.cleaner.utils.FileSizeUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.List;

public class BoostPresenter implements BoostContract, BoostListener, RunningAppListener {
    private static final String LOG_TAG = StringResolver.decode("");
    private BoostViewCallback listener;
    private boolean registerEvents;
    private int cleanedSize;
    private Handler handler;

    public BoostPresenter(boolean registerCallback) {
        registerEvents = registerCallback;
    }

    private void logStart() {
        Logger.log(LOG_TAG, StringResolver.decode(""));
    }

    private String buildResultText(Context context) {
        long cleanSize = AppSettings.getInstance().getResultCleanedSize();
        String str = "";
        if (context != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            if (cleanSize > 0) {
                String[] sizeParts = FileSizeUtils.formatSizeParts(cleanSize);
                String item1 = context.getResources().getString(R.string.cy) + " ";
                TextAppearanceSpan smallSizeStyle = new TextAppearanceSpan(context, R.style.eu);
                TextAppearanceSpan largeSizeStyle = new TextAppearanceSpan(context, R.style.ev);
                TextAppearanceSpan unitStyle = new TextAppearanceSpan(context, R.style.eu);

                int start = stringBuilder.length();
                stringBuilder.append(item1);
                stringBuilder.setSpan(smallSizeStyle, start, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                start = stringBuilder.length();
                stringBuilder.append(sizeParts[0]);
                stringBuilder.setSpan(largeSizeStyle, start, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                start = stringBuilder.length();
                stringBuilder.append(" ");
                stringBuilder.append(sizeParts[1]);
                stringBuilder.setSpan(unitStyle, start, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                str = stringBuilder.toString();
            } else {
                TextAppearanceSpan smallSizeStyle = new TextAppearanceSpan(context, R.style.eu);

                stringBuilder.append(context.getResources().getString(R.string.cz));
                stringBuilder.setSpan(smallSizeStyle, 0, stringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                str = stringBuilder.toString();
            }
        }
        return str;
    }

    @Override
    public void prepareAppList(Context context) {
        if (context == null) {
            return;
        }
        List<RunningAppInfo> appList = BoostAppSelection.getInstance().getApps();
        Logger.log(LOG_TAG, StringResolver.decode("") + appList.toString());
        cleanedSize = 0;
        PackageManager packageManager = context.getPackageManager();
        if (!appList.isEmpty()) {
            for (RunningAppInfo clearAppInfo : appList) {
                if (clearAppInfo.selected) {
                    cleanedSize += clearAppInfo.memorySize;
                }
                clearAppInfo.icon = clearAppInfo.getAppInfo().loadIcon(packageManager);
            }
        }
        AppMemoryManager.INSTANCE.startBoost(appList);
    }

    @Override
    public void openResultPage(Context context, boolean changeStatus) {
        if (context != null) {
            Intent intent = new Intent(context, CleanResultActivity.class);
            intent.putExtra(StringResolver.decode(""), TextUtils.equals(BoostConfig.INSTANCE.getFunctionType(), StringResolver.decode("")) ? 1 : 3);
            intent.putExtra(StringResolver.decode(""), this.buildResultText(context));
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.a7, android.R.anim.fade_out);
        }
    }

    @Override
    public void detach() {
        this.listener = null;
    }

    @Override
    public void onAppScanFinished() {
        Logger.log(LOG_TAG, StringResolver.decode(""));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onKillStart();
                }
            }
        });
    }

    @Override
    public void onAppScanStart() {
        Logger.log(LOG_TAG, StringResolver.decode(""));
        logStart();
    }

    @Override
    public void onAppScanning(RunningAppInfo appInfo) {
        Logger.log(LOG_TAG, StringResolver.decode("") + appInfo.toString());
    }

    @Override
    public void onBoostFinished() {
        Logger.log(LOG_TAG, StringResolver.decode(""));
        AppSettings appSettings = AppSettings.getInstance();
        if (appSettings != null) {
            appSettings.setTotalCleanedSize(appSettings.getTotalCleanedSize() + (cleanedSize * 1024));
            appSettings.setLastCleanedSize(cleanedSize * 1024);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onBoostFinished();
            }
        });
    }

    @Override
    public void onBoostInProgress(int progress, int total) {
        Logger.log(LOG_TAG, StringResolver.decode(""));
        if (listener != null) {
            listener.onBoostInProgress(progress, total);
        }
    }

    @Override
    public void onBoostProgress(int count, int total) {
        if (this.listener != null) {
            this.listener.onBoostProgress(count, total);
        }
    }

    @Override
    public void onBoostStart() {
        Logger.log(LOG_TAG, StringResolver.decode(""));
        logStart();
    }

    @Override
    public void attach(BoostViewCallback listener) {
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
        if (registerEvents) {
            AppMemoryManager.INSTANCE.setScanListener(this);
            AppMemoryManager.INSTANCE.startScan();
        }
        AppMemoryManager.INSTANCE.setBoostListener(this);
    }
}

/*
 * Drives the boost result screen. Attaching a view starts a scan of running apps, collects each
 * app found into BoostAppSelection and records the temperature. startBoost then boosts the
 * selected apps, and scan and boost callbacks are relayed to the view, most of them posted to the
 * main thread. openResultPage marks the boost done and opens the clean result screen with a text
 * comparing the temperature before and after.
 */
package app.boost.result;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import app.boost.contract.ResultPresenter;
import app.boost.contract.ResultView;
import app.log.Logger;
import app.settings.AppSettings;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.boost.BoostAppSelection;
import com.smart.cleaner.app.ui.cleanresult.CleanResultActivity;
import com.smart.cleaner.app.ui.cool.CoolManager;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.data.memorymodel.BoostListener;
import com.smart.cleaner.data.memorymodel.RunningAppInfo;
import com.smart.cleaner.data.memorymodel.RunningAppListener;
import com.smart.cleaner.utils.TemperatureUtils;
import com.tool.fast.smart.cleaner.R;

public class BoostResultPresenter
        implements ResultPresenter, BoostListener, RunningAppListener {


    private static final String eventName = StringResolver.decode("");

    /**
     * Null after detachView; every relayed view callback checks it, so a callback arriving after
     * detaching does nothing.
     */
    private ResultView view;

    private Handler handler;

    public float temperatureBefore;

    public float temperatureAfter;

    @Override
    public void attachView(ResultView view) {
        this.view = view;

        // Created before startScan because the scan callbacks post through it.
        handler = new Handler(Looper.getMainLooper());
        AppMemoryManager.INSTANCE.setBoostListener(this);
        AppMemoryManager.INSTANCE.setScanListener(this);

        AppMemoryManager.INSTANCE.startScan();
        BoostAppSelection.getInstance().clear();

        // Read here so buildResultSummary can subtract the later reading.
        this.temperatureBefore = CoolManager.getInstance().getTemperature();
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    /**
     * Returns null without a context. Example: 40.0 before and 37.5 after give a delta of 2.5, so
     * the text is the R.string.i4 prefix in style fd followed by the formatted 2.5 in style fe. A
     * delta of zero or below gives only R.string.hc.
     */
    private String buildResultSummary(Context context) {
        if (context == null) {
            return null;
        }

        temperatureAfter = CoolManager.getInstance().getTemperature();
        float delta = temperatureBefore - temperatureAfter;

        TextAppearanceSpan spanPrefix = new TextAppearanceSpan(context, R.style.fd);
        TextAppearanceSpan spanValue = new TextAppearanceSpan(context, R.style.fe);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (delta > 0) {
            int start = ssb.length();
            ssb.append(context.getString(R.string.i4));
            int end = ssb.length();
            ssb.setSpan(spanPrefix, start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            start = ssb.length();
            ssb.append(TemperatureUtils.formatTemperature(context, delta, true));
            end = ssb.length();
            ssb.setSpan(spanValue, start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {

            int start = ssb.length();
            ssb.append(context.getString(R.string.hc));
            int end = ssb.length();
            ssb.setSpan(spanPrefix, start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ssb.toString();
    }

    @Override
    public void startBoost(Context context) {
        Logger.log(eventName, StringResolver.decode(""));
        AppMemoryManager.INSTANCE.startBoost(BoostAppSelection.getInstance().getApps());
    }

    @Override
    public void openResultPage(Context context) {
        // A null context returns before the boost is marked done, so nothing is recorded.
        if (context == null) {
            return;
        }

        AppSettings.getInstance().markBoostDone();

        Intent intent = new Intent(context, CleanResultActivity.class);
        intent.putExtra(StringResolver.decode(""), 2);
        // The summary is built now, so the after-temperature is read at the moment the page opens.
        intent.putExtra(StringResolver.decode(""), buildResultSummary(context));
        context.startActivity(intent);
    }

    @Override
    public void onAppScanStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onAppScanStart();
                }
            }
        });
    }

    @Override
    public void onAppScanning(RunningAppInfo appInfo) {
        // Not posted: it touches no view and only adds the app to the shared selection that
        // startBoost later reads.
        BoostAppSelection.getInstance().addApp(appInfo);
    }

    @Override
    public void onAppScanFinished() {
        // Unlike the other view callbacks this one is not posted through the handler, so it
        // reaches the view on the thread that reports the finish.
        if (view != null) {
            view.onAppScanFinished();
        }
    }

    @Override
    public void onBoostStart() {
        Logger.log(eventName, StringResolver.decode(""));

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onBoostStart();
                }
            }
        });
    }

    @Override
    public void onBoostInProgress(int progress, int total) {
        Logger.log(eventName, StringResolver.decode(""));
    }

    @Override
    public void onBoostFinished() {
        Logger.log(eventName, StringResolver.decode(""));

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onBoostFinished();
                }
            }
        });
    }

    @Override
    public void onBoostProgress(int i, int i1) {

    }
}

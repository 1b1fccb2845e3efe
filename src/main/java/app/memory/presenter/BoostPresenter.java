/*
 * Drives a memory boost and presents its result. attach saves the view, creates a main-looper
 * handler and registers this object as the boost listener. prepare then starts the boost on the
 * list from SaverStats, and the start and finish callbacks are posted to the view on the main
 * thread. showResult records completion in settings and opens the result screen with a formatted
 * summary. Callbacks use the handler that attach creates, so attach has to run before prepare.
 */
package app.memory.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import common.contract.BoostPresenterContract;
import common.contract.BoostView;
import app.log.Logger;
import app.settings.AppSettings;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.cleanresult.CleanResultActivity;
import com.smart.cleaner.app.ui.saver.SaverStats;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.data.memorymodel.BoostListener;
import com.tool.fast.smart.cleaner.R;

public class BoostPresenter implements BoostPresenterContract, BoostListener {

    private static final String TAG = StringResolver.decode("");
    private BoostView view;
    private Handler mainHandler;

    @Override
    public void prepare(Context mContext) {
        Logger.log(TAG, StringResolver.decode(""));
        AppMemoryManager.INSTANCE.startBoost(SaverStats.getBoostList());
    }

    /**
     * Returns null when context is null. With a positive saved amount the text is a prefix string,
     * then the number, then a suffix string, each with its own text-appearance span, and the
     * number uses a different style; for example 120 gives prefix + "120" + suffix. Zero or a
     * negative amount yields one fixed string instead.
     */
    private String buildResultText(Context context) {
        String result = null;
        int memSaved = SaverStats.getSavedAmount();
        if (context != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (memSaved > 0) {
                TextAppearanceSpan goodSpan = new TextAppearanceSpan(context,
                        R.style.kd);
                TextAppearanceSpan commonSpan = new TextAppearanceSpan(context,
                        R.style.kc);
                TextAppearanceSpan common2Span = new TextAppearanceSpan(context,
                        R.style.kc);
                // Each span runs from the length before an append to the length after it, so it
                // styles exactly the piece just added.
                int start = builder.length();
                builder.append(context.getString(R.string.ct));
                builder.setSpan(commonSpan, start, builder.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = builder.length();
                builder.append(String.valueOf(memSaved));
                builder.setSpan(goodSpan, start, builder.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                start = builder.length();
                builder.append(context.getString(R.string.cr));
                builder.setSpan(common2Span, start, builder.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                result = builder.toString();
            } else {
                TextAppearanceSpan commonSpan = new TextAppearanceSpan(context,
                        R.style.kc);
                int start = builder.length();
                builder.append(context.getString(R.string.cs));
                builder.setSpan(commonSpan, start, builder.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                result = builder.toString();
            }
        }
        return result;
    }

    @Override
    public void showResult(Context mContext) {
        if (null != mContext) {
            AppSettings.getInstance().markBoostCompleted();
            Intent intent = new Intent(mContext,
                    CleanResultActivity.class);
            // The result screen receives the int 3 and the summary text as extras.
            intent.putExtra(StringResolver.decode(""),
                    3);
            intent.putExtra(StringResolver.decode(""), buildResultText(mContext));
            mContext.startActivity(intent);
        }
    }

    @Override
    public void detach() {
        // Queued runnables test view when they run, so after detach they do nothing.
        this.view = null;
    }

    @Override
    public void onBoostFinished() {
        Logger.log(TAG, StringResolver.decode(""));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onBoostFinished();
                }
            }
        });
    }

    /**
     * Progress ticks are ignored here, and onBoostInProgress only logs.
     */
    @Override
    public void onBoostProgress(int position, int size) {

    }

    @Override
    public void onBoostInProgress(int position, int size) {
        Logger.log(TAG, StringResolver.decode(""));
    }

    @Override
    public void onBoostStart() {
        Logger.log(TAG, StringResolver.decode(""));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int cleanNum = SaverStats.getBoostList().size();
                // Counts of 6 or more become 5, and smaller counts pass unchanged: 8 apps gives 5,
                // 4 gives 4. The list size is read when the runnable runs on the main thread.
                cleanNum = cleanNum >= 6 ? 5 : cleanNum;
                if (view != null) {
                    view.onBoostStart(cleanNum);
                }
            }
        });
    }

    @Override
    public void attach(BoostView view) {
        this.view = view;
        mainHandler = new Handler(Looper.getMainLooper());
        AppMemoryManager.INSTANCE.setBoostListener(this);
    }
}

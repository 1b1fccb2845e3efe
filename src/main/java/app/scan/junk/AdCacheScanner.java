/*
 * Finds ad-cache junk. On an IO thread it reads a map of path to label from the app database,
 * builds an AdCacheJunk for each entry, keeps those with a positive size in items and emits them.
 * On the main thread each emitted item goes to every listener, and onScanComplete is then sent
 * with AD_CACHE.
 */
package app.scan.junk;

import android.content.Context;

import app.data.database.AppDatabaseHelper;

import app.log.Logger;

import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.data.junk.base.JunkScanListener;
import com.smart.cleaner.data.junk.base.JunkScanner;
import com.smart.cleaner.data.junk.base.JunkType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class AdCacheScanner extends JunkScanner {
    private static final String TAG = "f";

    public AdCacheScanner(Context context, List<JunkItem> junkList) {
        super(context, junkList);
    }

    public Disposable scanAdCache(final List<JunkScanListener> sl) {
        Observable<JunkItem> observable = Observable.create(emitter -> {
            AppDatabaseHelper helper = new AppDatabaseHelper(context);
            try {
                Map<String, String> map = helper.getKeyValueMap();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Per-entry catch, so one bad entry is printed and skipped without ending the
                    // scan.
                    try {
                        AdCacheJunk item = new AdCacheJunk(context, entry.getValue(), entry.getKey());
                        if (item.getSize() > 0) {
                            items.add(item);
                            emitter.onNext(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ignored) {
            }
            // Set before onComplete, whose handler checks it.
            scanComplete = true;
            emitter.onComplete();
        });

        // Disposing the returned Disposable stops any further listener calls.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    // With a null or empty listener list, the scan still runs but no one is
                    // notified.
                    if (sl != null && sl.size() > 0) {
                        for (JunkScanListener l : sl) {
                            l.onJunkFound(item);
                        }
                    }
                }, throwable -> {
                    Logger.log(TAG, throwable.getMessage());
                }, () -> {
                    if (scanComplete && sl != null && sl.size() > 0) {
                        for (JunkScanListener l : sl) {
                            l.onScanComplete(JunkType.AD_CACHE);
                        }
                    }
                });
    }
}

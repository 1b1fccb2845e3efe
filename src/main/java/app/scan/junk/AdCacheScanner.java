package app.scan.junk;

import android.content.Context;

import app.data.database.AppDatabaseHelper;

import app.schedulers.IoScheduler;
import app.log.Logger;
import app.mainthread.MainSchedulers;
import app.disposables.Disposable;

import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.data.junk.base.JunkScanListener;
import com.smart.cleaner.data.junk.base.JunkScanner;
import com.smart.cleaner.data.junk.base.JunkType;

import io.reactivex.f;

import java.util.List;
import java.util.Map;

public class AdCacheScanner extends JunkScanner {
    private static final String TAG = "f";

    public AdCacheScanner(Context context, List<JunkItem> junkList) {
        super(context, junkList);
    }

    public Disposable scanAdCache(final List<JunkScanListener> sl) {
        f<JunkItem> observable = f.e(emitter -> {
            AppDatabaseHelper helper = new AppDatabaseHelper(context);
            try {
                Map<String, String> map = helper.getKeyValueMap();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    try {
                        AdCacheJunk item = new AdCacheJunk(context, entry.getValue(), entry.getKey());
                        if (item.getSize() > 0) {
                            junkItems.add(item);
                            emitter.onNext(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ignored) {
            }
            finished = true;
            emitter.onComplete();
        });

        return observable
                .t(IoScheduler.io())
                .l(MainSchedulers.main())
                .q(item -> {
                    if (sl != null && sl.size() > 0) {
                        for (JunkScanListener l : sl) {
                            l.onItemFound(item);
                        }
                    }
                }, throwable -> {
                    Logger.log(TAG, throwable.getMessage());
                }, () -> {
                    if (finished && sl != null && sl.size() > 0) {
                        for (JunkScanListener l : sl) {
                            l.onScanComplete(JunkType.AD_CACHE);
                        }
                    }
                });
    }
}

package app.junk.scanner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import app.data.database.AppDatabaseHelper;

import app.log.Logger;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.data.junk.base.JunkScanListener;
import com.smart.cleaner.data.junk.base.JunkScanner;
import com.smart.cleaner.data.junk.base.JunkType;
import com.smart.cleaner.utils.PackageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppResidualScanner extends JunkScanner {
    private static final String logTag = "";

    public AppResidualScanner(Context context, List<JunkItem> junkItemList) {
        super(context, junkItemList);
    }

    public Disposable scan(List<JunkScanListener> listenerList) {
        List<PackageInfo> packageInfoList = PackageUtils.getInstalledPackages(context);
        HashSet<String> packages = new HashSet<>();

        for (PackageInfo info : packageInfoList) {
            packages.add(info.packageName);
        }

        return Observable.<JunkItem>create(
                        emitter -> {
                            int loaded = 0;
                            int size;
                            AppDatabaseHelper dbHelper = new AppDatabaseHelper(context);
                            long startTime = System.currentTimeMillis();
                            // Read the residual records page by page until a page comes back short
                            do {
                                List<AppResidualJunk> junkList = dbHelper.queryScanResults(loaded, 5000);
                                size = junkList != null ? junkList.size() : 0;
                                loaded += size;
                                if (junkList != null && !junkList.isEmpty()) {
                                    for (AppResidualJunk junk : junkList) {
                                        if (!containsAny(packages, junk.packageNames)) {
                                            if (junk.getSize() > 0) {
                                                items.add(junk);
                                                Log.d(logTag, StringResolver.decode("") + junk.label + StringResolver.decode("") + junk.buildKey());
                                                emitter.onNext(junk);
                                            }
                                        }
                                    }
                                    junkList.clear();
                                }
                            } while (size == 5000);
                            scanComplete = true;
                            emitter.onComplete();
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        junkItem -> {
                            if (listenerList != null && listenerList.size() > 0) {
                                for (JunkScanListener listener : listenerList) {
                                    listener.onJunkFound(junkItem);
                                }
                            }
                        },
                        error -> Logger.log(logTag, error.getMessage()),
                        () -> {
                            if (scanComplete && listenerList != null && listenerList.size() > 0) {
                                for (JunkScanListener listener : listenerList) {
                                    listener.onScanComplete(JunkType.APP_RESIDUAL);
                                }
                            }
                        }
                );
    }

    private static boolean containsAny(Set<String> installedPackages, List<String> residualPackages) {
        for (String packageName : residualPackages) {
            if (installedPackages.contains(packageName)) {
                return true;
            }
        }
        return false;
    }

}

/*
 * Finds files on external storage whose names end in one of three suffixes and groups them into
 * two junk items: one for the first suffix and one for the other two. The walk runs on an io
 * thread, and each non-empty item is added to the shared results and emitted. Listeners then get
 * the items and the completion on the main thread. startScan resets both items first so a rescan
 * starts from nothing, and the returned Disposable cancels the scan.
 */
package app.junk.tmplog;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.log.Logger;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.data.junk.base.JunkScanListener;
import com.smart.cleaner.data.junk.base.JunkScanner;
import com.smart.cleaner.data.junk.base.JunkType;
import com.tool.fast.smart.cleaner.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class TmpLogScanner extends JunkScanner {

    private static final String logTag = "";

    private TmpLogJunkItem logJunk;

    private TmpLogJunkItem tmpJunk;

    public TmpLogScanner(Context context, List<JunkItem> results) {
        super(context, results);
    }

    public Disposable startScan(final List<JunkScanListener> listeners) {

        tmpJunk = null;
        logJunk = null;

        return Observable.<JunkItem>create(emitter -> {
            File storageDir = Environment.getExternalStorageDirectory();
            if (storageDir != null) {
                scanDirectory(storageDir, 0);
            }


            // An item exists only once a file has matched, and it is emitted only if its files add
            // up to more than zero bytes.
            if (tmpJunk != null && tmpJunk.getSize() > 0) {
                items.add(tmpJunk);
                Log.d(logTag, StringResolver.decode(""));
                emitter.onNext(tmpJunk);
            }

            if (logJunk != null && logJunk.getSize() > 0) {
                items.add(logJunk);
                Log.d(logTag, StringResolver.decode("") + logJunk.getSize());
                emitter.onNext(logJunk);
            }

            // Set before completing so the completion handler below reports the scan as done.
            scanComplete = true;
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(junkItem -> {
                    if (null != listeners && listeners.size() > 0) {
                        for (JunkScanListener listener : listeners) {
                            listener.onJunkFound(junkItem);
                        }
                    }
                }, throwable -> {
                    // Items emitted before the failure have already reached the listeners.
                    Logger.log(logTag, throwable.getMessage());
                    notifyScanComplete(listeners);
                }, () -> {
                    if (scanComplete) {
                        notifyScanComplete(listeners);
                    }
                });
    }

    // a failed scan is done too, with what it found: the junk scan waits for every type
    private void notifyScanComplete(List<JunkScanListener> listeners) {
        if (null != listeners && listeners.size() > 0) {
            for (JunkScanListener listener : listeners) {
                listener.onScanComplete(JunkType.TMP_LOG);
            }
        }
    }

    private void scanDirectory(File dir, int depth) {
        // Depth 0 is the storage root, and subdirectories are entered only while depth is below 4.
        // Files are therefore collected from the root and from directories at most four levels
        // below it.
        if (dir == null || !dir.exists() || depth > 4) {
            return;
        }

        File[] files = dir.listFiles();
        // listFiles gives null when a directory cannot be read; such directories are skipped, and
        // so are empty ones.
        if (files == null || files.length == 0) {
            return;
        }

        for (File file : files) {
            if (file.isFile()) {
                String fileName = file.getName();
                // The first suffix wins, so a name matching it never goes to tmpJunk. Each item is
                // made on its first match, so null means nothing of its kind was found.
                if (fileName.endsWith(StringResolver.decode(""))) {
                    if (logJunk == null) {
                        logJunk = new TmpLogJunkItem(context, context.getString(R.string.ke), R.mipmap.z);
                    }
                    logJunk.addPath(file.getAbsolutePath());
                } else if (fileName.endsWith(StringResolver.decode(""))
                        || fileName.endsWith(StringResolver.decode(""))) {
                    if (tmpJunk == null) {
                        tmpJunk = new TmpLogJunkItem(context, context.getString(R.string.sq), R.mipmap.ax);
                    }
                    tmpJunk.addPath(file.getAbsolutePath());
                }

            } else if (depth < 4) {
                scanDirectory(file, depth + 1);
            }
        }
    }

}

/*
 * Relays scan events, by message code, to the callbacks of registered AppSizeLoader objects on the
 * thread of the Handler's looper. Code 1 carries one loader's results and reaches only that
 * loader, and only while it is registered. Codes 2 to 7 are broadcast to every registered loader
 * whose callback is still available. Codes outside 1 to 7 are ignored.
 */
package app.scan.events;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.callback.ScanCallback;
import app.storage.AppSizeLoader;

import app.log.Logger;

import com.smart.cleaner.StringResolver;

import java.util.ArrayList;

public class ScanEventHandler extends Handler {
    private final static String TAG = StringResolver.decode("");
    /**
     * Registered loaders; setListening keeps at most one entry per loader, as judged by equals.
     */
    ArrayList<AppSizeLoader> listeners = new ArrayList<>();

    /**
     * Adds the loader if it is absent and add is true, or removes it if it is present and add is
     * false; any other call changes nothing.
     */
    public void setListening(AppSizeLoader loader, boolean add) {
        Log.d(TAG, StringResolver.decode("") + add);
        if (listeners.contains(loader)) {
            if (!add) {
                Logger.log(TAG, StringResolver.decode("") + loader.running);
                listeners.remove(loader);
            }
        } else {
            if (add) {
                listeners.add(loader);
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.log(TAG, StringResolver.decode("") + Thread.currentThread().getName() + StringResolver.decode("") + msg.what);
        switch (msg.what) {
            case 1: {
                AppSizeLoader result = (AppSizeLoader) msg.obj;
                if (listeners.contains(result)) {
                    // get() can return null; such callbacks are skipped rather than failing.
                    ScanCallback cb = result.listener.get();
                    if (cb != null) {
                        cb.onItemsLoaded(result.results);
                    }
                }
                break;
            }
            case 2:{
                // Code 2 reports the scan start; codes 3 (refresh), 4 (status text), 5 (finish), 6
                // (loading state) and 7 (cancel) each use the same loop.
                for (int i = 0; i < listeners.size(); i++) {
                    ScanCallback cb =listeners.get(i).listener.get();
                    if (cb != null) {
                        cb.onScanStart();
                    }
                }
                break;
            }
            case 3:{
                for (int i = 0; i < listeners.size(); i++) {
                    ScanCallback cb =listeners.get(i).listener.get();
                    if (cb != null) {
                        cb.onDataRefresh();
                    }
                }
                break;
            }
            case 4:{
                for (int i = 0; i < listeners.size(); i++) {
                    ScanCallback cb = listeners.get(i).listener.get();
                    if (cb != null) {
                        // For code 4, obj must be a String or null, or the cast throws.
                        cb.onStatusChanged((String) msg.obj);
                    }
                }
                break;
            }
            case 5:{
                Log.d(TAG,StringResolver.decode(""));
                for (int i = 0; i < listeners.size(); i++) {
                    ScanCallback cb = listeners.get(i).listener.get();
                    if (cb != null) {
                        cb.onScanFinish();
                    }
                }
                break;
            }
            case 6:{
                for (int i = 0; i < listeners.size(); i++) {
                    ScanCallback cb = listeners.get(i).listener.get();
                    if (cb != null) {
                        // arg1 carries the loading flag: any non-zero value means true.
                        cb.onLoadingChanged(msg.arg1 != 0);
                    }
                }
                break;
            }
            case 7:{
                Logger.log(TAG, StringResolver.decode("") + listeners);
                for (int i = 0; i < listeners.size(); i++) {
                    ScanCallback cb = listeners.get(i).listener.get();
                    if (cb != null) {
                        cb.onScanCancel();
                    }
                }
                break;
            }
        }
    }
}

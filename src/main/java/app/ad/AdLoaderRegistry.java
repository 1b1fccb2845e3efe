package app.ad;

import android.content.Context;
import android.text.TextUtils;

import app.group.GroupItem;
import app.report.ReportManager;
import com.simple.mpsdk.adloader.AppLovinAdLoader;
import com.simple.mpsdk.adloader.BaseLoader;
import com.simple.mpsdk.adloader.GoogleAdLoader;
import com.simple.mpsdk.adloader.MoPubAdLoader;
import com.simple.mpsdk.adloader.TradPlusAdLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes and keeps one loader per placement group: the loader of the group's platform (the group's
 * title), set up with the group and with ReportManager as its event sender.
 */
public class AdLoaderRegistry {
    private static AdLoaderRegistry instance;

    private final Context appContext;
    private final Map<String, BaseLoader> loaders = new HashMap<>();

    private AdLoaderRegistry(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized AdLoaderRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoaderRegistry(context);
        }
        return instance;
    }

    public synchronized BaseLoader getLoader(GroupItem group) {
        BaseLoader loader = loaders.get(group.getKey());
        if (loader != null && loader.getGroupItem() == group) {
            return loader;
        }
        loader = createLoader(group);
        if (loader != null) {
            loader.init(appContext, group);
            loader.setEventSender(ReportManager.getInstance());
            loaders.put(group.getKey(), loader);
        }
        return loader;
    }

    private BaseLoader createLoader(GroupItem group) {
        BaseLoader[] candidates = {new AppLovinAdLoader(), new GoogleAdLoader(), new MoPubAdLoader(), new TradPlusAdLoader()};
        for (BaseLoader candidate : candidates) {
            if (TextUtils.equals(candidate.getPlatform(), group.getTitle())) {
                return candidate;
            }
        }
        return null;
    }

    // Drops the loaders, so that the next request makes new ones from the current config.
    public synchronized void release() {
        for (BaseLoader loader : loaders.values()) {
            loader.setListener(null);
        }
        loaders.clear();
    }
}

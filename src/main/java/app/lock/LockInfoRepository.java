/*
 * A static holder: init must run before getInstance, which returns null until then, and a second
 * init replaces the instance. getAllLockInfos joins the launcher apps with the stored lock rows,
 * while setLocked and unlockApp load a package's first row, or a new one, change its flags and
 * save it.
 */
package app.lock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.smart.cleaner.app.ui.applock.databases.bean.CommLockInfo;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The lockable apps (every app with a launcher activity but this one) and their lock state, which
 * is kept as {@link CommLockInfo} rows.
 */
public class LockInfoRepository {

    private static LockInfoRepository instance;

    private final Context context;

    private LockInfoRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        instance = new LockInfoRepository(context);
    }

    public static LockInfoRepository getInstance() {
        return instance;
    }

    public List<CommLockInfo> getAllLockInfos() {
        Map<String, CommLockInfo> stored = new HashMap<>();
        // If several rows share a package, the one found last wins.
        for (CommLockInfo info : DataSupport.findAll(CommLockInfo.class)) {
            stored.put(info.getPackageName(), info);
        }
        List<CommLockInfo> lockInfos = new ArrayList<>();
        Set<String> packages = new HashSet<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            String packageName = resolveInfo.activityInfo.packageName;
            // packages.add returns false on a second sighting, so an app with several launcher
            // activities is listed once.
            if (packageName.equals(context.getPackageName()) || !packages.add(packageName)) {
                continue;
            }
            CommLockInfo info = stored.get(packageName);
            // Apps never stored get a fresh row that is not saved here.
            lockInfos.add(info != null ? info : new CommLockInfo(packageName));
        }
        return lockInfos;
    }

    public List<CommLockInfo> queryLockInfos(String packageName) {
        return DataSupport.where("packageName = ?", packageName).find(CommLockInfo.class);
    }

    /** Turns the lock of an app on or off. */
    public void setLocked(String packageName, boolean locked) {
        CommLockInfo info = find(packageName);
        info.setLocked(locked);
        // Clears the one-time unlock, so the pattern is asked for again whichever way the lock was
        // set.
        info.setSetUnLock(false);
        info.saveOrUpdate();
    }

    /** Lets the user into a locked app once the pattern was drawn right, until it is locked again. */
    public void unlockApp(String packageName) {
        CommLockInfo info = find(packageName);
        info.setSetUnLock(true);
        info.saveOrUpdate();
    }

    private CommLockInfo find(String packageName) {
        List<CommLockInfo> infos = queryLockInfos(packageName);
        // With no row yet, the new one is inserted by saveOrUpdate.
        return infos.isEmpty() ? new CommLockInfo(packageName) : infos.get(0);
    }
}

/*
 * Plain holder whose public field carries a list of lock entries between callers.
 */
package app.lock.model;

import com.smart.cleaner.app.ui.applock.databases.bean.CommLockInfo;

import java.util.List;

public class LockInfoHolder {
    public List<CommLockInfo> lockInfos;
}

package app.lockrecord;

/**
 * The lock state the lock worker reads: which app was unlocked last and when, and the delay after
 * which an unlocked app locks again.
 */
public class LockRecordStore {

    private static volatile long unlockTime;
    private static volatile String unlockedPackage;
    private static volatile long autoLockTime;
    private static volatile boolean autoLockEnabled;

    public static void setUnlockTime(long time) {
        unlockTime = time;
    }

    public static long getUnlockTime() {
        return unlockTime;
    }

    public static void setUnlockedPackage(String packageName) {
        unlockedPackage = packageName;
    }

    public static String getUnlockedPackage() {
        return unlockedPackage;
    }

    public static void setAutoLockTime(long time) {
        autoLockTime = time;
    }

    public static long getAutoLockTime() {
        return autoLockTime;
    }

    public static void setAutoLockEnabled(boolean enabled) {
        autoLockEnabled = enabled;
    }

    public static boolean isAutoLockEnabled() {
        return autoLockEnabled;
    }
}

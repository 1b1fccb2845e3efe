/*
 * Forwards one event to several analytics back ends, each reached by reflection and each guarded
 * by its own channel name. Before a send, canSend checks a remote config flag, an allow-list or
 * block-list, and a per-channel send count kept in preferences. After a reflective call returns
 * without throwing, incrementCount raises that channel's count and records the channel name in a
 * stored set. resetCountsIfVersionChanged uses that set to zero every recorded count when
 * PrefStore.currentVersion differs from the stored version. Every failure is caught and logged, so
 * no caller ever sees an exception.
 */
package app.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.config.ConfigStore;
import app.logging.AppLogger;
import app.prefs.PrefStore;
import com.smart.cleaner.StringResolver;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class EventTracker {
    private static final String keyTemplate = StringResolver.decrypt("");
    private static final String countTemplate = StringResolver.decrypt("");
    private static final String versionKey = StringResolver.decrypt("");
    private static final String sentKeysKey = StringResolver.decrypt("");

    static {
        StringResolver.decrypt("");
    }

    // An event goes out only if the channel is enabled, the event passes the lists and the send cap is not reached.
    private static boolean canSend(Context context, String event, String sub, boolean isB) {
        boolean bl = false;
        boolean canList = false, canMax = false, canEnabled = false;
        try {
            // isB is only the fallback used when the config value is empty. Any non-empty value
            // other than "true" (case-insensitive) turns the channel off, whatever isB says. The
            // list and cap checks run only for enabled channels, and any exception leaves bl
            // false, so the send is blocked.
            canEnabled = readBoolean(context, StringResolver.decrypt("") + sub, isB);
            if (canEnabled) {
                canList = isAllowedByList(context, event, sub);
                canMax = isUnderCap(context, sub);
            }
            if (canEnabled && canList && canMax) {
                bl =true;
            }
            AppLogger.logVerbose(StringResolver.decrypt(""), StringResolver.decrypt("") + event + StringResolver.decrypt("") + sub
                    + StringResolver.decrypt("") + bl + StringResolver.decrypt("") + bl
                    + StringResolver.decrypt("") + canList + StringResolver.decrypt("") + canMax);
        } catch (Exception e) {
        }
        return bl;
    }

    private static long getThreshold(Context context, String type) {
        // keyTemplate is filled with the channel name, so each channel reads its own cap from
        // config.
        String key = String.format(Locale.getDefault(), keyTemplate, type);
        String k = ConfigStore.getInstance(context).getString(key);
        // The default cap is 1000 when the config value is empty or fails Long.parseLong. For
        // example, "50" gives a cap of 50, while "abc" gives 1000.
        long bl = 1000L;
        if (!TextUtils.isEmpty(k)) {
            try {
                bl = Long.parseLong(k);
            } catch (Exception e) {
            }
        }
        return bl;
    }

    private static boolean isUnderCap(Context context, String type) {
        boolean bl = false;
        try {
            // The reset must run before the count is read, or a stale count from the previous
            // version could block the first sends.
            resetCountsIfVersionChanged(context);
            String key = String.format(Locale.getDefault(), countTemplate, type);
            long limit = PrefStore.readLong(context, key);
            long max = getThreshold(context, type);
            AppLogger.logVerbose(StringResolver.decrypt(""), StringResolver.decrypt("") + type + StringResolver.decrypt("") + limit + StringResolver.decrypt("") + max);
            // The limit is strict: with the default cap, a count of 999 still allows a send and
            // 1000 blocks it. An exception anywhere above returns false, which blocks the send.
            bl = limit < max;
        } catch (Exception e) {
            AppLogger.logVerbose(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }
        return bl;
    }

    private static void incrementCount(Context context, String k) {
        try {
            String key = String.format(Locale.getDefault(), countTemplate, k);
            // This is a plain read, add one, then write back. Two sends on the same channel at the
            // same moment can therefore both read the same value.
            long c = PrefStore.getLong(context, key, 0L);
            PrefStore.putLong(context, key, c + 1);
            // The channel name must be recorded here, because resetCountsIfVersionChanged zeroes
            // only channels listed in that set.
            recordSentKey(context, k);
        } catch (Exception e) {
            AppLogger.logVerbose(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }
    }

    private static void resetCountsIfVersionChanged(Context context) {
        long cv = PrefStore.currentVersion();
        // A missing stored version reads as 0, so the first call with a non-zero current version
        // takes the reset branch even though no counts exist yet.
        long sv = PrefStore.getLong(context, versionKey, 0L);
        if (cv != sv) {
            Set<String> keys = PrefStore.getStringSet(context, sentKeysKey);
            if (keys != null && !keys.isEmpty()) {
                for (String k : keys) {
                    String ck = String.format(Locale.getDefault(), countTemplate, k);
                    // Counters are set to 0 rather than removed, and the channel names stay in the
                    // set.
                    PrefStore.putLong(context, ck, 0);
                }
            }
            // The new version is stored only after every counter has been zeroed, so later calls
            // skip the loop until the version changes again.
            PrefStore.putLong(context, versionKey, cv);
        }
    }

    private static void recordSentKey(Context context, String k) {
        Set<String> existing = PrefStore.getStringSet(context, sentKeysKey);
        Set<String> updated;
        if (existing == null || existing.isEmpty()) {
            updated = new HashSet<>();
        } else {
            // The update is made on a fresh copy, so the set returned by PrefStore is never
            // modified in place.
            updated = new HashSet<>(existing);
        }
        // Adding a channel that is already recorded leaves the set unchanged, so repeated sends do
        // not grow it.
        updated.add(k);
        AppLogger.logVerbose(StringResolver.decrypt(""), StringResolver.decrypt("") + updated);
        PrefStore.putStringSet(context, sentKeysKey, updated);
    }

    // A non-empty allow-list decides alone; otherwise the block-list is checked.
    private static boolean isAllowedByList(Context context, String event, String sub) {
        try {
            String whiteListKey = StringResolver.decrypt("") + sub + StringResolver.decrypt("");
            String r = ConfigStore.getInstance(context).getString(whiteListKey);
            if (!TextUtils.isEmpty(r)) {
                // Matching is exact and case-sensitive against the split config string. For
                // example, if the allow-list holds "open" and "close", then "open" passes and
                // "scan" is refused, even when the block-list is empty.
                List<String> list = Arrays.asList(r.split(StringResolver.decrypt("")));
                AppLogger.logVerbose(StringResolver.decrypt(""), sub + StringResolver.decrypt("") + list);
                if (list != null) {
                    return list.contains(event);
                }
            }
            String blackListKey = StringResolver.decrypt("") + sub + StringResolver.decrypt("");
            String b = ConfigStore.getInstance(context).getString(blackListKey);
            if (!TextUtils.isEmpty(b)) {
                List<String> list = Arrays.asList(b.split(StringResolver.decrypt("")));
                AppLogger.logVerbose(StringResolver.decrypt(""), sub + StringResolver.decrypt("") + list);
                if (list != null) {
                    return !list.contains(event);
                }
            }
        } catch (Exception e) {
        }
        // An event is allowed when both lists are empty or missing, and also when reading them
        // throws.
        return true;
    }

    private static boolean parseBooleanOr(String value, boolean or) {
        boolean r = or;
        try {
            if (!TextUtils.isEmpty(value)) {
                // An empty value keeps the fallback. Otherwise Boolean.parseBoolean decides:
                // "TRUE" gives true, "yes" gives false.
                r = Boolean.parseBoolean(value);
            }
        } catch (Exception e) {
        }
        return r;
    }

    private static boolean readBoolean(Context context, String key, boolean o) {
        String k = ConfigStore.getInstance(context).getString(key);
        boolean r = parseBooleanOr(k, o);
        return r;
    }

    /**
     * Copies each entry into the Bundle through the put method for its boxed type. Any other type,
     * such as Character or a list, is stored as its String.valueOf text. Entries with a null or
     * empty key, or a null value, are skipped.
     */
    private static void fillBundle(Map<String, ?> params, Bundle bundle) {
        if(params == null ||bundle == null || params==null || params.isEmpty()) {
            return;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if(entry == null) {
                continue;
            }
            String key = entry.getKey();
            Object value =  entry.getValue();
            if(!TextUtils.isEmpty(key) && value != null) {

                if( value  instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                }else if( value  instanceof Float) {
                    bundle.putFloat(key, (Float) value);
                }else if( value  instanceof Double) {
                    bundle.putDouble(key, (Double) value);
                }else if( value  instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                }else if( value  instanceof Byte) {
                    bundle.putByte(key, (Byte) value);
                }else if( value  instanceof Short) {
                    bundle.putShort(key, (Short) value);
                }else if( value  instanceof Long) {
                    bundle.putLong(key, (Long) value);
                }else if( value  instanceof String) {
                    String s = (String) value;
                    bundle.putString(key, s);
                }else {
                    String s = String.valueOf(value);
                    bundle.putString(key, s);
                }

            }
        }

    }

    /**
     * One call fans out to five sends, each gated by its own channel name. One event can therefore
     * count against up to five separate caps. sendMapEvent and the five-argument
     * sendBundleEventViaInstance are passed false, so those channels stay off unless config turns
     * them on. The other three calls default to on.
     */
    public static void logEvent(Context context, String type, String target, Map<String, ?> params) {
        sendStringMapEvent(context, type, target, params);
        sendMapEvent(context, type, target, params, false);
        sendBundleEventViaInstance(context, type, target, params, false);

        sendMapEventDeclared(context, type, target, params);
        sendBundleEventForced(context, type, target, params);
    }
    public static void logEventForced(Context context, String type, String target, Map<String, ?> params) {
        // Only the map channel is used here, and it defaults to enabled when its config flag is
        // empty.
        sendMapEvent(context, type, target, params, true);
    }

    public static void sendMapEvent(Context context, String type, String target, Map<String, ?> params, boolean canIgnore) {
        String filterType = StringResolver.decrypt("");
        if(!canSend(context, type, filterType, canIgnore)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Unlike the Bundle variants, nothing is put in place of an empty target. The event type
        // is not copied into the map.
        if(!TextUtils.isEmpty(target)) {
            String k = StringResolver.decrypt("");
            map.put(k, target);

        }

        if(params != null && !params.isEmpty()) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if(entry == null) {
                    continue;
                }
                String key = entry.getKey();
                Object value =  entry.getValue();
                if(!TextUtils.isEmpty(key) && value != null) {
                    // Values keep their original object types here; they are not turned into
                    // strings. Params are added after the target, so a param with the same key as
                    // the target entry replaces it.
                    map.put(key, value);

                }
            }
        }
        AppLogger.logVerbose(StringResolver.decrypt(""), filterType + StringResolver.decrypt("") + type + StringResolver.decrypt("") + map);
        String e =null;
        try {
               {
                Class<?> cls = Class.forName(StringResolver.decrypt(""));
                // A no-argument static factory supplies the instance, and the three-argument send
                // is then called on that instance.
                Method m = cls.getMethod(StringResolver.decrypt(""));
                Object i = m.invoke(null);
                Method send = cls.getMethod(StringResolver.decrypt(""), Context.class, String.class, Map.class);
                send.invoke(i, context, type, map);
                // The count rises only when invoke returned normally. Any Exception or Error, such
                // as a missing class or method, skips the increment and is logged instead.
                incrementCount(context, filterType);
            }

        } catch ( Exception ee) {
            e = String.valueOf(ee);
        }catch (Error ee) {
            e = String.valueOf(ee);
        }
        if(!TextUtils.isEmpty(e)) {
            AppLogger.logVerboseDebug(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }

    }

    public static void sendBundleEventForced(Context context, String type, String target, Map<String, ?> params) {
        sendBundleEvent(context, type, target, params, true);
    }

    /**
     * canIgnore is passed to canSend as the default for the channel's enabled flag when config has
     * no value.
     */
    public static void sendBundleEvent(Context context, String type, String target, Map<String, ?> params, boolean canIgnore) {
        String filterType = StringResolver.decrypt("");
        if(!canSend(context, type, filterType, canIgnore)) {
            return;
        }
        Bundle map = new Bundle();
        if(!TextUtils.isEmpty(target)) {
            String k = StringResolver.decrypt("");
            map.putString(k, target);

        }else {
            String k = StringResolver.decrypt("");
            // When the target is empty, the event type is stored under the key instead, so the
            // Bundle always carries one identifying string.
            map.putString(k, type);
        }

        // fillBundle runs after the target entry is put, so a param with the same key overwrites
        // it.
        fillBundle(params, map);

        AppLogger.logVerbose(StringResolver.decrypt(""), filterType + StringResolver.decrypt("") + type + StringResolver.decrypt("") + map);
        String e =null;
        try {
            {
                Class<?> cls = Class.forName(StringResolver.decrypt(""));
                Method send = cls.getMethod(StringResolver.decrypt(""), String.class, Bundle.class);
                // The send is called as a static method, which is why the receiver is null.
                send.invoke(null, type, map);
                incrementCount(context, filterType);
            }

        } catch ( Exception ee) {
            e = String.valueOf(ee);
        }catch (Error ee) {
            e = String.valueOf(ee);
        }
        if(!TextUtils.isEmpty(e)) {
            AppLogger.logVerboseDebug(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }

    }

    public static void sendBundleEventViaInstance(Context context, String type, String target, Map<String, ?> params) {
        // This overload defaults the channel to enabled, unlike the false that logEvent passes to
        // the five-argument form.
        sendBundleEventViaInstance(context, type, target, params, true);
    }

    public static void sendBundleEventViaInstance(Context context, String type, String target, Map<String, ?> params, boolean canIgnore) {
        String filterType = StringResolver.decrypt("");
        if(!canSend(context, type, filterType, canIgnore)) {
            return;
        }
        Bundle map = new Bundle();
        if(!TextUtils.isEmpty(target)) {
            String k = StringResolver.decrypt("");
            map.putString(k, target);

        }else {
            String k = StringResolver.decrypt("");
            map.putString(k, type);
        }

        fillBundle(params, map);

        AppLogger.logVerbose(StringResolver.decrypt(""), filterType + StringResolver.decrypt("") + type + StringResolver.decrypt("") + map);
        String e =null;
        try {
            {
                Class<?> cls = Class.forName(StringResolver.decrypt(""));
                Method m = cls.getMethod(StringResolver.decrypt(""), Context.class);
                // The factory here needs the Context. Its result is the receiver for the (String,
                // Bundle) send.
                Object i = m.invoke(null, context);
                Method send = cls.getMethod(StringResolver.decrypt(""), String.class, Bundle.class);
                send.invoke(i, type, map);
                incrementCount(context, filterType);
            }

        } catch ( Exception ee) {
            e = String.valueOf(ee);
        }catch (Error ee) {
            e = String.valueOf(ee);
        }
        if(!TextUtils.isEmpty(e)) {
            AppLogger.logVerboseDebug(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }

    }

    public static void sendMapEventDeclared(Context context, String type, String target, Map<String, ?> params) {
        sendMapEventDeclared(context, type, target, params, true);
    }

    /**
     * Builds the same object-valued map as sendMapEvent, including skipping the target when it is
     * empty, but calls a static method.
     */
    public static void sendMapEventDeclared(Context context, String type, String target, Map<String, ?> params, boolean canIgnore) {
        String filterType = StringResolver.decrypt("");
        if(!canSend(context, type, filterType, canIgnore)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(target)) {
            String k = StringResolver.decrypt("");
            map.put(k, target);

        }

        if(params != null && !params.isEmpty()) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if(entry == null) {
                    continue;
                }
                String key = entry.getKey();
                Object value =  entry.getValue();
                if(!TextUtils.isEmpty(key) && value != null) {
                    map.put(key, value);

                }
            }
        }
        AppLogger.logVerbose(StringResolver.decrypt(""), filterType + StringResolver.decrypt("") + type + StringResolver.decrypt("") + map);
        String e =null;
        try {
            {
                Class<?> cls = Class.forName(StringResolver.decrypt(""));
                // getDeclaredMethod finds only methods declared by that class itself, not
                // inherited ones.
                Method send = cls.getDeclaredMethod(StringResolver.decrypt(""), String.class, Map.class);
                send.invoke(null, type, map);
                incrementCount(context, filterType);
            }

        } catch ( Exception ee) {
            e = String.valueOf(ee);
        }catch (Error ee) {
            e = String.valueOf(ee);
        }
        if(!TextUtils.isEmpty(e)) {
            // Failures here go to logVerbose rather than logVerboseDebug, which the other send
            // methods use.
            AppLogger.logVerbose(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }

    }

    public static void sendStringMapEvent(Context context, String type, String target, Map<String, ?> params) {
        sendStringMapEvent(context, type, target, params, true);
    }

    /**
     * canIgnore is the fallback for the enabled flag when this channel's config value is empty.
     */
    public static void sendStringMapEvent(Context context, String type, String target, Map<String, ?> params, boolean canIgnore) {
        String filterType = StringResolver.decrypt("");

        if(!canSend(context, type, filterType, canIgnore)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(target)) {
            String k = StringResolver.decrypt("");
            map.put(k, target);

        }else {
            // As with the Bundle variants, an empty target is replaced by the event type.
            map.put(StringResolver.decrypt(""), type);
        }


        if(params != null && !params.isEmpty()) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if(entry == null) {
                    continue;
                }
                String key = entry.getKey();
                Object value =  entry.getValue();
                if(!TextUtils.isEmpty(key) && value != null) {
                    if( value  instanceof String) {
                        String s = (String) value;
                        map.put( entry.getKey(), s);
                    }else {
                        // Every non-String value is stringified: Integer 5 becomes "5", and
                        // Boolean true becomes "true".
                        String s = String.valueOf(value);
                        map.put( entry.getKey(), s);
                    }

                }
            }
        }

        AppLogger.logVerbose(StringResolver.decrypt(""), filterType + StringResolver.decrypt("") + type + StringResolver.decrypt("") + map);
        String e =null;
        try {
            {
                Class<?> cls = Class.forName(StringResolver.decrypt(""));
                // This is a static send taking (Context, String, Map), looked up among the class's
                // own declared methods.
                Method send = cls.getDeclaredMethod(StringResolver.decrypt(""), Context.class, String.class, Map.class);
                send.invoke(null, context, type, map);
                incrementCount(context, filterType);
            }
        } catch ( Exception ee) {
            e = String.valueOf(ee);
        }catch (Error ee) {
            e = String.valueOf(ee);
        }
        if(!TextUtils.isEmpty(e)) {
            AppLogger.logVerboseDebug(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }


    }

}

/*
 * Process-wide wrapper over the default SharedPreferences. getInstance lazily creates one shared
 * PrefsHelper, init binds it to a Context and opens the preferences, and the typed getters and
 * putters then read or write single keys. init must run before any getter or putter, because prefs
 * stays null until then. Writes go through apply, so the in-memory values change at once and are
 * saved to disk asynchronously.
 */
package com.smart.cleaner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
    private static volatile PrefsHelper instance;
    private PrefsHelper() {

    }
    /**
     *Double Check Lock(DCL)：即双重锁判断机制
     *  由于JVM存在两次重排序，其一是编译器造成的重排序，另一个是处理器重排序，
     *  最终执行instance = new Singleton()可以划分为以下三个步骤：
     *      1.memory = allocate();    // 1：分配内存
     *      2.ctorInstance（memory);   // 2：初始化对象
     *      3.instance = memory;     // 3：设置instance引用
     *      步骤2和3间，可能会重排序：
     *      1.memory = allocate();    // 1：分配内存
     *      3.instance = memory;     // 3：设置instance引用
     *      2.ctorInstance（memory);   // 2：初始化对象
     *      在多线程情况下，线程A在执行时CPU可能乱序执行：
     *      1.memory = allocate();    // A1:分配内存
     *      3.instance = memory;     // A3:设置instance不为null；    此时B线程执行if (instance == null)判断，跳过同步代码直接返回instance引用；
     *      2.ctorInstance（memory);   // A2:初始化对象;          而A在执行A2前，就将instance返回了
     *      如果在A2未执行完整初始化前，线程B就拿到该instance的引用，很明显会出现取值错误的情况（特别是在单例模式实现中，若instance实现为一个对象，尤为明显）
     *      而由于volatile的禁止重排序特性，解决了DCL失效问题，确保对象的正常初始化：
     *      memory = allocate();    // 1：分配内存
     *      ctorInstance（memory);   // 2：初始化对象
     *      instance = memory;     // 3：设置instance引用
     */

    public static PrefsHelper getInstance() {
        // 第一次判断，如果instance 不为null，则不需要获取同步锁，提升性能
        if(instance == null){
            //同步代码块，即第二次判断，保证只能有一个线程进入代码块
            synchronized (PrefsHelper.class) {
                // Second check inside the lock: a thread that waited here while another thread
                // created the instance must not create a second one.
                if(instance == null){
                    instance = new PrefsHelper();
                }
                return instance;
            }
        }
        return instance ;
    }

    /**
     * Both fields are set only by init. Once they are non-null neither is replaced, so later init
     * calls keep the first Context and preferences.
     */
    private SharedPreferences prefs;
    private Context context;

    public void init(Context context){
        if( this.context == null ){
            this.context = context;
        }

        if( prefs == null ) {
            prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        }
    }

    /**
     * A missing key reads as false. A key stored with another type makes SharedPreferences throw
     * ClassCastException.
     */
    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }

    public int getInt(String key) {
        return prefs.getInt(key,0);
    }

    public int getIntOrDefault(String key, int defaultValue) {
        return prefs.getInt(key,defaultValue);
    }

    public void putInt(String key, int value){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key,value);
        editor.apply();
    }

    /**
     * The int fallback is widened to long, so a missing key with defaultValue 5 returns 5L.
     */
    public long getLong(String key,int defaultValue){
       return prefs.getLong(key,defaultValue);
    }

    public void putLong(String key,long defaultValue){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key,defaultValue);
        editor.apply();
    }

    /**
     * A missing key reads as the empty string rather than null. getStringOrDefault returns
     * whatever fallback it is given, null included.
     */
    public String getString(String key){
        return prefs.getString(key,"");
    }

    public String getStringOrDefault(String key, String defaultString){
        return prefs.getString(key,defaultString);
    }

    public void putString(String key,String string ){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key,string);
        editor.apply();
    }
}

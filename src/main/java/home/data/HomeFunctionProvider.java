/*
 * Builds the tool tiles, one HomeFunction per feature. Each tile has a title and icon resource, an
 * action string, and the screen classes to open. getFunctions makes a fresh list on each call, so
 * a caller may change it without affecting later calls. The shared instance holds no state.
 */
package home.data;

import android.content.Context;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.applock.gui.LockDeleteSelfPasswordAct;
import com.smart.cleaner.app.ui.applock.gui.LockMasterAct;
import com.smart.cleaner.app.ui.appmanager.AppManagerActivity;
import com.smart.cleaner.app.ui.clipboardmanager.ClipboardManagerActivity;
import com.smart.cleaner.app.ui.genscan.GenScanActivity;
import com.smart.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.smart.cleaner.app.ui.largefile.LargeFileAct;
import com.smart.cleaner.app.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.smart.cleaner.app.ui.privatePhoto.ui.PrivacyPhotoHomeActivity;
import com.smart.cleaner.app.ui.wifispeed.WSTActivity;
import com.tool.fast.smart.cleaner.R;

import home.model.HomeFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * The tools tab's list: every feature screen of the app. Boost, CPU cooler and battery saver are
 * GenScanActivity with their action as the "from" extra, as the home tab and the router open it;
 * app lock opens LockMasterAct, or LockDeleteSelfPasswordAct once a password is set.
 */
public class HomeFunctionProvider {

    /**
     * Created eagerly with the class; getInstance always returns this same object.
     */
    private static final HomeFunctionProvider INSTANCE = new HomeFunctionProvider();

    public static HomeFunctionProvider getInstance() {
        return INSTANCE;
    }

    public List<HomeFunction> getFunctions(Context context) {
        // The tiles appear in this list in the order they are added below.
        List<HomeFunction> functions = new ArrayList<>();
        functions.add(new HomeFunction(R.string.j7, R.drawable.km, StringResolver.decode(""), JunkCleanActivity.class));
        // This tile and the next two all open GenScanActivity; their title and icon resources
        // differ.
        functions.add(new HomeFunction(R.string.ay, R.drawable.kg, StringResolver.decode(""), GenScanActivity.class));
        functions.add(new HomeFunction(R.string.az, R.drawable.kh, StringResolver.decode(""), GenScanActivity.class));
        functions.add(new HomeFunction(R.string.ax, R.drawable.kf, StringResolver.decode(""), GenScanActivity.class));
        functions.add(new HomeFunction(R.string.lv, R.drawable.kk, StringResolver.decode(""), NotificationCleanerActivity.class));
        // The only tile with two screen classes; the choice between them is made outside this
        // class.
        functions.add(new HomeFunction(R.string.nn, R.drawable.kj, StringResolver.decode(""), LockMasterAct.class, LockDeleteSelfPasswordAct.class));
        functions.add(new HomeFunction(R.string.c5, R.drawable.kl, StringResolver.decode(""), AppManagerActivity.class));
        functions.add(new HomeFunction(R.string.jm, R.drawable.ke, StringResolver.decode(""), LargeFileAct.class));
        functions.add(new HomeFunction(R.string.on, R.drawable.ki, StringResolver.decode(""), PrivacyPhotoHomeActivity.class));
        functions.add(new HomeFunction(R.string.gk, R.drawable.m9, StringResolver.decode(""), ClipboardManagerActivity.class));
        functions.add(new HomeFunction(R.string.b1, R.drawable.m7, StringResolver.decode(""), WSTActivity.class));
        return functions;
    }
}

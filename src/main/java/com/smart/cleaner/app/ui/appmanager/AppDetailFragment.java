/*
 * Shows the details of one installed app: name, optional version, size, install date and package
 * name come from the fragment arguments. The icon is looked up from the package manager, with a
 * built-in drawable as fallback. onCreate copies the arguments into fields through initData.
 * onCreateView then inflates the layout, binds the views through ButterKnife and writes those
 * fields into them, so the argument bundle must be set before the fragment is created.
 */
package com.smart.cleaner.app.ui.appmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.BaseFragment;
import com.tool.fast.smart.cleaner.R;

import app.log.Logger;

public class AppDetailFragment extends BaseFragment {
    /**
     * Argument keys read in initData; a caller building the bundle has to store its values under
     * these same keys for them to appear.
     */
    public static final String TAG = StringResolver.decode("");
    public static final String KEY_APP_NAME = StringResolver.decode("");
    public static final String KEY_APP_VERSION = StringResolver.decode("");
    public static final String KEY_APP_PACKAGENAME = StringResolver.decode("");
    public static final String KEY_APP_DATE = StringResolver.decode("");
    public static final String KEY_APP_SIZE = StringResolver.decode("");
    public static final String KEY_APP_ICON = StringResolver.decode("");

    @BindView(R.id.c7)
    ImageView iconImage;
    @BindView(R.id.cd)
    TextView appNameView;
    @BindView(R.id.cj)
    TextView versionView;
    @BindView(R.id.ch)
    TextView sizeView;
    @BindView(R.id.cf)
    TextView packageView;
    @BindView(R.id.c6)
    TextView dateView;
    @BindView(R.id.zg)
    LinearLayout versionContainer;

    /**
     * Copied from the arguments in onCreate and read only when the view is built; a value whose
     * key is missing stays null.
     */
    String appName;
    String appPackageName;
    String versionName;
    String appInstallTime;
    String appSize;
    Drawable iconDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.de, container, false);
        initView(view);
        return view;
    }

    private void initData() {
        // The version stays null when its key is absent, which makes initView hide the version row
        // instead of showing an empty value.
        if (getArguments().containsKey(KEY_APP_VERSION)) {
            versionName = getArguments().getString(KEY_APP_VERSION);
        }

        appName = getArguments().getString(KEY_APP_NAME);
        appPackageName = getArguments().getString(KEY_APP_PACKAGENAME);

        if (getArguments().containsKey(KEY_APP_PACKAGENAME)) {
            iconDrawable = getIconDrawable(this.appPackageName);
        }

        // Fall back to the default icon when the package icon cannot be loaded
        if (iconDrawable == null) {
            iconDrawable = getResources().getDrawable(R.mipmap.bv);
        }

        appSize = getArguments().getString(KEY_APP_SIZE);
        appInstallTime = getArguments().getString(KEY_APP_DATE);

        Logger.log(TAG, StringResolver.decode("") + appName);
    }

    private void initView(View rootView) {
        Logger.log(TAG, StringResolver.decode(""));
        setUnbinder(ButterKnife.bind(this, rootView));

        iconImage.setImageDrawable(iconDrawable);
        appNameView.setText(appName);
        String version = "";

        // INVISIBLE rather than GONE keeps the row's space in the layout, so the rows below do not
        // shift up.
        if (versionName != null) {
            version = versionName;
            versionView.setText(version);
        } else {
            versionContainer.setVisibility(View.INVISIBLE);
        }

        // Size, date and package lines are each a string resource label followed by the value;
        // string concatenation turns a missing value into the text null after the label.
        String sizeString = getResources().getString(R.string.c8);
        sizeString += appSize;
        sizeView.setText(sizeString);

        String dateString = getResources().getString(R.string.c6);
        dateString += appInstallTime;
        dateView.setText(dateString);

        String packageString = getResources().getString(R.string.c7);
        packageString += appPackageName;
        packageView.setText(packageString);
    }

    /**
     * Returns the installed package's icon, or null when the package is not installed; getContext
     * must be non-null, so this only works while the fragment is attached, as it is during
     * onCreate.
     */
    public Drawable getIconDrawable(String packageName) {
        ApplicationInfo appInfo = null;
        PackageManager packageManager = null;

        try {
            packageManager = this.getContext().getApplicationContext().getPackageManager();
            appInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Package is not installed; no icon is returned
        }
        if (packageManager != null && appInfo != null) {
            return packageManager.getApplicationIcon(appInfo);
        }
        return null;
    }
}

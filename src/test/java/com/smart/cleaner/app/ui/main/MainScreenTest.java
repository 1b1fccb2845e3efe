package com.smart.cleaner.app.ui.main;

import start.MainProcess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import app.settings.AppSettings;
import butterknife.internal.DebouncingOnClickListener;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.main.view.MineFragment;
import com.smart.cleaner.app.ui.settings.SettingsActivity;
import com.smart.cleaner.utils.FileSizeUtils;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import home.data.HomeFunctionProvider;
import home.model.HomeFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Application app;
    private SmartMainActivity main;

    @Before
    public void setUp() {
        app = MainProcess.start();
        // the runtime permission that every onStart asks for has a hidden name (MainPermissionHelper.java:12);
        // asked for, it stops onStart at MainPermissionHelper.java:20, so it counts as granted here
        shadowOf(app).grantPermissions(StringResolver.decode(""));
        main = Robolectric.buildActivity(SmartMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThreeTabsEachWithItsContent() {
        ViewPager pager = main.findViewById(R.id.zm);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.dg)).getChildCount());
        assertNotNull(main.findViewById(R.id.ys));
        assertEquals(HomeFunctionProvider.getInstance().getFunctions(app).size(),
                ((RecyclerView) main.findViewById(R.id.p9)).getAdapter().getItemCount());
        assertNotNull(main.findViewById(R.id.lq));
    }

    @Test
    public void toolGridOpensEachFunctionsScreen() {
        // the app-lock choice reads a hidden key that SmartMainActivity.java:180 has just set to false
        PrefsHelper.getInstance().putBoolean(StringResolver.decode(""), true);
        // Environment.isExternalStorageManager() asks about the first shared-storage volume; with
        // all-files access held, a tile opens its screen at once
        ShadowEnvironment.addExternalDir("sdcard");
        RecyclerView grid = main.findViewById(R.id.p9);
        List<HomeFunction> functions = HomeFunctionProvider.getInstance().getFunctions(app);
        for (int i = 0; i < functions.size(); i++) {
            grid.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(functions.get(i).getClasses()[0].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void settingsOpenFromTheMeTab() {
        // ButterKnife's click debouncer is static and may still be off after another test's click
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        main.findViewById(R.id.nx).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meTabMadeVisibleBeforeItHasAViewShowsTheCleanedSizeOnceItHasOne() {
        AppSettings.getInstance().setTotalCleanedSize(5 * 1024 * 1024);
        MineFragment mine = MineFragment.newInstance();
        // as a pager's adapter does with a page it makes current before the page is added
        mine.setUserVisibleHint(true);
        main.getSupportFragmentManager().beginTransaction().add(mine, null).commitNow();
        assertEquals(FileSizeUtils.formatSize(5 * 1024 * 1024),
                ((TextView) mine.requireView().findViewById(R.id.lq)).getText().toString());
    }
}

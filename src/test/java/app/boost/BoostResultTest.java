package app.boost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.boost.contract.ResultView;
import app.boost.presenter.BoostPresenter;
import app.boost.result.BoostResultPresenter;
import app.contract.BoostViewCallback;
import common.contract.BoostView;

import com.smart.cleaner.app.ui.boost.BoostAppSelection;
import com.smart.cleaner.app.ui.cleanresult.CleanResultActivityTest;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.data.memorymodel.RunningAppInfo;
import com.tool.fast.smart.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BoostResultTest {

    private static String resultText(Activity from) throws InterruptedException {
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity result = CleanResultActivityTest.showResult(next);
        return ((TextView) result.findViewById(R.id.st)).getText().toString();
    }

    private static void setTemperature(int tenths) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
    }

    @Test
    public void afterABoostTheResultShowsTheMemoryFreed() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CleanResultActivityTest.startApp();
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "com.example.busy";
        RunningAppInfo busy = new RunningAppInfo(new int[]{1}, 10100, "com.example.busy", "Busy", 2048, null, info);
        busy.selected = true;
        BoostAppSelection.getInstance().setApps(Collections.singletonList(busy));

        boolean[] finished = {false};
        BoostPresenter presenter = new BoostPresenter(false);
        presenter.attach(new BoostViewCallback() {
            public void onKillStart() {}
            public void onBoostInProgress(int totalMemory, int remainingMemory) {}
            public void onBoostProgress(int index, int count) {}
            public void onBoostFinished() {
                finished[0] = true;
            }
        });
        presenter.prepareAppList(activity);
        for (int i = 0; i < 100 && !finished[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        presenter.openResultPage(activity, false);

        // 2048 KB stopped; the mode and the text share one hidden extra key, so the screen runs in mode 0
        assertEquals("gc cy 2.0 MB", resultText(activity));
    }

    @Test
    public void theCoolerResultShowsTheTemperatureDropOrNoDrop() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CleanResultActivityTest.startApp();
        ResultView view = new ResultView() {
            public void onAppScanStart() {}
            public void onAppScanFinished() {}
            public void onBoostStart() {}
            public void onBoostFinished() {}
        };
        BoostResultPresenter presenter = new BoostResultPresenter();
        setTemperature(450);
        presenter.attachView(view);
        setTemperature(410);
        presenter.openResultPage(activity);
        // 4 °C less, shown as a Fahrenheit difference (no unit chosen)
        assertEquals("gc i4sj 7.2", resultText(activity));

        presenter.attachView(view);
        presenter.openResultPage(activity);
        assertEquals("gc hc", resultText(activity));
    }

    @Test
    public void hibernatingTheBatterySaverListLeadsToTheResultScreen() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CleanResultActivityTest.startApp();
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "com.example.drain";
        RunningAppInfo drain = new RunningAppInfo(new int[]{2}, 10200, "com.example.drain", "Drain", 1024, null, info);
        drain.selected = true;
        // The scan's filters match every package (hidden names, AppMemoryManager.java:143-146): the list is set here
        AppMemoryManager.INSTANCE.getScanResults().add(drain);

        app.memory.presenter.BoostPresenter presenter = new app.memory.presenter.BoostPresenter();
        presenter.attach(new BoostView() {
            public void onBoostStart(int appCount) {}
            public void onBoostFinished() {
                presenter.showResult(activity);
            }
        });
        presenter.prepare(activity);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).peekNextStartedActivity();
        }
        assertEquals("gc ct1cr", resultText(activity));
    }
}

/*
 * Checks the text on the result page BoostResultPresenter opens in two cases. In the first, the
 * battery temperature drops between attachView and openResultPage. In the second, it stays the
 * same.
 */
package app.boost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.boost.contract.ResultView;
import app.boost.result.BoostResultPresenter;

import com.smart.cleaner.app.ui.cleanresult.CleanResultActivityTest;
import com.tool.fast.smart.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoostResultTest {

    private static String resultText(Activity from) throws InterruptedException {
        // Takes the intent started from the given activity and shows that screen, then reads its
        // R.id.st text.
        Intent next = shadowOf(from).getNextStartedActivity();
        Activity result = CleanResultActivityTest.showResult(next);
        return ((TextView) result.findViewById(R.id.st)).getText().toString();
    }

    private static void setTemperature(int tenths) {
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius. A sticky broadcast stays until it is
        // replaced, so later readers get the last value set.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths));
    }

    @Test
    public void theCoolerResultShowsTheTemperatureDropOrNoDrop() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CleanResultActivityTest.startApp();
        // The callbacks are left empty because the test checks only the page text.
        ResultView view = new ResultView() {
            public void onAppScanStart() {}
            public void onAppScanFinished() {}
            public void onBoostStart() {}
            public void onBoostFinished() {}
        };
        BoostResultPresenter presenter = new BoostResultPresenter();
        // 45.0 °C while the view is attached.
        setTemperature(450);
        presenter.attachView(view);
        // 41.0 °C by the time the page opens.
        setTemperature(410);
        presenter.openResultPage(activity);
        // 4 °C less, shown as a Fahrenheit difference (no unit chosen)
        assertEquals("gc i4sj 7.2", resultText(activity));

        // No new broadcast is sent here, so both steps read 41.0 °C and there is no drop.
        presenter.attachView(view);
        presenter.openResultPage(activity);
        assertEquals("gc hc", resultText(activity));
    }
}

/*
 * Tests the junk scan presenter on real files in the emulated external storage, and the
 * storage-permission path of the junk clean screen. The helpers make sized files and poll the main
 * looper until a scan step is reported; the review-and-clean test reuses both. The second test
 * denies all-files access, confirms the storage dialog, cancels the settings screen and checks
 * that the scan starts anyway.
 */
package com.smart.cleaner.app.ui.junkclean;

import start.MainProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.junkclean.junkscan.JunkScanPresenter;
import com.smart.cleaner.app.ui.junkclean.junkscan.JunkScanView;
import com.smart.cleaner.data.junk.JunkManager;
import com.smart.cleaner.data.junk.base.JunkType;
import com.tool.fast.smart.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.EnumSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class JunkScanTest {

    /**
     * Creates missing parent directories and writes the given number of zero bytes, so the file
     * size is exact.
     */
    static File makeFile(File dir, String name, int bytes) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    // Runs the main looper until the scan of the given type has been reported
    static void waitFor(Set<JunkType> done, JunkType type) throws Exception {
        // At most 500 rounds of 10 ms, about five seconds: the scan runs off the main thread and
        // posts its reports to the main looper, which is drained each round.
        for (int i = 0; i < 500 && !done.contains(type); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with the step's name in the message if it was never reported within the limit.
        assertTrue(type + " done", done.contains(type));
    }

    @Test
    public void scanRunsTheStepsAndReportsTheJunkFound() throws Exception {
        File junkDir = new File(Environment.getExternalStorageDirectory(), "junk");
        makeFile(junkDir, "app.log", 1024);
        makeFile(junkDir, "session.tmp", 2048);

        Set<JunkType> done = EnumSet.noneOf(JunkType.class);
        long[] shown = {0};
        JunkScanPresenter presenter = new JunkScanPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new JunkScanView() {
            @Override
            public void onAllScanComplete(long totalSize) {
            }

            @Override
            public void onScanComplete(JunkType type) {
                done.add(type);
            }

            @Override
            public void updateJunkSize(long totalSize) {
                shown[0] = totalSize;
            }
        });
        presenter.onStart();
        // TMP_LOG is awaited first, then AD_CACHE; by then the other steps must also have been
        // reported.
        waitFor(done, JunkType.TMP_LOG);
        waitFor(done, JunkType.AD_CACHE);

        assertTrue(done.containsAll(EnumSet.of(JunkType.OBSOLETE_APK, JunkType.GALLERY_THUMB, JunkType.MEMORY_JUNK)));
        // The last size pushed to the view is 1024 + 2048 = 3072 bytes, the two files made above.
        assertEquals(3072, shown[0]);
        // Releases the presenter so the scan does not keep reporting into later tests.
        presenter.release();
    }

    @Test
    public void backFromTheStorageSettingsWithoutTheGrantTheScanStarts() {
        Application app = MainProcess.start();
        ShadowEnvironment.addExternalDir("storage"); // a volume whose all-files access is not granted
        // Denies MANAGE_EXTERNAL_STORAGE for the app's uid and package, so the screen has to ask
        // for it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        Intent intent = new Intent(app, JunkCleanActivity.class)
                .putExtra(StringResolver.decode(""), StringResolver.decode("")); // the screen that asks for storage first
        ActivityController<JunkCleanActivity> controller = Robolectric.buildActivity(JunkCleanActivity.class, intent).setup();
        // Drains the looper so the storage dialog fragment has been added before it is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment storageDialog = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(StringResolver.decode(""));
        // Confirming the dialog sends the user to the storage settings, started for a result.
        storageDialog.requireView().findViewById(R.id.btn_confirm).performClick();

        ShadowActivity.IntentForResult settings = shadowOf(controller.get()).getNextStartedActivityForResult();
        // Returns from settings with RESULT_CANCELED, without the grant; the scan must start
        // anyway.
        shadowOf(controller.get()).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(JunkManager.getInstance(app).isScanning());
        // Ends the activity's lifecycle so the running scan and screen do not carry into other
        // tests.
        controller.pause().stop().destroy();
    }
}

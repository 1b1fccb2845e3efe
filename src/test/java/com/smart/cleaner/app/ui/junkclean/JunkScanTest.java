package com.smart.cleaner.app.ui.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.smart.cleaner.app.ui.junkclean.junkscan.JunkScanPresenter;
import com.smart.cleaner.app.ui.junkclean.junkscan.JunkScanView;
import com.smart.cleaner.data.junk.base.JunkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.EnumSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class JunkScanTest {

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
        for (int i = 0; i < 500 && !done.contains(type); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
        waitFor(done, JunkType.TMP_LOG);
        waitFor(done, JunkType.AD_CACHE);

        assertTrue(done.containsAll(EnumSet.of(JunkType.OBSOLETE_APK, JunkType.GALLERY_THUMB, JunkType.MEMORY_JUNK)));
        assertEquals(3072, shown[0]);
        presenter.release();
    }
}

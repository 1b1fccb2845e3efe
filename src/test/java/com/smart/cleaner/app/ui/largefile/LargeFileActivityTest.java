/*
 * Checks that the tabbed large file screen shows one tab per file type with that type's scanned
 * files. It waits for the scan to finish, then compares each tab's title and list size with the
 * scanner's snapshot, and checks the sum against the large files on disk.
 */
package com.smart.cleaner.app.ui.largefile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.smart.cleaner.data.largefile.LargeFileScanner;
import com.smart.cleaner.data.largefile.SharedStorage;
import com.tool.fast.smart.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LargeFileActivityTest {

    @Test
    public void showsOneTabPerTypeWithThatTypesFiles() throws Exception {
        SharedStorage.prepare();
        LargeFileActivity activity = Robolectric.buildActivity(LargeFileActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls for up to ten seconds, advancing the main looper 20 ms at a time until the
        // progress view is hidden, which marks the scan as done.
        while (activity.findViewById(R.id.progressView).getVisibility() != View.GONE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        LargeFileScanner.ScanSnapshot snapshot = LargeFileScanner.INSTANCE.snapshot();

        TabLayout tabs = activity.findViewById(R.id.tabsLargeFileType);
        // The expected tab titles, in order of type index 0 to 4.
        int[] titles = {R.string.jo, R.string.jk, R.string.jg, R.string.jj, R.string.jl};
        assertEquals(titles.length, tabs.getTabCount());
        int listed = 0;
        for (int type = 0; type < titles.length; type++) {
            assertEquals(activity.getString(titles[type]), tabs.getTabAt(type).getText().toString());
            Fragment page = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vpLargeFile + ":" + type);
            RecyclerView files = page.requireView().findViewById(R.id.recyclerView);
            assertEquals(snapshot.getFilesMap().get(type).size(), files.getAdapter().getItemCount());
            listed += files.getAdapter().getItemCount();
        }
        // Every large file on disk must appear in exactly one tab, so the counts add up to the
        // files found.
        assertEquals(SharedStorage.largeOnDisk().size(), listed);
    }
}

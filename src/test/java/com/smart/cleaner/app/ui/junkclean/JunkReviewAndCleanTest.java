/*
 * Runs a real junk scan over files written to the emulated external storage, puts its residual
 * results into the result adapter and checks that the checkboxes decide what the junk manager
 * cleans. The adapter callback refreshes the manager and records its selected total, which ties
 * the UI state to the sizes the test asserts. A second test checks that the auto-clean intent
 * posts exactly one CleanStartEvent once the scan reports completion.
 */
package com.smart.cleaner.app.ui.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.smart.cleaner.app.ui.junkclean.junkscan.JunkScanPresenter;
import com.smart.cleaner.app.ui.junkclean.junkscan.JunkScanView;
import com.smart.cleaner.app.ui.junkclean.junkscanresult.JunkScanResultAdapter;
import com.smart.cleaner.data.junk.JunkManager;
import com.smart.cleaner.data.junk.base.JunkType;
import com.smart.cleaner.utils.FileSizeUtils;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import shared.event.CleanStartEvent;
import start.MainProcess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class JunkReviewAndCleanTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultListShowsJunkByCategoryAndCleanDeletesOnlyCheckedJunk() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Context context = activity.getApplicationContext();
        File junkDir = new File(Environment.getExternalStorageDirectory(), "junk");
        // Two files of 1024 and 2048 bytes, so the category totals 3072 bytes.
        File log = JunkScanTest.makeFile(junkDir, "app.log", 1024);
        File tmp = JunkScanTest.makeFile(junkDir, "session.tmp", 2048);

        Set<JunkType> done = EnumSet.noneOf(JunkType.class);
        JunkScanPresenter presenter = new JunkScanPresenter(context);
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
            }
        });
        presenter.onStart();
        // Waits only for the temporary and log step, the one that finds these two files, before
        // releasing the presenter.
        JunkScanTest.waitFor(done, JunkType.TMP_LOG);
        presenter.release();

        JunkManager manager = JunkManager.getInstance(context);
        List<MultiCheckJunkScanResultItem> groups = new ArrayList<>();
        groups.add(new MultiCheckJunkScanResultItem(context.getString(R.string.sr),
                new ArrayList<>(manager.getResidualItems())));
        JunkScanResultAdapter adapter = new JunkScanResultAdapter(groups);
        // Starts at -1 so an assertion of 0 or 3072 shows the callback really ran.
        long[] selected = {-1};
        adapter.setCallback(() -> {
            manager.refresh();
            selected[0] = manager.getTotalSize();
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Lets the RecyclerView lay out its rows before they are looked up by adapter position.
        idle();

        // The category row: its title, item count and size
        RecyclerView.ViewHolder group = list.findViewHolderForAdapterPosition(0);
        assertEquals("sr", ((TextView) group.itemView.findViewById(R.id.k8)).getText().toString());
        // The count shows one item, although two files were made: the child row below covers both
        // files.
        assertEquals("iv 1", ((TextView) group.itemView.findViewById(R.id.k1)).getText().toString());
        // The size must be the formatted 1024 + 2048 = 3072 bytes.
        assertEquals(FileSizeUtils.formatSizeWithUnit(context, 3072),
                ((TextView) group.itemView.findViewById(R.id.x4)).getText().toString());

        // Opening the category shows its item; unchecking it leaves nothing to clean
        group.itemView.performClick();
        idle();
        RecyclerView.ViewHolder child = list.findViewHolderForAdapterPosition(1);
        assertEquals("ke", ((TextView) child.itemView.findViewById(R.id.k3)).getText().toString());
        // Unchecking the only child leaves nothing selected, so the callback records a total of 0.
        child.itemView.findViewById(R.id.eq).performClick();
        idle();
        assertEquals(0, selected[0]);
        manager.clean();
        // With nothing checked, clean must leave both files on disk.
        assertTrue(log.exists() && tmp.exists());

        // Checking the whole category again: clean deletes its files
        CheckBox groupBox = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.eq);
        groupBox.performClick();
        idle();
        // Checking the category selects its item again, bringing the selected total back to 3072.
        assertEquals(3072, selected[0]);
        manager.clean();
        assertFalse(log.exists() || tmp.exists());
        // After deleting the files, the manager reports no junk left.
        assertEquals(0, manager.getTotalSize());
    }

    @Test
    public void autoCleanStartsOneClean() {
        // the auto-clean extra's key and value are hidden strings
        ShadowEnvironment.addExternalDir("sdcard");
        // The application comes from MainProcess.start(), and the extra marks the launch as an
        // auto clean.
        Intent intent = new Intent(MainProcess.start(), JunkCleanActivity.class)
                .putExtra(StringResolver.decode(""), StringResolver.decode(""));
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class, intent).setup().get();
        CleanStarts subscriber = new CleanStarts();
        EventBus.getDefault().register(subscriber);
        try {
            // Reports the scan as complete with 1 byte, which is the point where the auto clean
            // should start.
            activity.onJunkScanAllComplete(1);
            idle();
        } finally {
            // Unregisters even on failure, so the default EventBus keeps no subscriber from this
            // test.
            EventBus.getDefault().unregister(subscriber);
            // the clean wrote this test's preferences, which the next test must not read
            ReflectionHelpers.setStaticField(PrefsHelper.class, "instance", null);
        }
        assertEquals(1, subscriber.count);
    }

    /**
     * Counts the CleanStartEvent posts it receives on the default EventBus, so a second start
     * would show as a count above 1.
     */
    public static class CleanStarts {
        int count;

        @Subscribe
        public void onCleanStart(CleanStartEvent event) {
            count++;
        }
    }
}

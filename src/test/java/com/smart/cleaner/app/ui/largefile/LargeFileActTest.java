/*
 * Drives the large file screen over files laid out by SharedStorage, checking deletion from disk,
 * from the list and from the scanner's snapshot, binding of a row whose file has left the scan,
 * and that a refused deletion raises no unhandled RxJava error. The scan and the deletion run off
 * the main thread, so each step waits through idleUntil while the main looper advances. The list
 * and the delete read their state from the shared LargeFileViewModel, LargeFileSelectedModel and
 * LargeFileScanner singletons.
 */
package com.smart.cleaner.app.ui.largefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.app.ui.cleanresult.CleanResultActivity;
import com.smart.cleaner.app.ui.headeritem.BaseViewHolder;
import com.smart.cleaner.app.ui.largefile.viewmodel.FileGroup;
import com.smart.cleaner.app.ui.largefile.viewmodel.LargeFileItem;
import com.smart.cleaner.app.ui.largefile.viewmodel.LargeFileSelectedModel;
import com.smart.cleaner.app.ui.largefile.viewmodel.LargeFileViewModel;
import com.smart.cleaner.data.largefile.LargeFileScanner;
import com.smart.cleaner.data.largefile.SharedStorage;
import com.smart.cleaner.data.largefile.base.BaseLargeFile;
import com.tool.fast.smart.cleaner.R;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class LargeFileActTest {

    /**
     * Polls for up to ten seconds, sleeping 20 ms and advancing the main looper by 20 ms each
     * round; on timeout it returns quietly and the next assertion fails instead.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void deletingTheCheckedFileRemovesItFromDiskAndListAndLowersTheTotal() throws Exception {
        SharedStorage.prepare();
        File target = SharedStorage.largest;
        LargeFileAct activity = Robolectric.buildActivity(LargeFileAct.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.item_list);
        // Waits until the content is shown and the view model holds data, meaning the scan has
        // filled the list.
        idleUntil(() -> activity.findViewById(R.id.content_container).getVisibility() == View.VISIBLE
                && LargeFileViewModel.INSTANCE.getLargeFileData().getValue() != null);
        // The path-to-size map of the scanned files, taken before the delete to compare with
        // afterwards.
        Map<String, Long> before = SharedStorage.listed(LargeFileScanner.INSTANCE.snapshot());
        assertTrue(before.containsKey(target.getAbsolutePath()));

        // Open the group of the file (every header comes first while the groups are closed); the largest file is its first row.
        int group = LargeFileScanner.INSTANCE.snapshot().getFilesMap().entrySet().stream()
                .filter(e -> e.getValue().containsKey(target.getAbsolutePath())).findFirst().get().getKey();
        list.findViewHolderForAdapterPosition(group).itemView.performClick();
        // Scrolls first so the row below the header is bound and can be found by position.
        list.scrollToPosition(group + 1);
        idleUntil(() -> list.findViewHolderForAdapterPosition(group + 1) != null);
        list.findViewHolderForAdapterPosition(group + 1).itemView.findViewById(R.id.checkbox).performClick();

        activity.findViewById(R.id.clean_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> activity.isFinishing());

        assertFalse(target.exists());
        assertEquals(CleanResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The expected map after the delete is the old one without the target.
        before.remove(target.getAbsolutePath());
        // Waits for the scanner itself to drop the file, since the snapshot may update after the
        // activity finishes.
        idleUntil(() -> !LargeFileScanner.INSTANCE.snapshot().getFilesMap().get(group).containsKey(target.getAbsolutePath()));
        // listed() checks the totals against the files left.
        assertEquals(before, SharedStorage.listed(LargeFileScanner.INSTANCE.snapshot()));
    }

    @Test
    public void aRowWhoseFileHasLeftTheScanBindsWithoutCrashing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the group's row was made for a file that the scanner has since dropped (deleted on disk)
        HashMap<Integer, ConcurrentHashMap<String, BaseLargeFile>> files = new HashMap<>();
        files.put(0, new ConcurrentHashMap<>());
        // The row's file is a fresh BaseLargeFile, absent from group 0's empty file map, so
        // binding must cope with a missing entry.
        ArrayList<LargeFileItem> rows = new ArrayList<>(Collections.singletonList(new LargeFileItem(false, new BaseLargeFile())));
        FileGroup group = new FileGroup(R.drawable.n3, R.string.jo,
                new LargeFileScanner.ScanSnapshot(new HashMap<>(), files), false, true, rows);
        LargeFileAdapter adapter = new LargeFileAdapter(activity, Collections.singletonList(group),
                activity.getSupportFragmentManager(), new MutableLiveData<>());
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        // One header plus one row gives an item count of 2.
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void aDeletionThatIsRefusedLeavesNoUnhandledError() throws Exception {
        SharedStorage.prepare();
        List<Throwable> unhandled = Collections.synchronizedList(new ArrayList<>());
        // Collects every error RxJava would otherwise pass to its global handler, so the test can
        // check none arrived.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            LargeFileAct activity = Robolectric.buildActivity(LargeFileAct.class).setup().get();
            idleUntil(() -> activity.findViewById(R.id.content_container).getVisibility() == View.VISIBLE
                    && LargeFileViewModel.INSTANCE.getLargeFileData().getValue() != null);
            AtomicBoolean tried = new AtomicBoolean();
            BaseLargeFile refused = new BaseLargeFile() {
                // Simulates a file the system refuses to delete, recording that the delete was
                // attempted.
                @Override public boolean delete() { tried.set(true); throw new SecurityException("permission denied"); }
            };
            // A size of 3 MiB gives the selection a nonzero total.
            refused.setSize(3 * SharedStorage.MIB);
            // Puts the refused file straight into the selection, so the clean acts on it alone.
            LargeFileSelectedModel.INSTANCE.getSelectFileList().setValue(Collections.singletonList(new FileGroup(R.drawable.n3,
                    R.string.jo, null, true, true, new ArrayList<>(Collections.singletonList(new LargeFileItem(true, refused))))));

            activity.findViewById(R.id.clean_btn).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleUntil(tried::get);
            // Gives a late error time to reach the handler and drains the looper before checking
            // that none arrived.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.emptyList(), unhandled);
        } finally {
            // Clears the handler so RxJava's default error handling returns for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}

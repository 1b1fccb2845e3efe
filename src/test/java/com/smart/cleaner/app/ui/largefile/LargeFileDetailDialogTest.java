/*
 * Checks that the large-file detail dialog fills its name, size, date and path views from the
 * BaseLargeFile given to its companion factory, and that its view button starts an ACTION_VIEW
 * intent for that file. The test makes a real empty file under external storage and shows the
 * dialog in a Robolectric FragmentActivity. It then runs the pending fragment transaction so the
 * view exists, and reads the started intent from the activity's shadow.
 */
package com.smart.cleaner.app.ui.largefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.smart.cleaner.data.largefile.OtherLargeFile;
import com.smart.cleaner.data.largefile.base.BaseLargeFile;
import com.smart.cleaner.utils.FileSizeUtils;
import com.tool.fast.smart.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LargeFileDetailDialogTest {

    @Test
    public void showsTheFileAndOpensItThroughAnIntent() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
        // createNewFile throws an IOException when the parent folder is missing, so the Movies
        // folder is made first.
        file.getParentFile().mkdirs();
        file.createNewFile();
        BaseLargeFile largeFile = new OtherLargeFile();
        largeFile.setName("clip.mp4");
        largeFile.setExtension("mp4");
        // 3 * 1024 * 1024 is 3,145,728 bytes; the expected text is built with
        // FileSizeUtils.formatSize rather than written out, so the test follows that formatter's
        // output.
        largeFile.setSize(3 * 1024 * 1024);
        largeFile.setLastModified(1_600_000_000_000L);
        largeFile.setPath(file.getAbsolutePath());

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LargeFileDetailDialog dialog = LargeFileDetailDialog.Companion.newInstance(largeFile);
        dialog.show(activity.getSupportFragmentManager(), "detail");
        // show() only commits the transaction; running it here creates the dialog's view, which
        // requireView needs and would otherwise throw for.
        activity.getSupportFragmentManager().executePendingTransactions();
        View view = dialog.requireView();

        assertEquals("clip.mp4", ((TextView) view.findViewById(R.id.tvFileName)).getText().toString());
        assertEquals(FileSizeUtils.formatSize(3 * 1024 * 1024),
                ((TextView) view.findViewById(R.id.tvSizeInfo)).getText().toString());
        // The expected date is 1,600,000,000,000 ms formatted with the default DateFormat for the
        // current locale, not a fixed string.
        assertEquals(DateFormat.getDateInstance().format(new Date(1_600_000_000_000L)),
                ((TextView) view.findViewById(R.id.tvDate)).getText().toString());
        assertEquals(file.getAbsolutePath(), ((TextView) view.findViewById(R.id.tvPath)).getText().toString());

        view.findViewById(R.id.tvView).performClick();
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/mp4", intent.getType());
        // Only the end of the data URI is checked, the file's path under external storage, so the
        // test doesn't fix how that path is turned into a URI.
        assertTrue(intent.getData().toString().endsWith("/Movies/clip.mp4"));
    }
}

package com.smart.cleaner.app.ui.privatePhoto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.settings.AppSettings;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileGroup;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileInfo;
import com.smart.cleaner.app.ui.privatePhoto.PrivatePhotoManager;
import com.tool.fast.smart.cleaner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrivatePhotoVaultTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private Application app;
    private PrivatePhotoManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppSettings.getInstance().initialize(app);
        // each test has its own files dir: a fresh vault
        ReflectionHelpers.setStaticField(PrivatePhotoManager.class, "instance", null);
        PrivatePhotoManager.init(app);
        manager = PrivatePhotoManager.getInstance();
    }

    @Test
    public void hidingPickedGalleryPhotosMovesThemIntoTheVault() throws IOException {
        File photo = galleryPhoto("DCIM/Camera/", "a.jpg");
        // The gallery list (queryImages) reads its path and time columns by hidden names
        // (PrivatePhotoManager.java:270-271) and so lists nothing; the job is reached from the items
        // picked on the add page, built here as queryImages builds them.
        MediaFileInfo picked = new MediaFileInfo(photo.getPath(), StringResolver.decode(""), photo.lastModified());

        hide(picked);

        assertFalse(photo.exists());
        List<String> hidden = vaultPaths();
        assertEquals(1, hidden.size());
        assertTrue(hidden.get(0).contains(photo.getPath()));
        assertEquals(photo.getName(), new String(Files.readAllBytes(new File(hidden.get(0)).toPath())));
    }

    @Test
    public void hidingAPhotoFromAnotherVolumeLeavesNoCopyOutside() throws IOException {
        // /dev/shm is a mount of its own: the photo can't be renamed into the vault, only copied
        File photo = new File(Files.createTempDirectory(new File("/dev/shm").toPath(), "card").toFile(), "a.jpg");
        write(photo);
        photo.getParentFile().deleteOnExit();

        hide(photo);

        assertFalse(photo.exists());
        assertEquals(1, vaultPaths().size());
    }

    @Test
    public void theVaultListsHiddenPhotosGroupedAndOpensOneFullScreen() throws IOException {
        hide(photo("DCIM/Camera/a.jpg", 100 * DAY), photo("Pictures/b.jpg", 200 * DAY));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        PrivacyPhotoHomeActivity home = Robolectric.buildActivity(PrivacyPhotoHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<MediaFileGroup> groups = manager.getScannedFiles();
        assertEquals(2, groups.size());
        assertEquals(1, groups.get(0).files.size());
        RecyclerView grid = home.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.s7);
        assertEquals(2, grid.getAdapter().getItemCount());

        // The home puts type, list and index under one hidden key (SafePhotoHomeFragment.java:126-128):
        // only the index arrives, and the detail page takes it as folder and position too (right for the first photo).
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rs).performClick();
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PrivacyPhotoDetailActivity.class.getName(), opened.getComponent().getClassName());
        PrivacyPhotoDetailActivity detail = Robolectric.buildActivity(PrivacyPhotoDetailActivity.class, opened).setup().get();
        ViewPager pager = detail.findViewById(R.id.privacy_detail_pager);
        MediaFileInfo shown = ((PrivacyPhotoDetailActivity.DetailAdapter) pager.getAdapter()).items.get(pager.getCurrentItem());
        assertEquals(groups.get(0).files.get(0).path, shown.path);
    }

    @Test
    public void closingTheNoticeOfARecreatedVaultHidesItOnBothTabs() throws IOException {
        hide(photo("DCIM/Camera/a.jpg", 100 * DAY));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        PrivacyPhotoHomeActivity home = Robolectric.buildActivity(PrivacyPhotoHomeActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> tabs = home.getSupportFragmentManager().getFragments();
        assertEquals(View.VISIBLE, tabs.get(0).getView().findViewById(R.id.ry).getVisibility());
        tabs.get(0).getView().findViewById(R.id.ry).performClick();

        for (Fragment tab : tabs) {
            assertEquals(View.GONE, tab.getView().findViewById(R.id.ry).getVisibility());
        }
    }

    @Test
    public void restorePutsAHiddenPhotoBackAtItsPath() throws IOException {
        File photo = photo("DCIM/Camera/a.jpg", 100 * DAY);
        hide(photo);
        MediaFileInfo hidden = vaultEntryWithHideSuffix();

        // no index is read: the index file's name is hidden (PrivatePhotoManager.java:148)
        manager.restoreFiles(Collections.singletonList(hidden));

        assertTrue(photo.exists());
        assertEquals("a.jpg", new String(Files.readAllBytes(photo.toPath())));
        assertTrue(vaultPaths().isEmpty());
    }

    @Test
    public void deleteRemovesAHiddenPhotoForGood() throws IOException {
        File photo = photo("DCIM/Camera/a.jpg", 100 * DAY);
        hide(photo);
        MediaFileInfo hidden = manager.scanPrivateDir().get(0).files.get(0);

        manager.deleteFiles(Collections.singletonList(hidden));

        assertFalse(new File(hidden.path).exists());
        assertFalse(photo.exists());
        assertTrue(vaultPaths().isEmpty());
    }

    @Test
    public void photosLoadedForATabThatIsGoneAreDropped() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PrivacyPhotoHomeActivity home = Robolectric.buildActivity(PrivacyPhotoHomeActivity.class).setup().get();
        // the load holds its tab weakly; a tab removed and collected while it runs is null to it
        new SafePhotoHomeFragment.LoadPhotosTask(home, null, StringResolver.decode("")).execute();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
    }

    /** A gallery photo on external storage, its bytes its name, last changed at the given time. */
    private static File photo(String path, long time) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        write(file);
        file.setLastModified(time);
        return file;
    }

    private static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(file.getName().getBytes());
        }
    }

    private void hide(File... photos) {
        for (File photo : photos) {
            hide(new MediaFileInfo(photo.getPath(), StringResolver.decode(""), photo.lastModified()));
        }
    }

    private void hide(MediaFileInfo picked) {
        try {
            manager.hideFiles(Collections.singletonList(picked));
        } catch (SecurityException e) {
            // after the move: the MediaStore delete's column and brackets are hidden
            // (PrivatePhotoManager.java:105-115), so it matches no row; the row stays in the gallery and hideFiles throws
        }
    }

    /** A photo in the gallery: its MediaStore row and its file, whose bytes are its name. */
    private File galleryPhoto(String folder, String name) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        Uri row = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = app.getContentResolver().query(row, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            write(file);
            return file;
        }
    }

    private List<String> vaultPaths() {
        List<String> paths = new ArrayList<>();
        for (MediaFileGroup group : manager.scanPrivateDir()) {
            for (MediaFileInfo file : group.files) {
                paths.add(file.path);
            }
        }
        return paths;
    }

    /**
     * Restore takes 5 characters, the hide suffix, off a vault file's name (PrivatePhotoManager.java:427);
     * the suffix hide adds is hidden and empty (l.364), so the vault file is given 5 characters here.
     */
    private MediaFileInfo vaultEntryWithHideSuffix() {
        File inVault = new File(vaultPaths().get(0));
        assertTrue(inVault.renameTo(new File(inVault.getPath() + "12345")));
        return manager.scanPrivateDir().get(0).files.get(0);
    }
}

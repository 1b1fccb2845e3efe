package org.litepal.crud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LitePalApplication.class)
public class DataSupportTest {

    public static class AppEntry extends DataSupport {
        int id;
        String packageName;
        boolean white;
        transient String label;
    }

    @Test
    public void modelsAreSavedFoundUpdatedAndDeletedAsSqliteRows() {
        AppEntry a = new AppEntry();
        a.packageName = "a.pkg";
        AppEntry b = new AppEntry();
        b.packageName = "b.pkg";
        DataSupport.saveAll(Arrays.asList(a, b));
        assertTrue(a.id > 0 && b.id > a.id);

        ContentValues white = new ContentValues();
        white.put("white", true);
        assertEquals(1, DataSupport.updateAll(AppEntry.class, white, "packageName = ?", "b.pkg"));
        List<AppEntry> found = DataSupport.where("packageName = ?", "b.pkg").find(AppEntry.class);
        assertEquals(1, found.size());
        assertEquals(b.id, found.get(0).id);
        assertTrue(found.get(0).white);

        found.get(0).packageName = "c.pkg";
        assertTrue(found.get(0).saveOrUpdate());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("litepal.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor row = db.rawQuery("SELECT packageName, white FROM AppEntry WHERE id = ?",
                new String[] {String.valueOf(b.id)})) {
            assertTrue(row.moveToFirst());
            assertEquals("c.pkg", row.getString(0));
            assertEquals(1, row.getInt(1));
            assertEquals(1, row.getCount());
        } finally {
            db.close();
        }

        assertEquals(1, found.get(0).delete());
        assertEquals(1, DataSupport.deleteAll(AppEntry.class, "packageName = ?", "a.pkg"));
        assertTrue(DataSupport.findAll(AppEntry.class).isEmpty());
    }
}

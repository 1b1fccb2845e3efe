/*
 * Junk entry for one ad-cache location on external storage. The constructor completes the path,
 * getSize totals its size on demand and stores it, and clean deletes it recursively. The label
 * serves as both the display name and the key.
 */
package app.scan.junk;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.data.junk.base.JunkType;
import com.smart.cleaner.utils.FileUtils;
import com.tool.fast.smart.cleaner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdCacheJunk extends JunkItem {
    private static final String STORAGE_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    protected List<String> paths = new ArrayList<>();
    public String label;

    public AdCacheJunk(Context context, String label, String path) {
        JunkType type = JunkType.AD_CACHE;
        this.context = context;
        this.label = label;
        if (path != null) {
            // Relative paths are resolved against the external storage root
            if (!path.contains(STORAGE_ROOT)) {
                path = STORAGE_ROOT + path;
            }
            paths.add(path);
        }
        // Must follow the label assignment, since getName returns label.
        this.setKey(getName());
    }

    @Override
    public void clean() {
        for (String path : paths) {
            FileUtils.deleteRecursively(new File(path));
        }
    }

    @Override
    public long getSize() {
        if (this.size < 0) {
            long size = 0;
            for (String path : paths) {
                size += FileUtils.getPathSize(path);
            }
            // A total of 0 is not stored, so an empty location is measured again on every call.
            if (size > 0) {
                this.size = size;
            }
        }
        return this.size;
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public void loadIcon(ImageView view) {
        view.setImageResource(R.mipmap.w);
    }
}

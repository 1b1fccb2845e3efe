/*
 * Holds one group of junk files found by the scanner, listed by path, and can report their total
 * size and delete them all.
 */
package app.junk.tmplog;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.data.junk.base.JunkType;
import com.smart.cleaner.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TmpLogJunkItem extends JunkItem {

    private static final String logTag = "";

    public String label;

    public List<String> tmpLogPaths = new ArrayList<String>();

    private int iconRes;

    public TmpLogJunkItem(Context context, String label, int iconRes) {
        JunkType type = JunkType.TMP_LOG;
        this.context = context;
        this.label = label;
        this.iconRes = iconRes;
        setChecked(isCheckedByDefault());
    }

    @Override
    public String getName() {
        return label;
    }

    @Override
    public void loadIcon(ImageView imageView) {
        if (imageView != null){
            Glide.with(imageView.getContext()).load(iconRes).into(imageView);
        }
    }

    @Override
    public void clean() {
        for (String path : tmpLogPaths){
            Log.d(logTag, StringResolver.decode("")+path);
            // Each path is deleted along with anything under it.
            FileUtils.deleteRecursively(new File(path));
        }
    }

    @Override
    public long getSize() {
        // The size is summed lazily and cached; addPath sets it to -1 so the next call sums again.
        // A zero total is not cached: size stays negative, that value is returned and the next
        // call sums again. A path added twice counts twice.
        if (size < 0){
            long totalSize = 0;
            for (String path: tmpLogPaths){
                totalSize += FileUtils.getPathSize(path);
            }
            if (totalSize > 0){
                size = totalSize;
            }
        }

        return size;
    }

    public void addPath(String path){
        tmpLogPaths.add(path);
        size = -1;
    }

}

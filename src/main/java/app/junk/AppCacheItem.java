/*
 * Junk entry for one application's cache: a list of storage-relative directory templates that
 * become existing absolute paths, which can be measured and deleted. getCachePaths resolves the
 * templates once. It puts the package name into the template at its marker and prefixes the
 * external storage root. If that exact path is missing and deep search is on, a wildcard segment
 * is expanded by listing the parent directory and matching child names against a regex.
 * calculateSize sums the resolved paths and can fall back to the system's cache statistics for the
 * package, while clean deletes each resolved path.
 */
package app.junk;

import android.app.usage.StorageStats;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.utils.FileUtils;
import com.smart.cleaner.utils.StorageStatsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppCacheItem extends JunkItem {
    /**
     * Templates added by the creator; they are read only while resolvedPaths is still empty.
     */
    public final List<String> cacheDirs = new ArrayList<>();
    private static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Once non-empty, this list is never rebuilt, so templates added to cacheDirs afterwards are
     * ignored.
     */
    protected List<String> resolvedPaths = new ArrayList<>();
    public String packageName;
    protected String appName;

    private ApplicationInfo applicationInfo;
    private boolean deepSearch;

    /**
     * The final checked state comes from isCheckedByDefault(), which overwrites the selected value
     * set a line earlier.
     */
    public AppCacheItem(Context context, String packageName, String label, boolean selected, boolean deepSearch) {
        this.context = context;
        this.packageName = packageName;
        this.appName = label;
        setChecked(selected);
        this.deepSearch = deepSearch;
        setChecked(isCheckedByDefault());
    }

    private List<String> resolvePaths(String relativePath) {
        List<String> results = new ArrayList<>();
        // Only the first marker check that matches is applied, and replace rewrites every
        // occurrence of that marker.
        if (relativePath.contains(StringResolver.decode(""))) {
            relativePath = relativePath.replace(StringResolver.decode(""),
                    StringResolver.decode("") + packageName + StringResolver.decode(""));
        } else if (relativePath.contains(StringResolver.decode(""))) {
            relativePath = relativePath.replace(StringResolver.decode(""),
                    StringResolver.decode("") + packageName + StringResolver.decode(""));
        } else if (relativePath.contains(StringResolver.decode(""))) {
            relativePath = relativePath.replace(StringResolver.decode(""),
                    StringResolver.decode("") + packageName + StringResolver.decode(""));
        }


        // The exact path wins; pattern expansion runs only when it is absent and deepSearch is
        // set, and otherwise the template adds nothing.
        String exactPath = externalRoot + relativePath;
        if (new File(exactPath).exists()){
            results.add(exactPath);
        }else if (deepSearch) {
            List<String> patternPaths = expandPattern(relativePath);
            if(patternPaths!=null){
                results.addAll(patternPaths);
            }
        }

        return results;
    }

    private List<String> findMatchingFiles(String basePath, String suffix, String namePattern) {
        // Takes both relative and absolute bases, adding the root only when the base does not
        // already contain it.
        if(!basePath.contains(externalRoot))
            basePath = externalRoot + basePath;
        File dir = new File(basePath);
        // A missing, unreadable or empty directory yields null, not an empty list.
        if(!dir.isDirectory())
            return null;
        File[] fs = dir.listFiles();
        if(fs==null||fs.length==0)
            return null;
        List<String> ret = new ArrayList<>();
        for (File file:
                fs) {
            String name = file.getName();
            // String.matches needs the regex to match the whole file name.
            if(!name.matches(namePattern)){
                continue;
            }
            String candidate = basePath + File.separator + name;
            // The optional suffix is appended, so a child is kept only if that longer path exists.
            if(suffix!=null)
                candidate += suffix;
            if (new File(candidate).exists()) {
                ret.add(candidate);
            }
        }
        return ret;
    }

    private List<String> expandPattern(String wildcardPath){
        if(!TextUtils.isEmpty(wildcardPath)&&wildcardPath.contains(StringResolver.decode(""))){
            try {
                // Only the segment before the first marker (the directory) and the one after it
                // are used; any later segments are dropped.
                String[] parts = wildcardPath.split(StringResolver.decode(""));
                String pattern = parts[1];
                String suffix = null;
                // A second marker splits the segment: the part before it is the name regex, and
                // the rest, marker included, becomes the suffix.
                int splitIndex = pattern.indexOf(StringResolver.decode(""));
                if(splitIndex == -1)
                    suffix = null;
                else{
                    suffix = parts[1].substring(splitIndex);
                    pattern = parts[1].substring(0, splitIndex);
                }
                return findMatchingFiles(parts[0], suffix, pattern);

            }catch(Exception e){
                // Errors, such as no segment after the marker, are printed and the method returns
                // null.
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void clean() {
        for (String path : getCachePaths()) {
            FileUtils.deleteRecursively(new File(path));
        }
    }

    @Override
    public long getSize() {
        return calculateSize(false);
    }

    public long calculateSize(boolean queryOsCache) {
        // Sums only while size is negative; a total of zero is not stored, so the next call sums
        // again.
        if (size < 0) {
            long total = 0;
            for (String path : getCachePaths()) {
                total += FileUtils.getPathSize(path);
            }
            if (total > 0) {
                size = total;
            }
        }
        // Only when asked, still unsized, and on Android O or later does the system-reported cache
        // byte count apply; any failure keeps the negative size.
        if (queryOsCache && size < 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStats stats = (StorageStats) StorageStatsUtils.getAppStorageStats(context, packageName).get(0);
                size = stats.getCacheBytes();
            } catch (Exception e) {
            }
        }
        return size;
    }

    @Override
    public String getName() {
        return appName;
    }

    @Override
    public void loadIcon(ImageView iconView) {
        // Nothing is drawn until setApplicationInfo has supplied the info.
        if (iconView == null || iconView.getContext() == null || applicationInfo == null){
            return;
        }

        // The icon drawable is fetched through the package manager on the calling thread, and
        // Glide displays it without a disk cache.
        Glide.with(context)
                .as(Drawable.class)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(applicationInfo.loadIcon(iconView.getContext().getPackageManager()))
                .into(iconView);
    }

    public List<String> getCachePaths() {
        // Resolves on the first call; null templates are skipped, and with no templates the empty
        // list is returned.
        if(resolvedPaths.size()==0){
            if(cacheDirs.size()==0){
                return resolvedPaths;
            }
            for (String p:
                    cacheDirs) {
                if(p==null)
                    continue;
                List<String> expanded = resolvePaths(p);
                resolvedPaths.addAll(expanded);
            }
        }
        return resolvedPaths;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }
}

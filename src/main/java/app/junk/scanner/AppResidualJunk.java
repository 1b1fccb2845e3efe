package app.junk.scanner;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.data.junk.base.JunkType;
import com.smart.cleaner.utils.FileUtils;
import com.tool.fast.smart.cleaner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppResidualJunk extends JunkItem {
    private static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public List<String> packageNames;
    public String label;
    public String relativePath;
    public List<String> matchedPaths = new ArrayList<>();

    public AppResidualJunk(Context context, List<String> packageNames, String label, String relativePath) {
        JunkType type = JunkType.APP_RESIDUAL;
        this.context = context;
        this.packageNames = packageNames;
        this.label = label;
        this.relativePath = relativePath;
        setKey(buildKey());
    }

    private List<String> findMatchingFiles(String dir, String extension, String regex) {
        if (!dir.contains(externalRoot)) {
            dir = externalRoot + dir;
        }
        File dirFile = new File(dir);
        if (!dirFile.isDirectory()) {
            return null;
        }
        File[] files = dirFile.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        List<String> matchingFiles = new ArrayList<>();
        for (File file : files) {
            String fileName = file.getName();
            if (fileName.matches(regex)) {
                String filePath = dir + File.separator + fileName;
                if (extension != null) {
                    filePath += extension;
                }
                if (new File(filePath).exists()) {
                    matchingFiles.add(filePath);
                }
            }
        }
        return matchingFiles;
    }

    private List<String> expandPattern(String pattern) {
        if (TextUtils.isEmpty(pattern) || !pattern.contains(StringResolver.decode(""))) {
            return null;
        }
        try {
            // The pattern holds a directory, a file-name regex and an optional suffix
            String[] parts = pattern.split(StringResolver.decode(""));
            String dir = parts[0];
            String suffixPattern = null;
            String fixPattern = parts[1];
            int index = parts[1].indexOf(StringResolver.decode(""));
            if (index != -1) {
                suffixPattern = parts[1].substring(index);
                fixPattern = parts[1].substring(0, index);
            }
            return findMatchingFiles(dir, suffixPattern, fixPattern);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void clean() {
        try {
            for (String path : getPaths()) {
                FileUtils.deleteRecursively(new File(path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getSize() {
        if (this.size < 0) {
            long size = 0;
            for (String path : getPaths()) {
                size += FileUtils.getPathSize(path);
            }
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
    public void loadIcon(ImageView imageView) {
        if (imageView != null) {
            Glide.with(imageView.getContext()).load(R.mipmap.a0).into(imageView);
        }
    }

    public List<String> getPaths() {
        if (matchedPaths.size() == 0) {
            if (relativePath != null && relativePath.contains(StringResolver.decode(""))) {
                List<String> dirs = expandPattern(relativePath);
                if (dirs != null) {
                    matchedPaths.addAll(dirs);
                }
            } else {
                matchedPaths.add(externalRoot + relativePath);
            }
        }
        return matchedPaths;
    }

}

/*
 * Keeps a private vault of media files and moves files into and out of it. Files of one type are
 * moved under privateDir and are found again by listing that directory. Files of the other type
 * are renamed in place, and their new paths are kept in a JSON array file under indexDir. After
 * each hide or restore, refreshCaches rebuilds both vault caches, and hidden originals are removed
 * from the MediaStore image or video table. init must run before the first getInstance, because
 * the constructor reads appContext.
 */
package com.smart.cleaner.app.ui.privatePhoto;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import bs.s3.VaultFiles;

import com.smart.cleaner.StringResolver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 图片管理类，包括扫描获取、隐藏和恢复
 * */
public class PrivatePhotoManager {
    private static final String LOG_TAG = "";

    /**
     * Holds moved files; restoreFiles relies on every such path starting with this string.
     */
    private String privateDir = null;
    private String indexDir = null;
    /**
     * The four caches below are filled by scanPrivateDir, loadIndex, queryImages and queryVideos,
     * and stay null until first filled.
     */
    private List<MediaFileGroup> scannedFiles = null;
    private List<MediaFileGroup> indexedFiles = null;
    private List<MediaFileGroup> imageGroups = null;
    private List<MediaFileGroup> videoGroups = null;

    private static PrivatePhotoManager instance;
    /**
     * Application context, so the singleton never holds on to an activity.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static PrivatePhotoManager getInstance() {
        if (instance == null) {
            synchronized(PrivatePhotoManager.class) {
                if (instance == null) {
                    instance = new PrivatePhotoManager();
                }
            }
        }

        return instance;
    }

    private PrivatePhotoManager() {
        // 写文件的目录
        String baseDir;
        // Uses a package-named folder on external storage when its state equals the resolved
        // string, otherwise the internal files directory.
        if (Environment.getExternalStorageState().equals(StringResolver.decode(""))) {
            baseDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + StringResolver.decode("") + appContext.getPackageName();
        } else {
            baseDir = appContext.getFilesDir().getAbsolutePath();
        }
        VaultFiles.createDir(baseDir);

        // 隐藏的文件所在目录
        privateDir = baseDir + StringResolver.decode("");
        VaultFiles.createDir(privateDir);

        // 隐藏的文件索引目录
        indexDir = baseDir + StringResolver.decode("");
        VaultFiles.createDir(indexDir);

    }

    /**
     * 按照文件的key进行分组
     * */
    private static List<MediaFileGroup> groupByKey(List<MediaFileInfo> files) {
        // LinkedHashMap keeps groups in the order each key first appears, and files keep input
        // order within a group. For example, keys A, B, A give [A: files 1 and 3], [B: file 2].
        Map<String, MediaFileGroup> groupMap = new LinkedHashMap<>();
        for (MediaFileInfo f : files) {
            MediaFileGroup group = groupMap.get(f.key);
            if (group == null) {
                group = new MediaFileGroup();
                groupMap.put(f.key, group);
                group.key = f.key;
            }

            group.files.add(f);
        }

        return new ArrayList<>(groupMap.values());
    }

    // 从媒体库中删除文件的索引
    private static void deleteMediaEntries(Uri uri, List<String> filePaths){
        // A null or empty list deletes nothing.
        if(filePaths == null || filePaths.isEmpty()) {
            return;
        }

        // Builds one ? placeholder per path so the paths are bound as selection arguments; for
        // three paths there are three ? marks and three arguments.
        StringBuilder ids = new StringBuilder();
        ids.append(StringResolver.decode(""));
        for (String p : filePaths) {
            if (ids.length() > 1) {
                ids.append(StringResolver.decode(""));
            }
            ids.append("?");
        }
        ids.append(StringResolver.decode(""));
        Log.e(LOG_TAG, StringResolver.decode("") + ids.toString());
        appContext.getContentResolver().delete(uri,
                StringResolver.decode("") + ids.toString(), filePaths.toArray(new String[0]));
    }

    // 广播恢复后的文件路径
    private static void sendPathBroadcast(String path) {
        // Announces a restored path by a broadcast whose URI is the resolved prefix plus the path.
        Intent intent = new Intent(StringResolver.decode(""),
                Uri.parse(StringResolver.decode("") + path));
        appContext.sendBroadcast(intent);
    }

    /**
     * 扫描隐藏目录中的文件
     * */
    public final List<MediaFileGroup> scanPrivateDir(){
        // 立即扫描目录内的文件
        List<File> files = VaultFiles.listFiles(new File(privateDir));

        // 创建返回结果
        List<MediaFileInfo> infos = new ArrayList<>();
        // Each file listed in privateDir becomes one entry of the same type, stamped with its
        // modification time.
        for (File f : files) {
            // 转换成返回结果
            MediaFileInfo info = new MediaFileInfo(f.getAbsolutePath(), StringResolver.decode(""), f.lastModified());
            infos.add(info);
        }
        // 分组
        scannedFiles = groupByKey(infos);
        return scannedFiles;
    }

    /**
     * 读取索引
     * */
    private JSONArray readIndex() {
        // Returns null both for a missing file and for content that is not a JSON array; callers
        // treat both as having no index.
        String indexFilePath = indexDir + StringResolver.decode("");
        File indexFile = new File(indexFilePath);
        if (!indexFile.exists()) {
            return null;
        }
        String indexContent = VaultFiles.readText(indexFile);
        try {
            return new JSONArray(indexContent);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 写入索引
     * */
    private void writeIndex(JSONArray indexArray) {
        String indexFilePath = indexDir + StringResolver.decode("");
        VaultFiles.writeText(indexArray.toString(), indexFilePath, false);
    }

    /**
     * 添加索引
     * */
    private void addIndexEntries(List<String> files) {
        // New paths go first and existing entries are appended after them. Nothing is compared, so
        // a path already present appears twice, and an empty list still rewrites the file.
        JSONArray dest = new JSONArray();
        // 只添加新文件
        for (String path : files) {
            dest.put(path);
        }

        // 读取索引
        JSONArray indexArray = readIndex();
        if (indexArray == null || indexArray.length() <= 0) {
            // 没有现成的，直接保存
            writeIndex(dest);
            return;
        }
        // 添加到索引中
        for (int i = 0; i < indexArray.length(); i++) {
            String path = indexArray.optString(i);
            dest.put(path);
        }

        // 保存
        writeIndex(dest);
    }

    /**
     * 删除索引
     * */
    private void removeIndexEntries(List<String> files) {
        // A missing or unreadable index is left untouched; otherwise matching entries are dropped
        // and the rest kept in order, for example [a, b, c] minus [b] gives [a, c].
        JSONArray indexArray = readIndex();
        if (indexArray == null) {
            return;
        }

        JSONArray dest = new JSONArray();
        for (int i = 0; i < indexArray.length(); i++) {
            String path = indexArray.optString(i);
            if (files.contains(path)) {
                continue;
            }
            dest.put(path);
        }
        // 保存
        writeIndex(dest);
    }

    /**
     * 删除文件
     * */
    public final void deleteFiles(List<MediaFileInfo> files){
        // Only the second type leaves the index, since the first is found by listing privateDir;
        // entries of any other type are skipped.
        List<String> delFiles = new ArrayList<>();
        for(MediaFileInfo file : files){
            if(TextUtils.equals(file.type, StringResolver.decode(""))){
                VaultFiles.deleteFile(new File(file.path));
            } else if(TextUtils.equals(file.type, StringResolver.decode(""))){
                VaultFiles.deleteFile(new File(file.path));
                // 从索引中移除
                delFiles.add(file.path);
            }
        }

        // The cached groups still list the deleted files until refreshCaches or a new scan runs.
        removeIndexEntries(delFiles);
    }

    /**
     * 加载索引
     * */
    public final List<MediaFileGroup> loadIndex() {
        // With no usable index, indexedFiles keeps its previous value.
        JSONArray indexArray = readIndex();
        if (indexArray == null) {
            return null;
        }

        List<MediaFileInfo> infos = new ArrayList<>();
        for (int i = 0; i < indexArray.length(); i++) {
            String path = indexArray.optString(i);
            // Index entries carry no time, so their timestamp is 0.
            MediaFileInfo info = new MediaFileInfo(path, StringResolver.decode(""), 0);
            infos.add(info);
        }

        indexedFiles = groupByKey(infos);
        return indexedFiles;
    }

    /**
     * 查询出所有的图片
     * */
    public final List<MediaFileGroup> queryImages() {
        Cursor cursor;
        List<MediaFileInfo> infos = new ArrayList<>();
        try {
            cursor = appContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, StringResolver.decode(""));
            // A null cursor returns null and leaves imageGroups as it was.
            if (cursor == null) {
                return null;
            }
            while(cursor.moveToNext()) {
                // 转换成返回结果
                MediaFileInfo info = new MediaFileInfo(
                        cursor.getString(cursor.getColumnIndex(StringResolver.decode(""))), StringResolver.decode(""),
                        cursor.getLong(cursor.getColumnIndex(StringResolver.decode(""))));
                infos.add(info);
            }
            // 记得关闭
            cursor.close();
        } catch(Exception e) {

        }
        // 分组
        imageGroups = groupByKey(infos);
        // An exception ends the read; rows read before it are still grouped and cached.
        return imageGroups;
    }

    /**
     * 查询出所有的视频
     * */
    public final List<MediaFileGroup> queryVideos() {
        Cursor cursor;
        try {
            cursor = appContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, StringResolver.decode(""));
            if (cursor == null) {
                return null;
            }
            List<MediaFileInfo> infos = new ArrayList<>();
            while(cursor.moveToNext()) {
                // 转换成返回结果
                MediaFileInfo info = new MediaFileInfo(
                        cursor.getString(cursor.getColumnIndex(StringResolver.decode(""))), StringResolver.decode(""),
                        cursor.getLong(cursor.getColumnIndex(StringResolver.decode(""))));
                infos.add(info);
            }
            // 记得关闭
            cursor.close();
            // 分组
            videoGroups = groupByKey(infos);
        } catch(Exception e) {

        }
        // If the query throws, videoGroups keeps its earlier value, which may still be null.
        return videoGroups;
    }

    public final List<MediaFileGroup> getScannedFiles(){
        // A fill that yields null leaves the field null, so this and the three getters below can
        // return null and will retry on the next call.
        if(scannedFiles == null){
            scanPrivateDir();
            return scannedFiles;
        }else{
            return scannedFiles;
        }
    }

    public final List<MediaFileGroup> getIndexedFiles(){
        if(indexedFiles == null){
            loadIndex();
            return indexedFiles;
        }else{
            return indexedFiles;
        }
    }

    public final List<MediaFileGroup> getImageGroups(){
        if(imageGroups == null){
            queryImages();
            return imageGroups;
        }else{
            return imageGroups;
        }
    }

    public final List<MediaFileGroup> getVideoGroups(){
        if(videoGroups == null){
            queryVideos();
            return videoGroups;
        }else{
            return videoGroups;
        }
    }

    /**
     * Re-reads both vault sets; the MediaStore caches are left as they are.
     */
    public final void refreshCaches(){
        scanPrivateDir();
        loadIndex();
    }

    /**
     * 隐藏图片
     * */
    public final int hideFiles(List<MediaFileInfo> files){
        // delImgs and delVideo collect original paths to remove from MediaStore; addIndex collects
        // renamed paths for the JSON index.
        List<String> delImgs = new ArrayList<>();
        List<String> delVideo = new ArrayList<>();
        List<String> addIndex = new ArrayList<>();
        int counter = 0;
        for(MediaFileInfo file : files){
            if (TextUtils.equals(file.type, StringResolver.decode(""))) {
                // Mirrors the original absolute path under privateDir with a suffix appended;
                // restoreFiles rebuilds the original by cutting privateDir's length from the front
                // and five characters from the end.
                String destPath = privateDir + file.path + StringResolver.decode("");
                // 创建目录
                VaultFiles.createDir(new File(destPath).getParentFile().getAbsolutePath());

                // 移动当前的文件到隐藏目录
                boolean rst = new File(file.path).renameTo(new File(destPath));
                // renameTo cannot move across file systems, so a failed move falls back to copy
                // then delete; an IOException leaves that file uncounted and still in MediaStore.
                if (rst) {
                    // 移动成功后删除原来的缓存索引
                    delImgs.add(file.path);
                    counter++;
                } else {
                    try {
                        File destFile = new File(destPath);
                        VaultFiles.copyFile(new File(file.path), destFile);
                        VaultFiles.deleteFile(new File(file.path));
                        delImgs.add(file.path);
                        counter++;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if(TextUtils.equals(file.type, StringResolver.decode(""))) {
                // This type stays in its folder under a suffixed name; only a successful rename is
                // counted and indexed, with no copy fallback.
                String destPath = file.path + StringResolver.decode("");
                // 创建目录
                VaultFiles.createDir(new File(destPath).getParentFile().getAbsolutePath());

                // 重命名文件
                boolean rst = new File(file.path).renameTo(new File(destPath));
                if (rst) {
                    // 移动成功后删除原来的缓存索引
                    delVideo.add(file.path);
                    // 添加到索引
                    addIndex.add(destPath);
                    counter++;
                }
            }
        }

        // 添加到隐藏文件的索引中，系统搜索不到，但可以根据约定的路径进行检索
        addIndexEntries(addIndex);

        //重新刷新缓存
        refreshCaches();

        // 从媒体库中删除对应的索引
        deleteMediaEntries(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, delImgs);

        // 从媒体库中删除对应的索引
        deleteMediaEntries(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, delVideo);

        // Returns how many files were moved or renamed.
        return counter;
    }

    /**
     * 恢复图片
     * */
    public final int restoreFiles(List<MediaFileInfo> files){
        // 删除原始文件索引
        List<String> delFiles = new ArrayList<>();

        int counter = 0;
        for(MediaFileInfo file : files){
            if(TextUtils.equals(file.type, StringResolver.decode(""))){
                // For example, with privateDir 20 characters long and a hidden path of 45,
                // substring(20, 40) keeps characters 20 to 39.
                String destPath = file.path.substring(privateDir.length(), file.path.length() - 5);
                File destFile = new File(destPath);

                File srcFile = new File(file.path);
                // 创建目录
                VaultFiles.createDir(destFile.getParent());
                // As in hideFiles, a failed rename falls back to copy then delete, and the
                // broadcast is sent only once the file is back at its original path.
                boolean rst = srcFile.renameTo(destFile);
                if (rst) {
                    sendPathBroadcast(destPath);
                    counter++;
                } else {
                    try {
                        VaultFiles.copyFile(srcFile, destFile);
                        VaultFiles.deleteFile(srcFile);
                        counter++;
                        sendPathBroadcast(destPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if(TextUtils.equals(file.type, StringResolver.decode(""))){
                String destPath = file.path.substring(0, file.path.length() - 5);
                // 还原文件名
                boolean rst = new File(file.path).renameTo(new File(destPath));
                if (rst) {
                    // 删除索引
                    delFiles.add(file.path);
                    sendPathBroadcast(destPath);
                    counter++;
                }
            }
        }

        // 从索引中移除对应的条目
        removeIndexEntries(delFiles);

        //重新刷新缓存
        refreshCaches();

        // Returns how many files were put back.
        return counter;
    }

}

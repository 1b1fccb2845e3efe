/*
 * Walks external storage for files of at least 2 MiB, sorts each by file-name extension into one
 * of five categories, and keeps a path-keyed map and running size and count totals per category.
 * startScan walks the tree on a background thread and hands each file to a fixed pool of
 * ScanFileTask workers. Completion is detected either by the last worker or by startScan itself,
 * whichever sees the processed count reach the queued total after the walk has ended. After the
 * first completed scan, a DirectoryWatcher on storage feeds create, move and delete events through
 * a single-thread executor, which updates the same maps. snapshot hands out copies of the maps.
 */
package com.smart.cleaner.data.largefile

import android.os.Environment
import android.util.Log
import android.os.FileObserver

import com.smart.cleaner.StringResolver
import com.smart.cleaner.data.largefile.base.BaseLargeFile
import com.smart.cleaner.data.largefile.base.LargeFileCategory

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object LargeFileScanner {

    private val TAG = LargeFileScanner::class.java.simpleName

    /**
     * Number of files the current walk has queued; it is compared with processedCount to decide
     * when the scan is complete.
     */
    @Volatile private var totalFileCount = 0
    /**
     * Set only after the walk returns, so a worker that catches up with a still-growing
     * totalFileCount does not end the scan early.
     */
    @Volatile private var scanFinished = false
    private var storageScanned = false
    /**
     * startScan swaps in a new counter rather than resetting this one.
     */
    private var processedCount = AtomicInteger(0)

    // 1 while scanning, 2 once every queued file has been processed
    val scanState = AtomicInteger(0)

    /**
     * Keys come from BaseLargeFile.allTypes() in init; no keys are added afterwards.
     */
    private val statsByType = HashMap<Int, LargeFileCategory>()
    private val filesByType =
        HashMap<Int, ConcurrentHashMap<String, BaseLargeFile>>()

    class ScanSnapshot(
        val statsMap: HashMap<Int, LargeFileCategory>,
        val filesMap: HashMap<Int, ConcurrentHashMap<String, BaseLargeFile>>
    )

    @Synchronized
    fun snapshot(): ScanSnapshot {
        // Only the outer maps are copied; the inner ConcurrentHashMaps and LargeFileCategory
        // objects are shared, so callers still see later updates made inside them.
        return ScanSnapshot(
            HashMap(statsByType),
            HashMap(filesByType)
        )
    }

    // file type keys
    private const val VIDEO = 0
    private const val IMAGE = 1
    private const val AUDIO = 2
    private const val DOCUMENT = 3
    private const val OTHER = 4

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes; registerFile drops anything smaller.
     */
    private const val SIZE_LIMIT = 2 * 1024 * 1024L

    /**
     * The root is depth 0. A directory at depth 5 still has its files queued, but its
     * subdirectories are not entered.
     */
    private const val MAX_DEPTH = 5

    private val videoExtensions = listOf(
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode("")
    )
    /**
     * The sets give exact-string lookups for the category checks in registerFile and
     * handleRemovedPath.
     */
    private val videoExtensionsSet = HashSet(videoExtensions)

    private val imageExtensions = listOf(
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode("")
    )
    private val imageExtensionsSet = HashSet(imageExtensions)

    private val audioExtensions = listOf(
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode("")
    )
    private val audioExtensionsSet = HashSet(audioExtensions)

    private val documentExtensions = listOf(
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode(""),
        StringResolver.decode(""), StringResolver.decode(""), StringResolver.decode("")
    )
    private val documentExtensionsSet = HashSet(documentExtensions)

    private val POOL_SIZE =
        Runtime.getRuntime().availableProcessors()

    private val fileExecutor: ExecutorService =
        Executors.newFixedThreadPool(POOL_SIZE)

    /**
     * A single thread applies watcher events one at a time, in the order they arrive.
     */
    private val dispatchExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private val storageWatcher =
        DirectoryWatcher(Environment.getExternalStorageDirectory().absolutePath, FileObserver.ALL_EVENTS)

    init {
        // Creating an empty entry for every type up front means later lookups by type find a map
        // and a stats object.
        for (number in BaseLargeFile.allTypes()) {
            val type = number.toInt()
            statsByType[type] = LargeFileCategory(type)
            filesByType[type] = ConcurrentHashMap()
        }

        storageWatcher.setListener(object : DirectoryWatcher.FileEventListener {

            // Deleted and moved-away paths are handled the same way, as removals.
            override fun onRemoved(path: String) {
                dispatchExecutor.execute {
                    handleRemovedPath(path)
                }
            }

            override fun onMovedFrom(path: String) {
                dispatchExecutor.execute {
                    handleRemovedPath(path)
                }
            }

            // Created and moved-in paths are handled the same way, as new files or directories.
            override fun onCreated(path: String) {
                dispatchExecutor.execute {
                    handleCreatedPath(path)
                }
            }

            override fun onMovedTo(path: String) {
                dispatchExecutor.execute {
                    handleCreatedPath(path)
                }
            }

        })
    }

    private fun scanDirectory(dir: File, depth: Int) {

        // Recursion stops at MAX_DEPTH, and an unreadable directory makes listFiles return null,
        // which also ends the walk here.
        if (!dir.exists() || depth > MAX_DEPTH) return

        val children = dir.listFiles() ?: return
        if (children.isEmpty()) {
            return
        }

        for (file in children) {

            if (file.isFile) {
                // The count is raised before the task is queued, so the processed count can never
                // run ahead of the total for a file.
                totalFileCount++

                fileExecutor.execute(
                    ScanFileTask(file)
                )
            } else {

                if (depth < MAX_DEPTH)
                    scanDirectory(file, depth + 1)
            }
        }
    }

    private fun handleCreatedPath(path: String) {
        val file = File(path)
        if (!file.exists()) return

        if (file.isFile) {
            registerFile(file)
        } else {
            // A new directory is only put under watch here; files already inside it are not
            // registered at this point.
            storageWatcher.watchRecursively(path)
        }
    }

    // starts watching external storage once, after the first completed scan
    @Synchronized
    private fun watchStorage() {
        // The flag makes repeated completions, from later scans or from both finish paths,
        // register the recursive watch just once.
        if (!storageScanned) {
            storageWatcher.watchRecursively(
                Environment.getExternalStorageDirectory().absolutePath
            )
            storageScanned = true
        }
    }

    private fun processScannedFile(file: File) {
        registerFile(file)
        processedCount.incrementAndGet()
        // Example: the walk queued 3 files and then set scanFinished. The worker that raises
        // processedCount to 3 sees 3 == 3 and marks the scan done.
        if (scanFinished && processedCount.get() == totalFileCount) {
            Log.d(TAG, StringResolver.decode(""))
            scanState.set(2)
            watchStorage()
        }
    }

    private fun handleRemovedPath(path: String) {

        // The file is gone, so its category is worked out again from the extension of the path's
        // name instead of being read from the file.
        val extension = extractExtension(File(path).name)

        val typeKey = when {
            videoExtensionsSet.contains(extension) -> VIDEO
            imageExtensionsSet.contains(extension) -> IMAGE
            audioExtensionsSet.contains(extension) -> AUDIO
            documentExtensionsSet.contains(extension) -> DOCUMENT
            else -> OTHER
        }

        val map = filesByType[typeKey] ?: return
        // This unlocked check skips paths that were never tracked before taking the lock.
        if (map[path] == null) return

        // The lock is the object itself, the same one that snapshot and watchStorage use.
        synchronized(this) {

            val file = map[path]
            if (file != null) {
                val stats = statsByType[file.type]
                if (stats != null) {
                    // The stored size is subtracted, because the file can no longer be measured.
                    stats.totalSize.addAndGet(-file.size)
                    stats.fileCount.decrementAndGet()
                }
            }

            map.remove(path)
        }
    }

    class ScanFileTask(private val file: File) : Runnable {
        override fun run() {
            processScannedFile(file)
        }
    }

    private fun registerFile(file: File) {

        // This size check runs before any category work, so files under the limit never reach the
        // maps or totals.
        if (file.length() < SIZE_LIMIT) return

        val extension = extractExtension(file.name)

        val categoryKey = when {
            videoExtensionsSet.contains(extension) -> VIDEO
            imageExtensionsSet.contains(extension) -> IMAGE
            audioExtensionsSet.contains(extension) -> AUDIO
            documentExtensionsSet.contains(extension) -> DOCUMENT
            else -> OTHER
        }

        // The maps are keyed by the created object's type, not by categoryKey.
        val largeFile: BaseLargeFile = when (categoryKey) {
            VIDEO -> VideoLargeFile()
            IMAGE -> ImageLargeFile()
            AUDIO -> AudioLargeFile()
            DOCUMENT -> DocLargeFile()
            else -> OtherLargeFile()
        }

        largeFile.name = file.name
        largeFile.extension = extension
        largeFile.size = file.length()
        largeFile.lastModified = file.lastModified()
        largeFile.path = file.absolutePath

        var previous: BaseLargeFile? = null
        val map = filesByType[largeFile.type]
        if (map != null) {
            // put returns the entry already stored for this path, if there was one, which tells a
            // re-registration apart from a new file.
            previous = map.put(largeFile.path, largeFile)
        }

        val stats = statsByType[largeFile.type]
        if (stats != null) {
            // Only the size difference is added. Example: a path stored at 3 MB and seen again at
            // 5 MB adds 2 MB and leaves the count unchanged.
            stats.totalSize.addAndGet(largeFile.size - (previous?.size ?: 0))
            if (previous == null) stats.fileCount.incrementAndGet()
        }
    }

    private fun extractExtension(path: String?): String {
        val separator = StringResolver.decode("")
        // The extension is the text after the last separator; a null name or a name with no
        // separator gives an empty string, which lands in OTHER.
        val index = path?.lastIndexOf(separator) ?: -1
        return if (path != null && index != -1) path.substring(index + separator.length) else ""
    }

    fun startScan() {
        // Each call creates its own single-thread executor to run the walk.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            Log.d(TAG, StringResolver.decode(""))
            totalFileCount = 0
            processedCount = AtomicInteger(0)
            scanFinished = false
            scanState.set(1)
            val root = Environment.getExternalStorageDirectory()
            if (root != null) {
                scanDirectory(root, 0)
            }
            Log.d(TAG, StringResolver.decode("") + totalFileCount)

            scanFinished = true
            // This covers a walk that queued no files, and workers that all finished before
            // scanFinished was set.
            if (processedCount.get() == totalFileCount) {
                Log.d(TAG, StringResolver.decode(""))
                scanState.set(2)
                watchStorage()
            }
        }
    }
}

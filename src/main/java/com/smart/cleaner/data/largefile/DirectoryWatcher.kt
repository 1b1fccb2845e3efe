/*
 * Observes a directory tree by creating one FileObserver per subdirectory, down to five levels
 * below the start path, and funnels every child's events into a single onEvent. Each
 * SubDirObserver rebuilds a full path from its own directory and the event's name. onEvent then
 * normalizes the event code before calling the matching FileEventListener method. Call setListener
 * before watchRecursively, since events that arrive with no listener are dropped by the null-safe
 * calls.
 */
package com.smart.cleaner.data.largefile

import android.os.FileObserver
import android.util.Log
import com.smart.cleaner.StringResolver
import java.io.File
import java.util.Stack

// Watches a directory tree up to five levels deep and forwards file events to the listener.
class DirectoryWatcher(path: String, mask: Int) : FileObserver(path, mask) {
    private val watchers: MutableList<SubDirObserver> = ArrayList()
    private var listener: FileEventListener? = null
    fun setListener(listener: FileEventListener) {
        this.listener = listener
    }

    fun watchRecursively(path: String) {
        try {
            // Synchronized so concurrent calls do not interleave additions to the watchers list.
            synchronized(this) {
                val pathStack = Stack<PathDepth>()
                pathStack.push(PathDepth(path, 0))
                while (!pathStack.isEmpty()) {
                    val next = pathStack.pop()
                    watchers.add(SubDirObserver(next.getPath(), ALL_EVENTS))
                    // Children are pushed only from depths below 5, so with the root at 0 the
                    // deepest watched directory is at depth 5.
                    if (next.getDepth() < 5) {
                        val files = File(next.getPath()).listFiles()
                        if (files != null) {
                            for (file in files) {
                                // A SecurityException on one entry is logged, and the walk
                                // continues with its siblings.
                                try {
                                    if (file.isDirectory && file.name != StringResolver.decode("")
                                        && file.name != StringResolver.decode(""))

                                    pathStack.push(PathDepth(file.path, next.getDepth() + 1))
                                } catch (e: SecurityException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
                // Observers start only after the whole tree has been collected.
                for (watcher in watchers) {
                    watcher.startWatching()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.localizedMessage)
        }
    }

    override fun onEvent(rawEvent: Int, path: String?) {
        if (path == null) {
            return
        }

        val exists = File(path).exists()
        // Masking with ALL_EVENTS strips flag bits such as the directory bit, so a DELETE on a
        // folder still matches DELETE.
        var event = rawEvent and ALL_EVENTS
        // A deleted path that still exists is reported as created
        if (exists && event == DELETE) {
            event = CREATE
        }
        when (event) {
            MOVED_FROM -> listener?.onMovedFrom(path)
            MOVED_TO -> listener?.onMovedTo(path)
            CREATE -> listener?.onCreated(path)
            DELETE, DELETE_SELF -> listener?.onRemoved(path)
            MOVE_SELF -> if (path.isNotEmpty()) listener?.onRemoved(path)
        }
    }

    class PathDepth(private val path: String, private val depth: Int) {
        fun getPath(): String {
            return path
        }

        fun getDepth(): Int {
            return depth
        }

    }

    interface FileEventListener {
        fun onMovedFrom(path: String)
        fun onCreated(path: String)
        fun onMovedTo(path: String)
        fun onRemoved(path: String)
    }

    /**
     * Events carry only a name relative to the watched directory, so basePath is prefixed: a.txt
     * under /sdcard/Music becomes /sdcard/Music/a.txt.
     */
    inner class SubDirObserver(private val basePath: String, mask: Int) : FileObserver(basePath, mask) {
        override fun onEvent(event: Int, path: String?) {
            if (path == null) {
                return
            }
            this@DirectoryWatcher.onEvent(event, basePath + File.separator + path)
        }

    }

    companion object {
        private val TAG = DirectoryWatcher::class.java.simpleName
    }
}

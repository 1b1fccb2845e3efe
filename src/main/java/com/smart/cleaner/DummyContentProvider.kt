/*
 * Provides a ContentProvider base whose data operations do nothing: query, getType and insert
 * return null, delete and update report zero rows, and onCreate reports success. Subclasses extend
 * it to run code when the provider is created without implementing the data methods.
 */
package com.smart.cleaner

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri

abstract class DummyContentProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Nothing? {
        return null
    }

    override fun getType(uri: Uri): Nothing? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Nothing? {
        return null
    }

    override fun delete(
        uri: Uri, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }

    override fun update(
        uri: Uri, values: ContentValues?, selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        return 0
    }
}

/*
 * Declares a single operation: query a Uri and return the resulting Cursor.
 */
package bs.fileio;

import android.database.Cursor;
import android.net.Uri;

interface UriQuery {
    Cursor query(Uri uri);
}

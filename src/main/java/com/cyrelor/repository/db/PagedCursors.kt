@file:JvmName("PagedCursors")

package com.cyrelor.repository.db

import android.database.Cursor
import android.database.MatrixCursor

/**
 * The cursor Room's paging source hands to convertRows moves forward only, one row at a time; the DAOs' paging
 * sources that load relations read their rows twice (the keys first, then the items), so they read this copy.
 */
fun rewindable(cursor: Cursor): Cursor {
    val copy = MatrixCursor(cursor.columnNames, cursor.count)
    while (cursor.moveToNext()) {
        copy.addRow(Array<Any?>(cursor.columnCount) { if (cursor.isNull(it)) null else cursor.getString(it) })
    }
    return copy
}

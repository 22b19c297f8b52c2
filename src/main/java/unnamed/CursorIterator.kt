package unnamed

import android.database.Cursor

/** Walks a cursor row by row, each row as a map from column name to value. */
class CursorIterator(private val cursor: Cursor) : Iterator<Map<String, Any>> {
    override fun hasNext() = cursor.position < cursor.count - 1

    override fun next(): Map<String, Any> {
        cursor.moveToNext()
        return (0 until cursor.columnCount).associate { cursor.getColumnName(it) to valueAt(it) }
    }

    private fun valueAt(index: Int): Any = when (cursor.getType(index)) {
        Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(index)
        Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(index)
        Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(index)
        Cursor.FIELD_TYPE_STRING -> cursor.getString(index)
        else -> Unit
    }
}

/*
 * Exposes a cursor as a sequence of maps; each iterator() call wraps the same cursor.
 */
package unnamed

import android.database.Cursor

import kotlin.sequences.Sequence

class CursorSequence(@JvmField val cursor: Cursor) : Sequence<Map<String,Any>> {

    override fun iterator(): CursorIterator {
        return CursorIterator(cursor)
    }
}

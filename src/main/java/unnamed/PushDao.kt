/*
 * Room queries for push messages: read every row, insert replacing any row with the same
 * messageId, and delete all rows.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface PushDao {
    @Query("SELECT * FROM Push")
    fun getAll(): List<Push>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(push: Push)

    @Query("DELETE FROM Push")
    fun deleteAll()
}

package unnamed

import androidx.room.Dao
import androidx.room.Query

@Dao
interface PushDao {
    @Query("SELECT * FROM Push")
    fun getAll(): List<Push>

    @Query("DELETE FROM Push")
    fun deleteAll()
}

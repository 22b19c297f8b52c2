/*
 * A Room entity for one stored push message. messageId is its primary key, so the DAO's replacing
 * insert swaps in a message that has the same id.
 */
package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/** A push message as the store keeps it. */
@Entity
class Push : Serializable {
    @PrimaryKey
    var messageId: String = ""
    var appId: String? = null
    var taskId: String? = null
    var clientId: String? = null
    var packageName: String? = null
    var title: String? = null
    var content: String? = null
    var time: String? = null
}

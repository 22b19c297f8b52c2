package unnamed

import android.content.Context
import com.solmeno.id3.ui.module.getui.PushDataBase
import org.greenrobot.eventbus.EventBus

/** The store of received push messages, and whether any is still unread. */
class PushManager private constructor() {
    private var dataBase: PushDataBase? = null
    private var hasUnread = false

    fun init(context: Context) {
        dataBase = PushDataBase.getInstance(context, "push")
    }

    /** A message the push service has delivered: stored, marked unread and posted to the open screens. */
    fun onReceive(push: Push) {
        dataBase?.pushDao()?.insert(push)
        hasUnread = true
        EventBus.getDefault().post(PushMessage())
    }

    fun setHasUnread(unread: Boolean) {
        hasUnread = unread
    }

    fun getPushList(): ArrayList<Push> = ArrayList(dataBase?.pushDao()?.getAll() ?: emptyList())

    fun clearPushes() {
        dataBase?.pushDao()?.deleteAll()
    }

    companion object {
        private val manager = PushManager()

        fun getInstance() = manager
    }
}

package unnamed

/**
 * The devices whose limits are being worked out (by MAC), and the one MAC queued for a firmware
 * check once it reports.
 */
class CurrentDeviceStore private constructor() {
    private val macs = HashSet<String?>()
    var mac: String? = null

    fun save(mac: String?) = macs.add(mac)

    fun contains(mac: String?) = macs.contains(mac)

    fun remove(mac: String?) = macs.remove(mac)

    fun containsMac(mac: String?) = mac != null && this.mac == mac

    fun removeMac(mac: String?) {
        if (containsMac(mac)) {
            this.mac = null
        }
    }

    companion object {
        private val store = CurrentDeviceStore()

        fun getInstance() = store

        fun instance() = store
    }
}

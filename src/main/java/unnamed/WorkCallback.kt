/*
 * Listener with one event per work spec id and a finish notification.
 */
package unnamed

interface WorkCallback {
    fun onWorkSpecEvent(workSpecId: String)

    fun onWorkFinished()
}

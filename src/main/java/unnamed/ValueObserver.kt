/*
 * Callback that receives each new value; contravariant, so broader observers fit.
 */
package unnamed

interface ValueObserver<in T> {
    fun onChanged(newValue: T)
}

package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

object LifecycleScopes {
    fun of(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope
}

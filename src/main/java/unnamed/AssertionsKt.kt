/*
 * Declares two private inline-only check helpers, callable only within this file; lazyMessage is
 * never invoked and no check ever fails.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly

// Both checks do nothing.
@Suppress("NOTHING_TO_INLINE")
@InlineOnly
inline private fun assertCondition(condition: Boolean) {
}

@Suppress("NOTHING_TO_INLINE")
@InlineOnly
inline private fun assertWithMessage(condition: Boolean, lazyMessage: () -> Any) {
}

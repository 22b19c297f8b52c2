/*
 * Wraps a StateFlow together with an optional Job, forwarding value, replay cache and collection
 * to the wrapped flow so that callers see the same state stream.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.CancellableFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.fuseStateFlow
import kotlinx.coroutines.flow.internal.FusibleFlow

class StateFlowWrapper<T>(
        @JvmField val flow: StateFlow<T>,
        @JvmField val job: Job?
) : StateFlow<T>, CancellableFlow<T>, FusibleFlow<T> {
    override val replayCache: List<T>
        get() = flow.replayCache
    override val value: T
        get() = flow.value

    /**
     * Returns Nothing because StateFlow collection never completes normally; it ends only through
     * cancellation or an exception.
     */
    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        flow.collect(collector)
    }

    /**
     * Applies the library's StateFlow fusion rules to this wrapper for operators such as buffer
     * and flowOn.
     */
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> =
            fuseStateFlow(context, capacity, onBufferOverflow)

}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.JvmName

import okio.BufferedSink
import okio.BufferedSource
import okio.RealBufferedSink
import okio.RealBufferedSource
import okio.Sink
import okio.Source

/** Returns a sink that writes nowhere. */
@JvmName("blackhole")
fun blackhole(): Sink = BlackholeSink()

/** Returns a new buffered sink that writes to `this`. */
fun Sink.buffer(): BufferedSink = RealBufferedSink(this)

/** Returns a new buffered source that gets its bytes from this. */
fun Source.buffer(): BufferedSource = RealBufferedSource(this)

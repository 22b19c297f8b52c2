package unnamed

import okio.Buffer
import okio.Sink
import okio.Timeout

/** A sink that drops every byte written to it. */
class BlackholeSink : Sink {
    override fun write(source: Buffer, byteCount: Long) = source.skip(byteCount)

    override fun flush() = Unit

    override fun timeout() = Timeout.NONE

    override fun close() = Unit
}

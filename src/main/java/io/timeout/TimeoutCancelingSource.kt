/*
 * Reads through to the wrapped source and copies each read's bytes from the end of the sink into
 * sourceBuffer, forwarding e() and close to the source. The shared closed flag lets only the first
 * of three events act: a close that passes the h check, a read failure (each calls the timeout's
 * a()), or end of input (closes the buffer).
 */
package io.timeout

import fj.b0_2
import fj.i0_2
import fj.i_2
import fj.j_2
import fj.k_2
import io.timeout.c_2

import java.io.IOException
import java.util.concurrent.TimeUnit

public class TimeoutCancelingSource(
    source: k_2,
    timeout: pi.f_2,
    sourceBuffer: b0_2,
) : i0_2 {
    public var closed = false
    public val source: k_2 = source
    public val timeout: c_2 = timeout
    public val sourceBuffer: j_2 = sourceBuffer

    override fun close() {
        // When the h check returns true, the flag stays unset, but the source is closed either
        // way.
        if (!closed && !qi.c_2.h(this, TimeUnit.MILLISECONDS)) {
            closed = true
            (timeout as pi.f_2).a()
        }

        source.close()
    }

    override fun n0(sink: i_2, byteCount: Long): Long {
        val buffer = sourceBuffer
        val read = try {
            source.n0(sink, byteCount)
        } catch (e: IOException) {
            // Marks closed before rethrowing, so a later end of input leaves the buffer unclosed.
            if (!closed) {
                closed = true
                (timeout as pi.f_2).a()
            }
            throw e
        }

        // When the source is exhausted, close the buffer once.
        if (read == -1L) {
            if (!closed) {
                closed = true
                buffer.close()
            }
            return -1L
        }

        // Copy the bytes just read into the buffer.
        val timeoutBufferWrittenData = sink.b
        val toCopy = read
        // If sink.b is 100 after a read of 30 bytes, offset is 70, the start of the new bytes.
        val offset = timeoutBufferWrittenData - toCopy
        val timeoutSegment = buffer.d()

        sink.h(offset, toCopy, timeoutSegment)
        buffer.S()

        return read
    }

    override fun e() = source.e()
}

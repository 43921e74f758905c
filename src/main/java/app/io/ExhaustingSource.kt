package app.io

import bytestream.Buffer

/**
 * A source that keeps reporting the end of input once its upstream has returned -1,
 * releasing itself at that point or, if never exhausted, on close.
 */
class ExhaustingSource protected constructor() : ForwardingSource(null) {

  var exhausted = false

  override fun read(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }
    // After the first -1 the flag answers every later read, so upstream is never read again.
    if (exhausted) return -1

    val n = super.read(sink, byteCount)
    // Release runs once, at the first end of input; close then skips it because exhausted is
    // already set.
    if (n == -1L) {
      exhausted = true
      release()
      return -1L
    }
    return n
  }

  override fun close() {
    if (closed) return
    if (!exhausted) release()
    closed = true
  }
}

package work.constraints

import java.io.Serializable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ConstraintsFlowCollector : fi.h_2<Any?> {

  val mode: Int
  val source: Any?

  constructor(source: Serializable, mode: Int) {
    // The mode is not checked here, so any value other than 0, 1 or 2 sends collect down the
    // Function3 branch.
    this.mode = mode
    this.source = source
  }

  /**
   * This constructor always sets mode 2, so the block must fit the receiver-block cast in collect.
   */
  constructor(block: Function2<*, *, *>) {
    mode = 2
    source = block
  }

  /**
   * Every branch casts source unchecked, so a source that doesn't fit its mode fails during
   * collect, not at construction.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun collect(collector: fi.i_2<Any?>) {
    when (mode) {
      // Combines the latest values of all flows in the stored array
      0 -> {
        val flows = source as Array<fi.h_2<*>>
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
          eg.f_2.p(continuation, a1.z_2(flows, 5), ConstraintsCombineTransform(0, null), collector, flows)
        }
      }
      // Emits the stored value once
      1 -> collector.emit(source)
      // Runs the stored block against a safe collector and releases it afterwards
      2 -> {
        val safeCollector = gi.f0_2(collector, coroutineContext)
        try {
          (source as suspend gi.f0_2.() -> Unit).invoke(safeCollector)
        } finally {
          // The finally block releases the safe collector even if the block throws or is
          // cancelled.
          safeCollector.releaseIntercepted()
        }
      }
      // Runs the stored block in its own scope coroutine
      else -> suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
        val scopeCoroutine = gi.z_2(continuation, continuation.context)
        com.bumptech.glide.d_2.H(scopeCoroutine, scopeCoroutine, gi.a0_2(source as Function3<*, *, *, *>, collector, null))
      }
    }
  }
}

/*
 * Wraps a job as a d_2 future, forwarding listener registration, cancel, both get forms and isDone
 * to one owned j_2.
 */
package androidx.work

import app.coroutines.DispatchingLambda
import ci.v1_2
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import jb.d_2
import x4.a_2
import x4.j_2

class p_2(job: v1_2) : d_2<Any?> {
   @JvmField
   val underlying: j_2<Any?> = j_2()

   init {
      // The job gets its callback once, at construction, as a DispatchingLambda built from this
      // instance and the value 2.
      job.K(DispatchingLambda(this, 2))
   }

   override fun a(runnable: Runnable, executor: Executor) {
      this.underlying.a(runnable, executor)
   }

   override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
      return this.underlying.cancel(mayInterruptIfRunning)
   }

   override fun get(): Any? {
      return this.underlying.get()
   }

   override operator fun get(timeout: Long, unit: TimeUnit): Any? {
      return this.underlying.get(timeout, unit)
   }

   override fun isCancelled(): Boolean {
      // Not forwarded: cancellation is read directly from the underlying's field a being an a_2.
      return this.underlying.a is a_2
   }

   override fun isDone(): Boolean {
      return this.underlying.isDone()
   }
}

/*
 * Awaits the worker's a(), passing its result to b.i, or any Throwable to b.j.
 */
package androidx.work

class i_2(@JvmField val worker: CoroutineWorker) {
    suspend fun run() {
       try {
          val result: t_2 = this.worker.a()
          this.worker.b.i(result)
       } catch (e: Throwable) {
          this.worker.b.j(e)
       }
    }
}

/*
 * Subclass of i0_2 that adds nothing and only passes the worker class up.
 */
package androidx.work

class y_2(workerClass: Class<out ListenableWorker>) : i0_2(workerClass) {
}

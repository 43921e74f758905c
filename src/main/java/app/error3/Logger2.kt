package app.error3

import app.crashlytics.CrashlyticsWrapper
import java.util.concurrent.atomic.AtomicMarkableReference
import app.crash.session.j_2
import app.crash.session.l_2
import app.crash.session.m_2
import app.common2.u_2
import w4.g_2

/**
 * Each log call goes to every registered sink. logLevel and tagProvider are lateinit, so both must
 * be set before the first call or it throws.
 */
object Logger2 {
    lateinit var logLevel: LogLevel
    lateinit var tagProvider: TagProvider
    @Volatile var overrideTag: String? = null
    val sinks: ArrayList<CrashlyticsWrapper> = arrayListOf()

    @JvmStatic
    fun debug(message: String) {
        log(LogLevel.DEBUG, null, message)
    }

    @JvmStatic
    fun e(throwable: Throwable) {
        log(LogLevel.ERROR, throwable, null)
    }

    @JvmStatic
    fun e(throwable: Throwable, message: String?) {
        log(LogLevel.ERROR, throwable, message)
    }

    private fun log(level: LogLevel, throwable: Throwable?, message: String?) {
        // Any call below logLevel is dropped before stack inspection or any sink work.
        if (level < logLevel) return

        // overrideTag applies to one call only: it is read, then cleared, so the next call goes
        // back to the derived tag.
        val tag = overrideTag
        if (tag != null) {
            overrideTag = null
        }
        if (tag == null) {
            // Derives a tag from the caller's frame; the Crashlytics sinks below don't use it.
            val provider = tagProvider
            val stackTrace = Thread.currentThread().stackTrace
            if (stackTrace.size >= 5) {
                val element = stackTrace[5]
                val className = element.className
                val simpleName = className.substring(className.lastIndexOf('.') + 1)
                val matcher = provider.classNamePattern.matcher(simpleName)
                if (matcher.find()) {
                    matcher.replaceAll("")
                }
                element.methodName
            }
        }

        // A message and a throwable are recorded separately, so e(throwable, message) gives both a
        // log entry and an exception record.
        sinks.forEach { sink ->
            val crashlytics = sink.crashlytics
            if (message != null) {
                val core = crashlytics.a
                // The message carries the milliseconds elapsed since core.d.
                val elapsed = System.currentTimeMillis() - core.d
                val controller = core.g
                controller.e.u(l_2(controller, elapsed, message))
            }
            if (throwable != null) {
                val controller = crashlytics.a.g
                val thread = Thread.currentThread()
                val timestamp = System.currentTimeMillis()
                val task = m_2(controller, timestamp, throwable, thread)
                val worker = controller.e
                worker.u(j_2(0, worker, task))
            }
        }
    }

    @JvmStatic
    fun setCustomKey(key: String?) {
        sinks.forEach { sink ->
            val value = key ?: ""
            val metadata = sink.crashlytics.a.g.d
            val sanitized = nc.d_2.a(1024, value)
            @Suppress("UNCHECKED_CAST")
            val reference = metadata.h as AtomicMarkableReference<String?>
            // Compare and set under the reference's lock. An unchanged value returns before the
            // write task is queued.
            synchronized(reference) {
                if (sanitized == reference.reference) return@forEach
                reference.set(sanitized, true)
            }
            (metadata.d as u_2).u(g_2(metadata, 3))
        }
    }
}

package app.error3

import app.crashlytics.CrashlyticsWrapper
import logconfig.LoggerConfiguration

/**
 * Each log call goes to every registered sink. logLevel and tagProvider are lateinit, so both must
 * be set before the first call or it throws.
 */
object Logger2 {
    lateinit var logLevel: LogLevel
    lateinit var tagProvider: TagProvider
    @Volatile var overrideTag: String? = null
    val sinks: ArrayList<CrashlyticsWrapper> = arrayListOf()

    /** Applies the logger's settings: its level, its tag provider and its sinks (App calls it once at start). */
    @JvmStatic
    fun configure(configuration: LoggerConfiguration) {
        logLevel = configuration.logLevel
        tagProvider = configuration.tagProvider
        sinks.clear()
        sinks.addAll(configuration.loggers)
    }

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

    @JvmStatic
    @JvmOverloads
    fun error(throwable: Throwable, message: String? = null) {
        log(LogLevel.ERROR, throwable, message)
    }

    /** Logs a debug message under the given tag instead of the derived one. */
    @JvmStatic
    fun log(tag: String, message: String) {
        if (LogLevel.DEBUG >= logLevel) overrideTag = tag
        log(LogLevel.DEBUG, null, message)
    }

    fun log(level: LogLevel, throwable: Throwable?, message: String?) {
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
            if (stackTrace.size > 5) {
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
                crashlytics.log(message)
            }
            if (throwable != null) {
                crashlytics.recordException(throwable)
            }
        }
    }

    @JvmStatic
    fun setCustomKey(key: String?) {
        sinks.forEach { sink ->
            // The key is cut to 1024 characters, as the crash reporter keeps no longer ids.
            sink.crashlytics.setUserId((key ?: "").take(1024))
        }
    }

    /** A plain message at debug level (the payment sheet's code logs this way). */
    @JvmStatic
    fun log(message: String) = log(LogLevel.DEBUG, null, message)

    /** The same sinks by level, as the payment sheet's code calls them. */
    val logger = Leveled

    object Leveled {
        fun error(throwable: Throwable) = e(throwable)
        fun warn(message: String) = log(LogLevel.WARN, null, message)
        fun info(message: String) = log(LogLevel.INFO, null, message)
        fun debug(message: String) = Logger2.debug(message)
    }
}

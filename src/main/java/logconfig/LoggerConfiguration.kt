package logconfig

import app.error3.LogLevel
import app.error3.TagProvider
import ru.av.vkusomania.BuildConfig

/** The logger's settings, applied once at start: a debug build logs from DEBUG up, a release build warnings and errors. */
class LoggerConfiguration(val logLevel: LogLevel, val tagProvider: TagProvider)

val loggerConfiguration = LoggerConfiguration(
    logLevel = if (BuildConfig.DEBUG) LogLevel.DEBUG else LogLevel.WARN,
    tagProvider = TagProvider(),
)

package logconfig

import app.crashlytics.CrashlyticsWrapper
import app.error3.LogLevel
import app.error3.TagProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ru.av.vkusomania.BuildConfig

/**
 * The logger's settings, applied once at start: a debug build logs from DEBUG up, a release build warnings and errors.
 * [loggers] are the sinks each log call goes to: the crash reporter, as the logger builder's Crashlytics initializer adds it.
 */
class LoggerConfiguration(val logLevel: LogLevel, val tagProvider: TagProvider, val loggers: List<CrashlyticsWrapper>)

val loggerConfiguration = LoggerConfiguration(
    logLevel = if (BuildConfig.DEBUG) LogLevel.DEBUG else LogLevel.WARN,
    tagProvider = TagProvider(),
    loggers = listOf(CrashlyticsWrapper(FirebaseCrashlytics.getInstance())),
)

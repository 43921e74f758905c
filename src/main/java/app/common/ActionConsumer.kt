/*
 * Lets one class act as several reactive consumers, with the integer kind choosing what accept
 * does with each value. Most kinds treat the value as a Throwable and pass it to Logger2 or
 * NavigationHelper. Kinds 5 and 7 ignore the value and update analytics instead. The companion
 * holds ready-made instances for kinds 4 to 10, and other kinds are built with the constructor.
 */
package app.common

import analytics.AnalyticsManager
import analytics.result.EventResult
import app.entercode2.EnterCodeDelegate
import app.error3.LogLevel
import app.error3.Logger2
import app.rx.functions.Consumer
import app.util.NavigationHelper
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException

/**
 * kind is fixed at construction and picks the branch in accept; kind 10, like any kind outside 0
 * to 9, reaches the else branch and logs at debug level with a fixed message.
 */
class ActionConsumer(@JvmField val kind: Int) : Consumer<Any> {

    companion object {
        @JvmField val DEBUG_LOG_ERROR = ActionConsumer(4)
        @JvmField val USER_PROPERTIES_SETTER = ActionConsumer(5)
        @JvmField val INSTANT_PAY_ERROR = ActionConsumer(6)
        @JvmField val FAIL_ANALYTICS = ActionConsumer(7)
        @JvmField val LOG_ERROR = ActionConsumer(8)
        @JvmField val LOG_ERROR_NAMED = ActionConsumer(9)
        @JvmField val ERROR_WRAPPER = ActionConsumer(10)
    }

    /**
     * Only kind 0 gets a readable name; every other kind returns the default Object
     * representation.
     */
    override fun toString(): String {
        var temp: String
        run {
            if (kind == 0) {
                temp = "EmptyConsumer"
            } else {
                return super.toString()
            }
        }
        return temp
    }

    /**
     * Every kind except 0, 5 and 7 casts the value to Throwable, so a non-Throwable value throws
     * ClassCastException there.
     */
    override fun accept(param: Any) {
        when (kind) {
            3 -> {
                NavigationHelper.showError(OnErrorNotImplementedException(param as Throwable))
            }
            4 -> {
                Logger2.log(LogLevel.DEBUG, param as Throwable, null)
            }
            5 -> {
                // Assigns a copy with isActive set to true instead of changing the existing
                // userProperties object.
                AnalyticsManager.userProperties = AnalyticsManager.userProperties.copy(isActive = true)
            }
            6 -> {
                // The tag is assigned before error is called so this log carries it; nothing here
                // resets it afterwards.
                Logger2.overrideTag = "zenreTo"
                Logger2.error(param as Throwable)
            }
            7 -> {
                AnalyticsManager.track(EnterCodeDelegate(EventResult.FAIL))
            }
            8 -> {
                Logger2.error(param as Throwable)
            }
            9 -> {
                Logger2.error(param as Throwable)
            }
            0 -> {
                // Empty consumer: the value is ignored.
            }
            else -> {
                Logger2.log(LogLevel.DEBUG, param as Throwable, "Unable to gain enough information to show loyalty card on splash screen")
            }
        }
    }
}

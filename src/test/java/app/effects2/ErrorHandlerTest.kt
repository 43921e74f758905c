/*
 * Drives ErrorHandler directly. showError queues an AlertEffect on the handler's effects channel,
 * nextAlert pulls it without suspending, and handle feeds the alert's result actions back. The
 * tests expect no alert for unauthorized errors, even inside a ZippedException. A server error
 * should show its message with a retry button that reruns the call once, and any other error the
 * default text with no button.
 */
package app.effects2

import android.app.Application
import app.error3.Logger2
import app.module.Effect
import kotlinx.coroutines.channels.Channel
import logconfig.loggerConfiguration
import network.error.NetworkApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.core.kotlin.extensions.ZippedException
import ru.av.domain.entities.exception.UnauthorizedException
import ru.av.vkusomania.R
import updates.CheckedResult
import updates.ClearEvent

/** Which error becomes which alert, and when the alert's button reruns the failed call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorHandlerTest {

    private val handler = ErrorHandler()

    init {
        // As App starts its logger, which the handler logs each shown error to.
        Logger2.logLevel = loggerConfiguration.logLevel
        Logger2.tagProvider = loggerConfiguration.tagProvider
    }

    /**
     * tryReceive on the delegate Channel never blocks, so a missing alert comes back as null; the
     * casts assume the delegate is a Channel holding AlertEffect values.
     */
    @Suppress("UNCHECKED_CAST")
    private fun nextAlert() = (handler.effects.delegate as Channel<Effect>).tryReceive().getOrNull() as AlertEffect?

    @Test
    fun unauthorizedErrorsShowNoAlert() {
        handler.showError(UnauthorizedException(null), null)
        // The unauthorized error sits in a ZippedException next to another error, and still no
        // alert is expected.
        handler.showError(ZippedException(listOf(IllegalStateException(), UnauthorizedException(null))), null)
        assertNull(nextAlert())
    }

    @Test
    fun serverErrorShowsItsMessageAndRetries() {
        var retries = 0
        // "Card is blocked" is the text the alert is expected to show, and the lambda counts how
        // often the call is rerun.
        handler.showError(NetworkApiException(400, "", "bad", null, 400, "Card is blocked", null)) { retries++ }
        val alert = nextAlert()!!
        assertEquals("Card is blocked", alert.messageScreenArguments.descriptionText)
        assertEquals(R.string.default_error_action_retry, alert.messageScreenArguments.positiveResId)

        // Of the two results handed back with the alert's retry action, only one is expected to
        // rerun the call, so retries must end at 1.
        handler.handle(MessageFragmentAction(ClearEvent(false), alert.retryAction))
        handler.handle(MessageFragmentAction(CheckedResult(false), alert.retryAction))
        assertEquals(1, retries)
    }

    @Test
    fun otherErrorShowsTheDefaultTextWithoutRetry() {
        handler.showError(IllegalStateException("boom"), null)
        val arguments = nextAlert()!!.messageScreenArguments
        assertEquals(R.string.default_error_description, arguments.descriptionResId)
        // No positive button resource, so the alert offers no retry.
        assertNull(arguments.positiveResId)
    }
}

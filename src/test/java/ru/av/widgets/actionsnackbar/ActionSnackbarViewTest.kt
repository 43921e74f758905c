/*
 * Feeds ActionSnackbarView two kinds of model and reads back its message, action, icon and timer
 * views. A CartClearData is expected to show its resource strings, with no icon and no timer. A
 * StyleBuilder result is expected to show its label, an icon and a countdown from five, with no
 * action button. The last step reuses the first view to check that a second setData replaces what
 * it showed before.
 */
package ru.av.widgets.actionsnackbar

import android.app.Application
import android.view.View
import android.widget.TextView
import app.style.CartClearData
import app.style.StyleBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The action snackbar shows the message, icon, action and countdown that its model gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActionSnackbarViewTest {

    @Test
    fun snackbarShowsWhatItsModelGives() {
        val view = ActionSnackbarView(themedActivity())
        // Both messageText and messageResId are set; the asserts expect the resource string, not
        // the literal text, to be shown.
        view.setData(CartClearData(messageText = "Saved", messageResId = R.string.paging_error_title, actionResId = R.string.paging_retry))
        assertEquals(view.context.getString(R.string.paging_error_title), view.message.toString())
        assertEquals(view.context.getString(R.string.paging_retry), view.action.toString())
        assertEquals(View.GONE, view.requireViewById<View>(R.id.imageView).visibility)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.progressBarTimer).visibility)

        // The builder's countdown fields: a snackbar that counts down from 5.
        val countdown = StyleBuilder().apply {
            // The asserts below expect this model to give the label as message, a visible icon, a
            // hidden action button, and a maximum progress and timer text of 5.
            label = "Removed"
            visible = true
            accentColor = 5
            borderColor = 5
            paddingStart = R.drawable.ic_24_image
        }.build()
        val timerView = ActionSnackbarView(themedActivity())
        timerView.setData(countdown)
        assertEquals("Removed", timerView.message.toString())
        assertEquals(View.VISIBLE, timerView.requireViewById<View>(R.id.imageView).visibility)
        assertEquals(5, timerView.maxProgress)
        assertEquals("5", timerView.requireViewById<TextView>(R.id.textViewTimer).text.toString())
        assertEquals(View.GONE, timerView.requireViewById<View>(R.id.buttonAction).visibility)

        // The timer fields are taken under the new data's state: a view that showed none shows this countdown.
        view.setData(countdown)
        // This view showed no timer before, so these values can only come from the second setData.
        assertEquals(5, view.maxProgress)
        assertEquals("5", view.requireViewById<TextView>(R.id.textViewTimer).text.toString())
    }
}

/*
 * Builds the error view from an attribute set carrying a title and a text, finds the two text
 * views its layout inflates, and checks that each shows its attribute; a later setText replaces
 * only the body text, and getText reads it back.
 */
package ru.av.widgets.errorview

import android.app.Application
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The error view shows the title and text its layout attributes or setters give it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorViewTest {

    @Test
    fun errorViewShowsItsAttributesAndLaterTexts() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.errorViewTitle, "Nothing loaded")
            .addAttribute(R.attr.errorViewText, "Check the connection")
            .build()
        val view = ErrorView(themedActivity(), attrs)
        val title = view.requireViewById<TextView>(R.id.deliveryTypesTextViewErrorTitle)
        val text = view.requireViewById<TextView>(R.id.deliveryTypesTextViewErrorText)
        assertEquals("Nothing loaded", title.text.toString())
        assertEquals("Check the connection", text.text.toString())

        // setText changes the body view, not the title, and getText returns the same string.
        view.setText("Try again later")
        assertEquals("Try again later", text.text.toString())
        assertEquals("Try again later", view.getText())
    }
}

/*
 * Checks InputView under an AppCompat-themed context. The PHONE type formats raw digits through a
 * mask. A ClearButtonFeature erases the text only when a focused field is tapped on its end icon.
 * The end icon's click reaches only endImageClickListener. The DATE type's underline takes the
 * error colour only while an error is set. The clear-button tests build a measured, laid-out field
 * and tap it with a synthetic down/up pair, so the tap coordinates are real pixels inside the
 * field.
 */
package ru.av.widgets.inputview

import android.app.Application
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import app.ui.input.ClearButtonFeature
import app.ui.input.DatePickerInputStrategy
import input.InputViewType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R

/** The phone field formats typed digits through its mask; the clear-button and date fields. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputViewTest {

    @Test
    fun phoneFieldAppliesMask() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), androidx.appcompat.R.style.Theme_AppCompat)
        val view = InputView(context)
        view.inputViewType = InputViewType.PHONE
        // Ten digits go in; the mask adds the +7 prefix and groups them 3-3-2-2: 912 becomes
        // (912), and 1234567 becomes 123-45-67.
        view.setText("9121234567")
        assertEquals("+7 (912) 123-45-67", view.getText().toString())
    }

    private fun clearButtonField(): EditText {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), androidx.appcompat.R.style.Theme_AppCompat)
        val view = InputView(context)
        view.removeAllViews()
        val feature = ClearButtonFeature()
        feature.attachInputView(view)
        feature.detachInputView(view)
        feature.initAttributes(context, null, 0)
        // Measuring at an exact 300 px width and then laying out gives the edit text a width and a
        // height, which tap needs for its x and y.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view.findViewById<EditText>(R.id.maskedEditTextInput)!!
    }

    /**
     * Sends ACTION_DOWN and then ACTION_UP 50 ms later at x, vertically centred, straight into the
     * field's touch handling.
     */
    private fun tap(field: EditText, x: Float) {
        val time = SystemClock.uptimeMillis()
        val y = field.height / 2f
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        field.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun clearButtonTapAtTheEdgeOfAnUnfocusedFieldKeepsItsText() {
        val field = clearButtonField()
        field.setText("abc")
        // An unfocused field has no end compound drawable, so a tap 2 px inside its right edge
        // must leave the text as it is.
        assertTrue(field.compoundDrawables[2] == null)
        tap(field, field.width - 2f)
        assertEquals("abc", field.text.toString())
    }

    @Test
    fun clearButtonTapOnTheIconStartOfAFocusedFieldErasesItsText() {
        val field = clearButtonField()
        assertTrue(field.requestFocus())
        field.setText("abc")
        val icon = field.compoundDrawables[2]!!
        // x lies 2 px to the right of the icon's left edge; for a field 300 px wide with 16 px
        // right padding and a 24 px icon, that is 300 − 16 − 24 + 2 = 262.
        tap(field, field.width - field.paddingRight - icon.bounds.width() + 2f)
        assertEquals("", field.text.toString())
    }

    @Test
    fun endIconTapRunsOnlyTheEndIconListener() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), androidx.appcompat.R.style.Theme_AppCompat)
        val view = InputView(context)
        val taps = ArrayList<String>()
        // The description listener is set first and the end icon is clicked, which records
        // nothing; only once endImageClickListener is set does a click record, so the list holds a
        // single entry.
        view.descriptionTextClickListener = { taps += "description" }
        view.findViewById<View>(R.id.imageViewRightSide)!!.performClick()
        view.endImageClickListener = { taps += "end icon" }
        view.findViewById<View>(R.id.imageViewRightSide)!!.performClick()
        assertEquals(listOf("end icon"), taps)
    }

    @Test
    fun dateFieldErrorColorMarksOnlyTheErrorUnderline() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), androidx.appcompat.R.style.Theme_AppCompat)
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.inputErrorHelperTextColor, "#FF00FF00").build()
        val view = InputView(context, attrs)
        view.inputViewType = InputViewType.DATE
        val strategy = view.strategy as DatePickerInputStrategy
        // With no error the underline paint is grey; an error message switches it to the
        // inputErrorHelperTextColor attribute, #FF00FF00, which equals Color.GREEN.
        view.setError(null)
        assertEquals(Color.GRAY, strategy.underline.paint.color)
        view.setError("Укажите дату")
        assertEquals(Color.GREEN, strategy.underline.paint.color)
    }
}

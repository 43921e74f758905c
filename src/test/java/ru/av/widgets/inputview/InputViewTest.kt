package ru.av.widgets.inputview

import android.app.Application
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import input.InputViewType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The phone field formats typed digits through its mask. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InputViewTest {

    @Test
    fun phoneFieldAppliesMask() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), androidx.appcompat.R.style.Theme_AppCompat)
        val view = InputView(context)
        view.inputViewType = InputViewType.PHONE
        view.setText("9121234567")
        assertEquals("+7 (912) 123-45-67", view.getText().toString())
    }
}

/*
 * Checks under Robolectric that the app's strings resolve and that a Material button can be built
 * and added to a layout when the plain Application is wrapped in Theme_App through a
 * ContextThemeWrapper.
 */
package ru.av.vkusomania

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The resources that aapt links (the app's and its libraries') load under Robolectric with the app's theme. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    @Test
    fun appResourcesAndMaterialThemeLoad() {
        // Wrapping the Application in Theme_App gives the button below the theme it reads its
        // style attributes from.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_App)
        assertEquals("Магазин", context.getString(R.string.app_name))
        val button = MaterialButton(context)
        LayoutInflater.from(context)
        FrameLayout(context).addView(button)
        // The check holds as long as building the button and adding it to the layout did not throw
        // and its radius is not negative.
        assertTrue(button.cornerRadius >= 0)
    }
}

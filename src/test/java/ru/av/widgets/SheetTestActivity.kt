package ru.av.widgets

import androidx.appcompat.app.AppCompatActivity
import org.robolectric.Robolectric
import ru.av.vkusomania.R

/** An activity with the app's theme, to host the sheets and dialogs under test. */
internal fun themedActivity(): AppCompatActivity {
    val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
    controller.get().setTheme(R.style.Theme_App)
    return controller.setup().get()
}

package snackbar

import android.view.View
import app.style.CartClearData
import com.google.android.material.snackbar.Snackbar

/** A snackbar on [view] with the message of [data] (its string resource wins over its text); the caller sets its duration. */
fun createSnackbar(view: View, data: CartClearData): Snackbar {
    val text = data.messageResId?.let { view.context.getString(it) } ?: data.messageText.orEmpty()
    return Snackbar.make(view, text, Snackbar.LENGTH_LONG)
}

package snackbar

import android.view.View
import app.style.CartClearData
import com.google.android.material.snackbar.Snackbar

/** A snack bar over [view] with the model's message (its string resource wins over its text). */
fun makeSnackbar(view: View, model: CartClearData): Snackbar =
    Snackbar.make(view, model.messageResId?.let(view.context::getString) ?: model.messageText.orEmpty(), Snackbar.LENGTH_LONG)

package snackbar

import android.view.ViewGroup
import android.widget.TextView
import app.style.CartClearData
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar in this container showing [snackBarEntity]'s message (its text, else its string) with its
 * icon before the text, for [durationMillis] (Snackbar's durations: -1 short, -2 until dismissed).
 */
fun ViewGroup.createActionSnackBar(snackBarEntity: CartClearData, durationMillis: Int): Snackbar {
    val text = snackBarEntity.messageText ?: snackBarEntity.messageResId?.let(context::getString).orEmpty()
    val snackbar = Snackbar.make(this, text, durationMillis)
    snackBarEntity.iconResId?.let { icon ->
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            ?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }
    return snackbar
}

package snackbars

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import snackactions.DelayedAction

/** A snackbar in [view] saying [text], with [action] on its button. */
internal fun showSnackbar(view: View, @StringRes text: Int, action: DelayedAction): Snackbar =
    Snackbar.make(view, text, Snackbar.LENGTH_LONG).setAction(action.label, action)

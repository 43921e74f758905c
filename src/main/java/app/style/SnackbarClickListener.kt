/*
 * Handles a snackbar click by running the optional action callback and then calling b(3) on the
 * controller.
 */
package app.style

import android.view.View

class SnackbarClickListener(
    val snackbar: ActionSnackbarController,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Both branches run the same steps, so type does not change the outcome.
        when (type) {
            0 -> {
                snackbar.onActionClick?.invoke()
                snackbar.b(3)
            }
            else -> {
                snackbar.onActionClick?.invoke()
                snackbar.b(3)
            }
        }
    }
}

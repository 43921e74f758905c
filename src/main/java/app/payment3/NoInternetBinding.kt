/*
 * Keeps the no-internet screen's two buttons at hand: back to the payment methods, and try again.
 */
package app.payment3

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The views of `spay_layout_no_internet` that the no-internet screen binds. */
class NoInternetBinding(
    private val rootView: ConstraintLayout,
    val toPaymentMethodsButton: MaterialButton,
    val tryAgainButton: MaterialButton,
) : ViewBinding {
    /**
     * The root that the screen displays.
     */
    override fun getRoot(): View = rootView
}

/*
 * Gives the fraud review form's screen its title, its message and its cancel and confirm buttons
 * as fields. The root stays private.
 */
package app.payment3

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The fraud review form's views (layout `spay_layout_fraud_review_otp`). */
class FraudReviewOtpBinding(
    private val root: LinearLayoutCompat,
    val message: AppCompatTextView,
    val title: AppCompatTextView,
    val cancel: MaterialButton,
    val confirm: MaterialButton,
) : ViewBinding {
    /**
     * The form's root layout, returned as its view.
     */
    override fun getRoot() = root
}

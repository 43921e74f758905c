/*
 * Holds the fraud review hint's views as fields: the link, the three texts and both buttons. The
 * root stays private and is exposed only through getRoot.
 */
package app.payment3

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The fraud review hint's views (layout `spay_layout_fraud_review_hint`). */
class FraudHintBinding(
    private val root: LinearLayoutCompat,
    val hyperlinkText: AppCompatTextView,
    val messageText: AppCompatTextView,
    val titleText: AppCompatTextView,
    val cancelButton: MaterialButton,
    val confirmButton: MaterialButton,
) : ViewBinding {
    /**
     * The root layout that is displayed as the hint's view.
     */
    override fun getRoot() = root
}

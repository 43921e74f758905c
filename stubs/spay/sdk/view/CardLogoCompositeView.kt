// Stand-in for the payment SDK's card logo view (the SDK is not served): called members only. It shows the card's
// payment system by name, in place of its logo.
package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CardLogoCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /** The payment system whose logo the view shows (none: empty). */
    fun setIssuer(issuer: Any?) {
        text = issuer?.toString().orEmpty()
    }
}

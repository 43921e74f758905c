/*
 * Holds the views of the offer to pay in parts: the header, total and commission texts, the
 * agreement's checkbox and text, the apply and decline buttons and the list of parts. The
 * scrolling root stays private.
 */
package app.payment3

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** The views of `spay_layout_order_bnpl` that the pay-in-parts offer binds. */
class OrderBnplBinding(
    private val rootView: NestedScrollView,
    val commission: AppCompatTextView,
    val mbApplyPaymentInInstallments: MaterialButton,
    val mbDeclinePaymentInInstallments: MaterialButton,
    val agreementConditions: AppCompatTextView,
    val header: AppCompatTextView,
    val total: AppCompatTextView,
    val chckAgreementConditions: AppCompatCheckBox,
    val bnplPaymentCount: RecyclerView,
) : ViewBinding {
    /**
     * Exposes the scrolling root only as a plain View.
     */
    override fun getRoot(): View = rootView
}

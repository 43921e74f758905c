/*
 * Holds the success screen's shop name, order sum, bonus and close button, and inflate builds the
 * binding from the layout in one call.
 */
package app.payment3

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import spay.sdk.R

/** The views of `spay_layout_success_payment` that the success screen binds. */
class SuccessPaymentBinding(
    private val rootView: LinearLayout,
    val shopName: AppCompatTextView,
    val orderSum: AppCompatTextView,
    val bonus: AppCompatTextView,
    val closeButton: MaterialButton,
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SuccessPaymentBinding {
            // With a null parent nothing is attached here, and the root's own layout parameters
            // are not applied.
            val view = inflater.inflate(R.layout.spay_layout_success_payment, null, false)
            // The root must be a LinearLayout and every id must be present; otherwise the cast or
            // requireViewById throws.
            return SuccessPaymentBinding(
                view as LinearLayout, view.requireViewById<AppCompatTextView>(R.id.spay_sp_actv_shop_name),
                view.requireViewById<AppCompatTextView>(R.id.spay_sp_actv_order_sum), view.requireViewById<AppCompatTextView>(R.id.spay_sp_actv_bonus),
                view.requireViewById<MaterialButton>(R.id.spay_sp_mb_close),
            )
        }
    }
}

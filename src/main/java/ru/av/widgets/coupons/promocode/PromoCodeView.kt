/*
 * Shows a promo code in one of two states chosen by PromoCodeUiModel.state. ENABLED writes the
 * code itself in dark text over the normal background. DISABLED writes a fixed prompt string in
 * grey over the disabled background. Both backgrounds are loaded lazily from drawable resources
 * and reused on later assignments.
 */
package ru.av.widgets.coupons.promocode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.promocode.PromoCodeState
import app.promocode.PromoCodeUiModel
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewPromoCodeBinding

class PromoCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val binding: ViewPromoCodeBinding =
        ViewPromoCodeBinding.inflate(LayoutInflater.from(context), this, true)

    var uiModel: PromoCodeUiModel? = null
        set(value) {
            // A null model is stored, but the views keep whatever the previous model set.
            field = value
            field?.let { promoCodeUiModel: PromoCodeUiModel ->
                when (promoCodeUiModel.state) {
                    // The text and its colour go on titleView, while the background is set on
                    // subtitleView.
                    PromoCodeState.ENABLED -> {
                        (binding.titleView as AppCompatTextView).run {
                            text = promoCodeUiModel.code
                            binding.subtitleView.background = backgroundPromoCode
                            setTextColor(ContextCompat.getColor(context, R.color.black_100))
                        }
                    }
                    // In this state the model's code is ignored and a resource string takes its
                    // place.
                    PromoCodeState.DISABLED -> {
                        (binding.titleView as AppCompatTextView).run {
                            text = context.getString(R.string.promo_code_enable_state_text)
                            binding.subtitleView.background = backgroundDisabledPromoCode
                            setTextColor(ContextCompat.getColor(context, R.color.grey_50))
                        }
                    }
                }
            }
        }

    /**
     * Fetched on first use, which is only on an ENABLED assignment; the same drawable instance is
     * reused afterwards.
     */
    private val backgroundPromoCode by lazy {
        ContextCompat.getDrawable(context, R.drawable.bg_promo_code)
    }

    /**
     * Loaded only when a DISABLED model is first shown.
     */
    private val backgroundDisabledPromoCode by lazy {
        ContextCompat.getDrawable(context, R.drawable.bg_disabled_promo_code)
    }
}

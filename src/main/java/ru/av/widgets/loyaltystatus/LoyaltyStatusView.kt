/*
 * Renders a loyalty status strip from a LoyaltyStatusViewUiModel: a bonuses chip, a stamps chip
 * and an instant-pay tile, all tinted with the model's viewColorRes. Each uiModel assignment runs
 * bindUiModel, which formats the two chips through bindValueView and picks the instant-pay icon,
 * spinner and dimming from the status type. Clicks are forwarded to actionProcessor as ItemClicked
 * events carrying the tapped item. The chips get listeners only if actionProcessor is already set
 * when the model is bound, so it must be assigned before uiModel.
 */
package ru.av.widgets.loyaltystatus

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.events2.EventHandler
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import app.loyalty.model.BonusesItemUiModel
import app.loyalty.model.InstantPayItemUiModel
import app.loyalty.model.InstantPayNoSuitableBarcode
import app.loyalty.model.InstantPayNotAvailable
import app.loyalty.model.InstantPayNotConfigured
import app.loyalty.model.InstantPayStatusData
import app.loyalty.model.InstantPayStatusDefaults
import app.loyalty.model.ItemUiModel
import app.loyalty.model.LoyaltyStatusViewUiModel
import app.loyalty.model.StampsItemUiModel
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewLoyaltyStatusBinding as SurveyBinding
import textdrawables.TextViewDrawables
import app.util.view.ViewUtils2
import ui.item.ItemClicked

class LoyaltyStatusView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) :
        ConstraintLayout(context, attrs, 0) {

    private val binding: SurveyBinding = SurveyBinding.inflate(LayoutInflater.from(context), this)
    private val icInstantPayData by lazy { context.resources.getDrawable(R.drawable.ic_48_pay_qr) }
    private val icInstantPayNotConfigured by lazy { context.resources.getDrawable(R.drawable.ic_instant_pay_not_configured) }
    private val icInstantPayError by lazy { context.resources.getDrawable(R.drawable.ic_instant_pay_error) }

    /**
     * The setter rebinds on every assignment, even when the new model equals the old one.
     */
    var uiModel = LoyaltyStatusViewUiModel()
        set(value) {
            field = value
            bindUiModel(value)
        }
    var actionProcessor: EventHandler? = null

    /**
     * Binds the default model while actionProcessor is still null, so the bonus and stamp chips
     * start without click listeners or outlines.
     */
    init {
        bindUiModel(uiModel)
        val corners = context.resources.getDimension(R.dimen.loyaltystate_selection_corners_radius)
        ViewUtils2.applyCornerRadius(binding.lsTextViewBonuses, corners)
        ViewUtils2.applyCornerRadius(binding.lsTextViewStamps, corners)
        ViewUtils2.applyCornerRadius(binding.lsLinearLayoutZenreToStatusContainer, corners)
        // Reads uiModel at click time, so the tile sends the instant-pay item of the latest model
        // even though the listener is set up only once.
        binding.lsLinearLayoutZenreToStatusContainer.setOnClickListener { actionProcessor?.handle(ItemClicked(uiModel.instantPay)) }
    }

    private fun bindUiModel(uiModel: LoyaltyStatusViewUiModel) {
        bindValueView(uiModel.bonuses, binding.lsTextViewBonuses, uiModel.viewColorRes)
        bindValueView(uiModel.stamps, binding.lsTextViewStamps, uiModel.viewColorRes)

        val instantPayStatusUiModel = uiModel.instantPay.instantPayStatusUiModel

        val progressBar = binding.progressBarIntantPay
        val cardLogoView = binding.imageViewZenreToState
        val instantPayContainer = binding.lsLinearLayoutZenreToStatusContainer

        // Defaults means still loading, so a spinner replaces the icon. Data and NoSuitableBarcode
        // show at 0.9 alpha with the QR or error icon. NotAvailable and NotConfigured are dimmed
        // to 0.5 with the not-configured icon. Every icon takes the model's color.
        when(instantPayStatusUiModel) {
            InstantPayStatusDefaults -> {
                progressBar.isVisible = true
                cardLogoView.isVisible = false
                instantPayContainer.alpha = .5f
            }
            is InstantPayStatusData -> {
                progressBar.isVisible = false
                cardLogoView.isVisible = true
                cardLogoView.setImageDrawable(icInstantPayData)
                cardLogoView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, uiModel.viewColorRes))
                instantPayContainer.alpha = .9f
            }
            is InstantPayNoSuitableBarcode -> {
                progressBar.isVisible = false
                cardLogoView.isVisible = true
                cardLogoView.setImageDrawable(icInstantPayError)
                cardLogoView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, uiModel.viewColorRes))
                instantPayContainer.alpha = .9f
            }
            InstantPayNotAvailable, is InstantPayNotConfigured -> {
                progressBar.isVisible = false
                cardLogoView.isVisible = true
                cardLogoView.setImageDrawable(icInstantPayNotConfigured)
                cardLogoView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, uiModel.viewColorRes))
                instantPayContainer.alpha = .5f
            }
        }


        // Only Defaults and NotAvailable carry no dialog config.
        val dialogConfig = when (instantPayStatusUiModel){
            is InstantPayStatusData -> instantPayStatusUiModel.dialogConfig
            InstantPayStatusDefaults, InstantPayNotAvailable -> null
            is InstantPayNoSuitableBarcode -> instantPayStatusUiModel.dialogConfig
            is InstantPayNotConfigured -> instantPayStatusUiModel.dialogConfig
        }

        // The container gets an outline only when there is a dialog to show
        if(dialogConfig != null){
            ViewUtils2.addOutline(instantPayContainer)
        } else {
            instantPayContainer.background = null
        }
    }

    private fun bindValueView(item: ItemUiModel, view: AppCompatTextView, viewColorRes: Int) {
        // Copied to a local so the listener keeps the processor present at bind time; replacing
        // actionProcessor later does not reach these chips until the model is bound again.
        val processor = actionProcessor
        if(processor != null) {
            view.setOnClickListener { processor.handle(ItemClicked(item)) }
            ViewUtils2.addOutline(view)
        } else {
            view.background = null
        }
        view.setTextColor(ContextCompat.getColor(view.context, viewColorRes))
        TextViewDrawables.setDrawableTint(view, ContextCompat.getColor(view.context, viewColorRes))
        // imageViewBonus is shared by both calls from bindUiModel, so its tint and alpha end up
        // set by the stamps item, which is bound last.
        binding.imageViewBonus.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, viewColorRes))
        if (item.isEnabled) {
            view.text = when (item) {
                is InstantPayItemUiModel -> null
                is BonusesItemUiModel -> {
                    // Groups thousands with a space: 1234567 becomes "1 234 567" and 950 stays
                    // "950".
                    val decimalFormat = DecimalFormat("###,###", DecimalFormatSymbols().apply {
                        groupingSeparator = ' '
                    })
                    decimalFormat.format(item.count)
                }
                is StampsItemUiModel -> {
                    // At most two fraction digits and no trailing zeros: 3 gives "3" and 1.257
                    // gives "1.26". The decimal separator follows the default locale.
                    val decimalFormat = DecimalFormat("#.##")
                    decimalFormat.format(item.count)
                }
            }
            // Clears any lock icon left over from an earlier disabled state.
            TextViewDrawables.setDrawableLeft(view, null)
            view.alpha = .9f
            binding.imageViewBonus.alpha = .9f
            view.compoundDrawablePadding = view.context.resources.getDimension(R.dimen.spacings_4).toInt()
        } else {
            // A disabled item shows a lock icon instead of its value, dimmed to 0.5 and with no
            // padding between the icon and the empty text.
            view.text = null
            TextViewDrawables.setDrawableLeft(view, ContextCompat.getDrawable(view.context, R.drawable.ic_24_lock))
            TextViewDrawables.setDrawableTint(view, ContextCompat.getColor(view.context, viewColorRes))
            view.alpha = .5f
            binding.imageViewBonus.alpha = .5f
            view.compoundDrawablePadding = 0
        }
    }

    companion object {
        const val defaultValue = 0
    }

}

/*
 * Renders one part of a hybrid offer from a HybridOfferPartUiModel and reports the user's switch
 * toggles as OnPartSelectionChanged events to actionProcessor. Assigning uiModel runs
 * setupWithUiModel, which fills the title, switch, icon and background image. The init block
 * records the inflated background height so later models can restore it. isBindingModel is shared
 * between setupWithUiModel and the switch listener, so that checked changes made by the code are
 * not reported as user choices.
 */
package ru.av.widgets.cards.hybridofferpart

import app.events2.EventHandler
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.av.vkusomania.databinding.ViewHybridOfferPartBinding
import androidx.viewbinding.ViewBindings
import ui.hybridofferpart.HybridOfferPartUiModel
import images.loadImage
import ui.hybridofferpart.OnPartSelectionChanged
import ru.av.vkusomania.R
import ru.av.widgets.imageview.badge.IconView
import app.util.view.ViewUtils2

class HybridOfferPartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    private val binding: ViewHybridOfferPartBinding
    private val imageBackgroundDefaultHeight: Int
    /**
     * True only while setupWithUiModel assigns isChecked; the switch listener sends nothing while
     * it is set.
     */
    private var isBindingModel = false
    var actionProcessor: EventHandler? = null
    /**
     * Assigning null stores it but leaves the views showing the last model; the listener then
     * sends nothing, because it needs a non-null uiModel.
     */
    var uiModel: HybridOfferPartUiModel? = null
        set(value) {
            field = value
            value ?: return
            setupWithUiModel(value)
        }

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_hybrid_offer_part, this)
        binding = ViewHybridOfferPartBinding.bind(this)
        val imageBackground = binding.hybridOfferPartImageViewBackground
        // Read before any model changes the height, so a model with a header can put this value
        // back after a model without one shrank the image.
        imageBackgroundDefaultHeight = imageBackground.layoutParams.height
        val switchView = binding.hybridOfferPartSwitch
        setClipChildren(false)
        ViewUtils2.applyCornerRadius(imageBackground, R.dimen.corner_radius_16)

        // The event carries the ui model, so nothing is sent until one is set, nor while one is applied.
        switchView.setOnCheckedChangeListener { _, checked -> if (!isBindingModel) uiModel?.let { actionProcessor?.handle(OnPartSelectionChanged(it, checked)) } }
    }

    private fun setupWithUiModel(uiModel: HybridOfferPartUiModel) = with(binding) {
        val titleView = hybridOfferPartTextViewBlurTitle
        titleView.text = uiModel.header
        titleView.isVisible = uiModel.header != null
        val switchView = hybridOfferPartSwitch
        // For example, if the switch is off and the model has isChecked true, the listener fires
        // synchronously with checked = true; the flag keeps that change from being reported back.
        isBindingModel = true
        switchView.isChecked = uiModel.isChecked
        isBindingModel = false
        // The switch stops taking clicks only when the part is disabled and unchecked; a disabled
        // part that is already checked can still be switched off.
        switchView.isClickable = !uiModel.isDisabled || uiModel.isChecked
        switchView.isVisible = uiModel.needChoice
        // The blur layout is shown only when the model has a background image URL.
        hybridOfferPartBlurLayout.isVisible = uiModel.backgroundImageUrl != null

        uiModel.icon.apply {
            hybridOfferPartIconView.setDrawable(this.iconUrl)
            hybridOfferPartIconView.setupBackgroundColor(this.backgroundColor)
            // The expires badge follows the icon's isActive flag.
            hybridOfferPartIconView.showExpiresBadge = this.isActive
        }
        // Only a model without a header sets this height; a later model that has one gets the
        // inflated height back.
        if (uiModel.header == null) {
            val image = hybridOfferPartImageViewBackground
            val params = image.layoutParams as ViewGroup.LayoutParams
            params.height = resources.getDimensionPixelSize(
                R.dimen.hybrid_offer_part_image_background_height,
            )
            image.layoutParams = params
        } else {
            val image = hybridOfferPartImageViewBackground
            val params = image.layoutParams as ViewGroup.LayoutParams
            params.height = imageBackgroundDefaultHeight
            image.layoutParams = params
        }
        hybridOfferPartImageViewBackground.loadImage(url = uiModel.backgroundImageUrl)
    }
}

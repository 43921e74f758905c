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
import cardbinding.CardBinding
import androidx.viewbinding.ViewBindings
import ui.hybridofferpart.HybridOfferPartUiModel
import analytics.ImageLoader2
import ui.chip.CheckedChangeListener
import ru.av.vkusomania.R
import ru.av.widgets.imageview.badge.IconView
import app.util.view.ViewUtils2

class HybridOfferPartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {
    private val binding: CardBinding
    var actionProcessor: EventHandler? = null
    /**
     * Assigning null stores it but leaves the views showing the previous model, because setup runs
     * only for a non-null value.
     */
    var uiModel: HybridOfferPartUiModel? = null
        set(value) {
            field = value
            value ?: return
            setupWithUiModel(value)
        }

    init {
        // Inflation must come before the lookups below, which search this view's children. A
        // missing ID throws a NullPointerException naming the resource.
        LayoutInflater.from(context)
            .inflate(R.layout.view_hybrid_offer_part, this)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val blurLayout = ViewBindings.findChildViewById<android.view.View>(this, R.id.hybridOfferPartBlurLayout) as ConstraintLayout?
            ?: throw missingView(R.id.hybridOfferPartBlurLayout)
        val iconView = ViewBindings.findChildViewById<android.view.View>(this, R.id.hybridOfferPartIconView) as IconView?
            ?: throw missingView(R.id.hybridOfferPartIconView)
        val imageBackground = ViewBindings.findChildViewById<android.view.View>(this, R.id.hybridOfferPartImageViewBackground) as AppCompatImageView?
            ?: throw missingView(R.id.hybridOfferPartImageViewBackground)
        val switchView = ViewBindings.findChildViewById<android.view.View>(this, R.id.hybridOfferPartSwitch) as SwitchCompat?
            ?: throw missingView(R.id.hybridOfferPartSwitch)
        val titleView = ViewBindings.findChildViewById<android.view.View>(this, R.id.hybridOfferPartTextViewBlurTitle) as AppCompatTextView?
            ?: throw missingView(R.id.hybridOfferPartTextViewBlurTitle)

        binding = CardBinding(this, blurLayout, iconView, imageBackground, switchView, titleView, 4)
        // Lets child views draw past this view's bounds.
        setClipChildren(false)
        ViewUtils2.applyCornerRadius(imageBackground, R.dimen.corner_radius_16)

        switchView.setOnCheckedChangeListener(CheckedChangeListener(this, 6))
    }

    private fun setupWithUiModel(uiModel: HybridOfferPartUiModel) = with(binding) {
        // Binding slots follow the constructor order in init: view1 blur layout, view2 icon, view3
        // background image, view4 switch, view5 title.
        val titleView = view5 as AppCompatTextView
        titleView.text = uiModel.header
        titleView.isVisible = uiModel.header != null
        val switchView = view4 as SwitchCompat
        switchView.isChecked = uiModel.isChecked
        // Only a switch that is both disabled and unchecked ignores taps. A disabled but checked
        // switch stays clickable, so it can still be turned off.
        switchView.isClickable = !uiModel.isDisabled || uiModel.isChecked
        // The checked state above is applied even when the switch is hidden.
        switchView.isVisible = uiModel.needChoice
        (view1 as ConstraintLayout).isVisible = uiModel.backgroundImageUrl != null

        uiModel.icon.apply {
            (view2 as IconView).setDrawable(this.iconUrl)
            (view2 as IconView).setupBackgroundColor(this.backgroundColor)
            (view2 as IconView).setShowExpiresBadge(this.isActive)
        }
        // Only a model without a header sets this height, and nothing here restores it for a later
        // model that has one.
        if (uiModel.header == null) {
            val image = view3 as AppCompatImageView
            val params = image.layoutParams as ViewGroup.LayoutParams
            params.height = resources.getDimensionPixelSize(
                R.dimen.hybrid_offer_part_image_background_height,
            )
            // Reassigning the mutated params makes the view request a new layout. Changing the
            // height field alone would not.
            image.layoutParams = params
        }
        // This runs even when backgroundImageUrl is null. In that case the blur layout is already
        // hidden.
        ImageLoader2.loadImage(
            view3 as AppCompatImageView,
            null,
            uiModel.backgroundImageUrl,
            null,
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            2045,
        )
    }
}

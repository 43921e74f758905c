/*
 * A horizontal, centred button that shows a bonus text and an optional icon, and restyles the text
 * by the state of the model it is given. The icon is read once, while the view is built, from the
 * first attribute of the BonusesForOrderButton styleable. Setting uiModel stores it and, when it
 * is not null, picks the styling by its buttonState: DEFAULT shows plain start-aligned text with
 * no side padding, and SELECTED centres the text inside a rounded outline. A null model keeps
 * whatever styling was shown before.
 */
package ru.av.feature.cart.screens.cart.view.bonusesfororder

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.cart.ui2.RedeemButtonState as RedeemBonusPointsButtonState
import app.cart.ui2.RedeemBonusPointsButtonUiModel
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import ru.av.vkusomania.databinding.ButtonBonusesForOrderBinding
import ru.av.vkusomania.R

internal class BonusesForOrderButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs, 0) {

    /**
     * Inflated with this view as the parent, so the binding's views become the button's own
     * children.
     */
    private val binding = ButtonBonusesForOrderBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Resolved on first use, which only happens when the SELECTED styling is applied.
     */
    private val horizontalPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.cart_bonuses_for_order_button_horizontal_padding)
    }
    private val verticalPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.cart_bonuses_for_order_button_vertical_padding)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        background = ContextCompat.getDrawable(context, R.drawable.bg_button_cart)
        backgroundTintList = ContextCompat.getColorStateList(context, R.color.white_16)
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.BonusesForOrderButton,
            0,
            0,
        )
        // Index 0 is the styleable's first attribute. When it is absent, the icon view is left as
        // it was inflated.
        if (typedArray.hasValue(0)) {
            binding.imageViewIconButton.setImageDrawable(
                typedArray.getDrawable(0),
            )
        }
        // The typed array goes back to its pool here and must not be read afterwards.
        typedArray.recycle()
    }

    var uiModel: RedeemBonusPointsButtonUiModel? = null
        set(value) {
            field = value
            // A null model is stored but triggers no restyling.
            value?.let(::setupUiModel)
        }

    private fun setupUiModel(uiModel: RedeemBonusPointsButtonUiModel) {
        when (uiModel.buttonState) {
            RedeemBonusPointsButtonState.SELECTED -> {
                setupBonusesSelectedButtonState(uiModel)
            }

            RedeemBonusPointsButtonState.DEFAULT -> {
                setupDefaultButtonState(uiModel)
            }
        }
    }

    private fun setupDefaultButtonState(uiModel: RedeemBonusPointsButtonUiModel) {
        with(binding.textViewBonusValue) {
            // Keeps the top and bottom padding but zeroes the sides, which undoes the SELECTED
            // padding. Clearing the background removes the outline as well.
            setPadding(0, paddingTop, 0, paddingBottom)
            background = null
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            text = uiModel.buttonText
        }
    }

    private fun setupBonusesSelectedButtonState(uiModel: RedeemBonusPointsButtonUiModel) {
        with(binding.textViewBonusValue) {
            setPadding(
                horizontalPadding,
                verticalPadding,
                horizontalPadding,
                verticalPadding,
            )
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            text = uiModel.buttonText
            // The same radius is applied to all four corners of the outline.
            val cornerRadius = resources.getDimension(R.dimen.cart_bonuses_for_order_button_text_radius)
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(cornerRadius)
                .build()
            val borderColor = ContextCompat.getColorStateList(context, R.color.white_100)
            val builder = MaterialShapeDrawable(shapeAppearanceModel).apply {
                // The stroke is 2 pixels wide over a fill of colour 0, which is fully transparent.
                // Only the outline is drawn, and the button's own background shows through.
                strokeWidth = 2.0f
                strokeColor = borderColor
                fillColor = ColorStateList.valueOf(0)
            }
            this.background = builder
        }
    }
}

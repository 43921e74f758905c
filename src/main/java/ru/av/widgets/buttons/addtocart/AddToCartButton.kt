/*
 * A MaterialButton that turns an AddToCartButtonUiModel into a ButtonState, tint colours, one
 * custom drawable state and a label. Assigning uiModel copies the model's flags into private
 * fields, picks currentState, and applies its background and text colours. It then calls
 * refreshDrawableState, which chooses the text and makes the framework call onCreateDrawableState,
 * which merges at most one custom state attribute. The three texts are read once in init from
 * styled attributes, and each falls back to the text set in XML.
 */
package ru.av.widgets.buttons.addtocart

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import app.cart.model.AddToCartButtonUiModel
import app.cart.model.ButtonState
import com.google.android.material.button.MaterialButton
import ru.av.vkusomania.R
import extensions.resolveColor

class AddToCartButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialButton(context, attrs, 0) {

    private var unsuitableDeliveryMethod = false
    private var outOfStock = false
    private var outOfStockMarkedDown = false
    private var preorder = false
    private var available = true
    private var stampsAvailable = true

    private var defaultText: CharSequence
    private var notAvailableText: CharSequence
    private var outOfStockText: CharSequence

    var currentState = ButtonState.DEFAULT
        private set

    var uiModel: AddToCartButtonUiModel = AddToCartButtonUiModel()
        set(value) {
            field = value

            available = value.isAvailable
            outOfStock = value.isOutOfStock
            outOfStockMarkedDown = value.isMarkedDown
            unsuitableDeliveryMethod = value.unsuitableDeliveryMethod
            // The == true comparison treats a null value as false.
            preorder = value.isPreOrder == true
            stampsAvailable = value.isStampsAvailable
            // The first matching branch wins. For example, preorder plus outOfStock gives
            // IS_PREORDER. unsuitableDeliveryMethod alone, without outOfStock or
            // shouldHideCartButton, falls through to the later checks.
            currentState = when {
                this.preorder -> ButtonState.IS_PREORDER
                this.unsuitableDeliveryMethod && (this.outOfStock || value.shouldHideCartButton) ->
                    ButtonState.UNSUITABLE_DELIVERY_METHOD

                this.outOfStock && this.outOfStockMarkedDown -> ButtonState.NOT_AVAILABLE
                this.outOfStock -> ButtonState.OUT_OF_STOCK
                !this.available -> ButtonState.NOT_AVAILABLE
                !this.stampsAvailable -> ButtonState.STAMPS_NOT_AVAILABLE
                else -> ButtonState.DEFAULT
            }

            setBackgroundTintList(
                ColorStateList.valueOf(resolveColor(currentState.backgroundColor, context))
            )
            setTextColor(
                ColorStateList.valueOf(resolveColor(currentState.textColor, context))
            )

            // This must run after the fields above are updated, because both the text choice and
            // onCreateDrawableState read them.
            refreshDrawableState()
        }

    init {
        // The superclass constructor has already applied the XML text, so it becomes the fallback
        // for all three labels.
        val text = text
        defaultText = text
        notAvailableText = text
        outOfStockText = text

        val styleable = R.styleable.AddToCartButton
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, styleable, 0, 0)

        // Indices are positions within R.styleable.AddToCartButton; a missing or null
        // string keeps the fallback text.
        if (typedArray.hasValue(0)) {
            typedArray.getString(0)
                ?.let { defaultText = it }
        }

        if (typedArray.hasValue(9)) {
            typedArray.getString(9)
                ?.let { notAvailableText = it }
        }

        if (typedArray.hasValue(2)) {
            typedArray.getString(2)
                ?.let { outOfStockText = it }
        }
        typedArray.recycle()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved because at most one custom attribute is merged below.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)

        // The order here differs from the currentState order. unsuitableDeliveryMethod ranks first
        // even without outOfStock. When available is false and no earlier flag is set, no custom
        // state is added.
        when {
            unsuitableDeliveryMethod -> mergeDrawableStates(
                drawableState,
                intArrayOf(R.attr.state_unsuitable_delivery_method)
            )

            preorder -> mergeDrawableStates(
                drawableState,
                intArrayOf(R.attr.state_is_preorder)
            )

            outOfStock && outOfStockMarkedDown -> mergeDrawableStates(
                drawableState,
                intArrayOf(R.attr.state_out_of_stock_is_marked_down)
            )

            outOfStock -> mergeDrawableStates(
                drawableState,
                intArrayOf(R.attr.state_out_of_stock)
            )

            !stampsAvailable -> mergeDrawableStates(
                drawableState,
                intArrayOf(R.attr.stamps_unavailable)
            )

            available -> mergeDrawableStates(
                drawableState,
                intArrayOf(R.attr.state_available)
            )
        }

        return drawableState
    }

    override fun refreshDrawableState() {
        // Only three texts exist. The unsuitable-delivery and stamps states show defaultText
        // unless the item is also out of stock or unavailable, and preorder overrides out of
        // stock.
        text = when {
            preorder -> defaultText
            outOfStock -> outOfStockText
            !available -> notAvailableText
            else -> defaultText
        }

        super.refreshDrawableState()
    }
}

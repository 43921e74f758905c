/*
 * Binds one cart or order-details product row to a card view, built from an inflated layout held
 * in `binding`. Assigning `entryUiModel` rebinds every child view at once: poster, texts, labels,
 * price, action icon, stamps, options, counter, increment and alert buttons, and out-of-stock
 * dimming. Counter events, increment taps and favourite taps are passed to
 * `cartEntryActionCallback`, which is cast to `CartEntryCallback`. Its `kind` chooses where the
 * action goes: 0 sends it to the catalog `CartEntryViewHolder`, and any other value to the order
 * `OrderProductViewHolder`. The callback should be set before the user can tap, because the hard
 * casts fail on any other callback type.
 */
package ru.av.widgets.cartentrycard

import app.util.view.ViewUtils2
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.cart6.DecrementCount
import cartentry.CartEntryActionCallback
import app.parcel2.CartEntryCardClickListener
import app.parcel2.CartEntryCardType
import app.parcel2.CartEntryUiModel
import app.catalog.bindings.CartEntryCallback
import app.catalog.bindings.CartEntryViewHolder
import app.binding2.CartEntryViewHolder as OrderProductViewHolder
import app.order.ui.ProductItem
import model.AddToFavoritesClicked
import model.RemoveFromFavoritesClicked
import model.RemoveFromCartClicked
import androidx.core.content.ContextCompat
import app.counter.ui.AlertTextUiModel
import app.counter.ui.CounterStateListener
import app.counter.ui.CounterViewUiModel
import ru.av.vkusomania.databinding.ViewCartProductBinding
import images.loadImage
import ru.av.vkusomania.R
import textviews.setDrawables
class CartEntryCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CardView(context, attrs, 0), CounterStateListener {

    /**
     * Assigned exactly once, in `init`, from the layout inflated there; the setter of
     * `entryUiModel` depends on it being ready.
     */
    val binding: ViewCartProductBinding

    /**
     * The `null` initializer writes the backing field directly, so the setter never runs before
     * `binding` exists; assigning null later keeps the field null and leaves every view as it was.
     */
    var entryUiModel: CartEntryUiModel? = null
    set(value) {
        field = value
        value?.run model@{
            binding.run {
                // This is only the first alpha value: the out-of-stock block at the end of the
                // setter overrides it with 0.5, so that block must stay after this line.
                cartEntryPoster.alpha = if (translucentPoster) 0.3F else 1.0F
                coverView.isEnabled = isCardClickable
                swipeLayout.swipeEnabled = isSwipeLayoutEnabled

                cartEntryPoster.loadImage(
                    url = posterUrl, placeholder = R.drawable.ic_24_image
                )

                // `isInvisible` keeps the divider's space in the layout, while `isVisible` on the
                // replace icon removes it when false.
                divider.isInvisible = !isDividerVisible
                viewOrderDetailsReplaceIcon.isVisible = isReplaceIconVisible

                val statusInfo = productStatusLabelText

                textViewProductStatus.isVisible = statusInfo != null
                cartEntryInitialDescription.isVisible = productInitialQuantity != null
                cartEntryInitialDescription.text = productInitialQuantity

                if (statusInfo != null) {
                    textViewProductStatus.text = context.getString(statusInfo.text)
                    textViewProductStatus.setTextColor(
                        context.getColor(
                            statusInfo.colorRes
                        )
                    )
                }

                cartEntryTitle.text = title
                cartEntryTitle.dimTextIfDisabled(translucentPoster)

                cartEntryDescription.text = description
                cartEntryDescription.dimTextIfDisabled(translucentPoster)

                // A null label gives an empty list, and any other label gives a one-item list.
                productLabelsViewRedeemEntry.setLabels(productLabel?.let(::listOf).orEmpty())

                cartEntryPriceView.uiModel = price
                // `isInvisible` is used rather than gone, so a missing price still reserves its
                // width.
                cartEntryPriceView.isInvisible = price == null


                // Конфигурация кнопки действий карточки
                when (cardType) {
                    // The kebab icon and its listener both depend on `menuActions`; with an empty
                    // list the icon is hidden and no new listener is attached.
                    CartEntryCardType.CART -> {
                        cartEntryMoreAction.apply {
                            setImageResource(R.drawable.ic_24_menu_dots_kebab)
                            isVisible = menuActions.isNotEmpty()

                            if (menuActions.isNotEmpty()) {
                                setOnClickListener(CartEntryCardClickListener(this@CartEntryCardView, 2))
                            }
                        }
                    }
                    // The favourite icon appears only for a clickable, non-gift entry;
                    // `isSelected` carries the favourite state that `onFavoriteClick` toggles.
                    CartEntryCardType.ORDER_DETAILS -> {
                        cartEntryMoreAction.apply {
                            isVisible = (isGift.not() && isCardClickable)

                            if (isGift.not()) {
                                setImageResource(R.drawable.ic_product_card_favorite)
                                isSelected = isFavorite
                                setOnClickListener(::onFavoriteClick)
                            }
                        }
                    }
                }

                // Конфигурация блока отображения штампов
                textStampsCount.text = "+ " + stampsThreshold?.points
                textStampsCount.setDrawables(right = ContextCompat.getDrawable(context, R.drawable.ic_16_stamp_filled))
                textStampsCount.isVisible = textStampCountVisibility

                // Конфигурация блока дополнительных опций
                val additionalOptions = selectedAdditionalOption
                textViewAdditionalOptions.text = additionalOptions
                textViewAdditionalOptions.isVisible =
                    additionalOptions.isNullOrEmpty().not()


                // The remove, replace and more-actions listeners are all
                // `CartEntryCardClickListener` instances on this view; they differ only in the
                // integer argument (0, 1 or 2). They are set again on every bind.
                layoutRemoveItem.setOnClickListener(CartEntryCardClickListener(this@CartEntryCardView, 0))

                // Конфигурация блока замены товара
                layoutReplaceItem.isVisible = isReplaceButtonEnabled
                layoutReplaceItem.setOnClickListener(CartEntryCardClickListener(this@CartEntryCardView, 1)
                )
                // Конфигурация счётчика
                cartEntryCounter.apply {
                    // For non-gift entries the counter shows the model's counter with `count`
                    // replaced by `inCartQuantity`, and it reports back to this view through
                    // `onDecrement` and `onIncrement`.
                    if (isGift.not()) {
                        state = this@model.counter.copy(
                                count = inCartQuantity
                            )
                        interactionListener = this@CartEntryCardView
                        isVisible = counterVisibility
                    }
                }

                cartEntryCounter.apply {
                    // Cart gifts reuse the model's counter, keeping its own count rather than
                    // `inCartQuantity`. Both buttons are disabled, and the gift title is shown as
                    // alert text in the secondary accent colour. Because this runs after the
                    // non-gift block, it is the only counter state set for a gift.
                    if (cardType == CartEntryCardType.CART && isGift) {
                        this.state = this@model.counter.copy(
                                formattedCount = this@model.counter.formattedCount,
                                decrementAvailable = false,
                                incrementAvailable = false,
                                alertTextUiModel = AlertTextUiModel(
                                    alertText = this.context.getString(R.string.cart_gift_title),
                                    textColorRes = R.color.accent_secondary,
                                    isAlertTextVisible = true
                                )
                            )
                    }
                }



                // Конфигурация кнопки увеличения количества
                buttonCartEntryIncrement.apply {
                    ViewUtils2.applyCornerRadius(this, R.dimen.corner_radius_16)

                    // In order details a gift hides the increment button, the gift text and the
                    // counter; every other case uses `incrementButtonVisibility`.
                    if (isGift && cardType == CartEntryCardType.ORDER_DETAILS) {
                        isGone = true
                        textViewGift.isGone = true
                        cartEntryCounter.isGone = true
                    } else {
                        isVisible = incrementButtonVisibility
                        setOnClickListener { onIncrementClick(this@model) }

                    }
                }

                // Конфигурация кнопки-предупреждения
                cartEntryAlertButton.apply {
                    ViewUtils2.applyCornerRadius(this, R.dimen.corner_radius_16)

                    // Visibility and enabled state come from two separate flags, so the alert
                    // button can be visible yet disabled.
                    isVisible = alertButtonVisibility
                    isEnabled = replaceItemVisibility

                    // Its tap is in no file.
                }

                // Затемнение карточки отсутствующего товара
                if (isOutOfStock) {
                    cartEntryPoster.alpha = OUT_OF_STOCK_ALPHA
                    cartEntryTitle.alpha = OUT_OF_STOCK_ALPHA
                    cartEntryDescription.alpha = OUT_OF_STOCK_ALPHA
                    productLabelsViewRedeemEntry.alpha = OUT_OF_STOCK_ALPHA
                    cartEntryPriceView.alpha = OUT_OF_STOCK_ALPHA
                    textViewAdditionalOptions.alpha = OUT_OF_STOCK_ALPHA
                } else {
                    cartEntryTitle.alpha = 1.0F
                    cartEntryDescription.alpha = 1.0F
                    productLabelsViewRedeemEntry.alpha = 1.0F
                    cartEntryPriceView.alpha = 1.0F
                    textViewAdditionalOptions.alpha = 1.0F
                }
            }
        }
    }

    var cartEntryActionCallback: CartEntryActionCallback? = null

    init {
        // The layout is inflated without attaching, then added by hand, so `root` is the layout's
        // own top view that the binding is built on.
        val root = LayoutInflater.from(context).inflate(R.layout.view_cart_product, this, false)
        addView(root)
        binding = ViewCartProductBinding.bind(root)
    }

    /**
     * Обрабатываем действие пользователя по изменению количества элементов
     */
    override fun onDecrement(state: CounterViewUiModel) {
        // A null callback drops the event. Kind 0 sends a `DecrementCount` for a cart item. Any
        // other kind removes the order item's cart entry. The counter `state` argument is not
        // read.
        cartEntryActionCallback?.let {
            val callback = it as CartEntryCallback
            when (callback.kind) {
                0 -> (callback.holder as CartEntryViewHolder).actionProcessor.handle(
                    DecrementCount(callback.item as CartEntryUiModel)
                )

                // The order details' row: the view model's name for CartEntryEvent (in no file) is RemoveFromCartClicked.
                else -> (callback.holder as OrderProductViewHolder).actionProcessor.handle(
                    RemoveFromCartClicked((callback.item as ProductItem).cartEntry)
                )
            }
        }
    }

    /**
     * Обрабатываем активность пользователя над компонентом
     */
    override fun onIncrement(state: CounterViewUiModel) {
        // When delivery is not set, the counter fades in from zero before the callback is told the
        // counter was shown; the `state` argument is not read.
        if (entryUiModel?.isDeliveryNotSet == true) {
            binding.cartEntryCounter.run(::animateAlphaIn);
        }

        cartEntryActionCallback?.run { (this as CartEntryCallback).onCounterShown() }
    }

    /**
     * The order details' favourite button (the merged ItemClickListener's kind 6): the button is toggled before the
     * callback runs, so the action reports the new state; a cart row's callback (kind 0) takes no action.
     */
    private fun onFavoriteClick(button: View) {
        val selected = !button.isSelected
        button.isSelected = selected
        // The icon has already toggled above, so with no `CartEntryCallback` only the visual state
        // changes and no action is sent.
        val callback = cartEntryActionCallback as? CartEntryCallback ?: return
        if (callback.kind != 0) {
            val entry = (callback.item as ProductItem).cartEntry
            (callback.holder as OrderProductViewHolder).actionProcessor.handle(
                if (selected) AddToFavoritesClicked(entry) else RemoveFromFavoritesClicked(entry)
            )
        }
    }

    /** The increment button's tap (the merged ItemClickListener's kind 7). */
    fun onIncrementClick(model: CartEntryUiModel) {
        // The check uses the model passed in, which the bind-time listener took from the model
        // being bound, not whatever `entryUiModel` holds when the tap occurs.
        if (model.isDeliveryNotSet) {
            animateAlphaIn(binding.buttonCartEntryIncrement)
        }
        cartEntryActionCallback?.let { callback ->
            (callback as CartEntryCallback).onIncrementClick()
        }
    }

    /**
     * The view's alpha jumps to 0 at once, then rises to 1 over 200 ms and slows near the end. Any
     * alpha the view had before, such as the out-of-stock 0.5, ends up as 1.
     */
    fun animateAlphaIn(view: View) {
        with(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)) {
            // Its end listener is in no file.
            interpolator = DecelerateInterpolator()
            duration = 200
            start()
        }
    }

    companion object {
        /**
         * Applied to the poster, texts, labels, price and options of an out-of-stock entry.
         */
        private const val OUT_OF_STOCK_ALPHA = 0.5f
        const val DEFAULT_STATE = 0

        // Делает текст полупрозрачным, если включена полупрозрачность постера
        private fun AppCompatTextView.dimTextIfDisabled(translucentPoster: Boolean) {
            // The text keeps its red, green and blue values and gets a fixed alpha of 128. For
            // example, opaque 0xFF336699 becomes 0x80336699. Repeated calls do not compound, and a
            // false flag leaves the current colour unchanged.
            if (translucentPoster) {
                val currentTextColor = this.currentTextColor

                val r = Color.red(currentTextColor)
                val g = Color.green(currentTextColor)
                val b = Color.blue(currentTextColor)

                this.setTextColor(Color.argb(128, r, g, b))
            }
        }
    }
}

/*
 * Renders cart screen state or maps option selections, depending on the mode given by index. Mode
 * 0 casts the receiver to a CartFragment and the argument to a CartFragmentState, then shows or
 * hides the checkout view, item list and skeleton for the current cart items state. After that it
 * always applies the delivery method state and background colour. Other modes ignore the receiver
 * and turn an OptionSelected into a CartFragmentAction: cart entry options are tried first when a
 * payload is present, and menu item ids are the fallback.
 */
package cart.ui

import app.events2.CarouselActionHandler
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.common2.SwitchTask
import app.selection.OptionSelected
import cart.options.CartEntryOption
import app.cart6.AddToFavorites
import app.cart6.CartAction
import cart.presentation.CartFragmentAction
import app.cart6.CartFragmentState
import app.cart6.CartItemsData
import app.cart6.CartItemsEmpty
import app.cart6.CartItemsError
import cart.presentation.CartItemsLoading
import app.cart6.FindReplacementByMenu
import app.cart6.RemoveFromCart
import app.cart6.RemoveFromFavorites
import cartentrycard.CartEntryUiModel
import ru.av.feature.cart.screens.cart.view.CartFragment
import ru.av.vkusomania.R
import skeleton.startSkeletonAnimation
import skeleton.stopSkeletonAnimation

/**
 * Mode 0 renders a [CartFragmentState] into the [CartFragment] given as receiver;
 * any other mode maps an options selection to a [CartFragmentAction].
 */
internal class CartStateRenderer(
    private val receiver: Any,
    private val index: Int,
) : (Any?) -> Any {
    /**
     * Both casts are unchecked, so a receiver or argument of the wrong type throws
     * ClassCastException. Mode 0 returns Unit.
     */
    override fun invoke(argument: Any?): Any = when (index) {
        0 -> renderState(receiver as CartFragment, argument as CartFragmentState)
        else -> mapOptionsAction(argument as OptionSelected<*>)
    }

    private fun renderState(fragment: CartFragment, state: CartFragmentState) {
        when (val cartItemState = state.cartItemsState) {
            is CartItemsLoading -> fragment.fragmentBinding.run {
                checkoutView.isVisible = false
                // The list is made invisible rather than gone, so it keeps its layout space while
                // loading; in the empty state it is removed from layout.
                cartItemsList.isInvisible = true
                buttonsOptionSkeleton.isVisible = true
                startSkeletonAnimation(buttonsOptionSkeleton)
            }

            is CartItemsEmpty -> fragment.fragmentBinding.run {
                checkoutView.isVisible = false
                stopSkeletonAnimation(buttonsOptionSkeleton)
                buttonsOptionSkeleton.isVisible = false
                cartItemsList.isVisible = false
                // The height is the space below the delivery method view, minus the sheet offset.
                // For example, a root height of 2000, a view bottom of 400 and an offset of 100
                // give 1500.
                val maxHeight = root.height - deliveryMethodView.bottom - fragment.sheetBottomOffset
                fragment.bottomSheetBehavior?.I(maxHeight)
                fragment.bottomSheetBehavior?.l = maxHeight
            }

            is CartItemsData -> fragment.fragmentBinding.run {
                // The saved height is only reapplied when it is non-null; otherwise the sheet
                // keeps any value set by an earlier empty state.
                fragment.savedHeight?.let { fragment.bottomSheetBehavior?.I(it) }
                stopSkeletonAnimation(buttonsOptionSkeleton)
                buttonsOptionSkeleton.isVisible = false
                cartItemsList.isVisible = true
                checkoutView.isVisible = true
                checkoutView.setUiModel(cartItemState.checkoutUiModel)
                // A new handler is built on each data render, and it wraps every checkout action
                // in MainCartAction.
                checkoutView.setActionProcessor(CarouselActionHandler(fragment.actionProcessor) { CartAction.MainCartAction(it) })
                redeemBonusPointsButton.setUiModel(cartItemState.redeemBonusPointsButtonUiModel)
                buttonAdditionalOptions.isVisible = cartItemState.isOrderFeaturesButtonVisible
            }

            is CartItemsError -> fragment.fragmentBinding.run {
                checkoutView.isVisible = false
                // Posting runs the task later from the view's message queue rather than during
                // this render.
                deliveryMethodView.post(SwitchTask(fragment, 14))
                stopSkeletonAnimation(buttonsOptionSkeleton)
                buttonsOptionSkeleton.isVisible = false
                cartItemsList.isInvisible = true
            }
        }
        // This runs after every branch, whatever the cart items state is.
        fragment.fragmentBinding.deliveryMethodView.setState(state.deliveryMethodViewState)
        fragment.fragmentBinding.background.setBackgroundColor(state.mainBackgroundColorInt)
    }

    private fun mapOptionsAction(source: OptionSelected<*>): CartFragmentAction {
        val payload = source.payload
        val optionId = source.optionId
        if (payload != null) {
            // The option id doubles as the index of the cart entry option.
            val option = CartEntryOption.entries[optionId]
            @Suppress("UNCHECKED_CAST")
            val entry = (source as OptionSelected<CartEntryUiModel>).payload
            val action = if (entry != null) {
                // For example, ordinal 3 yields RemoveFromCart with false, and any ordinal above 3
                // throws.
                when (option.ordinal) {
                    0 -> AddToFavorites(entry)
                    1 -> RemoveFromFavorites(entry)
                    2 -> FindReplacementByMenu(entry)
                    3 -> RemoveFromCart(entry, false)
                    else -> throw NoWhenBranchMatchedException()
                }
            } else {
                null
            }
            // The action is null only when the payload is null, and then the menu id mapping below
            // handles it.
            if (action != null) {
                return action
            }
        }
        // Any id other than these two becomes OtherOption.
        return when (optionId) {
            R.id.cart_action_clear_out_of_stock_items -> CartAction.ClearOutOfStockItems
            R.id.cart_action_clear_all -> CartAction.ClearAll
            else -> CartAction.OtherOption
        }
    }
}

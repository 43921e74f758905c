/*
 * Routes each product-card action to one of the handlers it was built with. It also accepts
 * generic Action2 events by casting them to ProductCardAction. Cart-controller actions are
 * unwrapped first: out-of-stock and pre-order clicks are passed on as they are, while add and
 * remove are rebuilt into cart commands from the card's UI model. The dispatcher owns a
 * CompositeDisposable holding seven of its handlers, so disposing the dispatcher disposes those as
 * well.
 */
package favorites.action

import app.cart.ui.AddToCartClicked
import app.cart.ui.CartAlcoholClicked
import app.cart.ui.CartSimpleAction
import app.cart.ui.OutOfStockClicked
import app.cart.ui.PreorderClicked
import app.cart4.AddToCart
import app.cart4.RemoveFromCart
import app.events2.Action2
import app.events2.CombinedHandler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import disposables.Releasable
import productcard.action.CardClicked
import productcard.action.CartControllerAction
import productcard.action.FavoriteToggle
import productcard.action.GoToFavorites
import productcard.action.PresenceInStoresClicked
import productcard.action.ProductCardAction
import productcard.action.ShareButtonClicked

class ProductCardActionDispatcher(
    private val productCardClickedActionProcessor: CombinedHandler,
    private val productCartControllerActionProcessor: CombinedHandler,
    private val productFavoritesInteractionProcessor: CombinedHandler,
    productFavoritesRecoverActionProcessor: CombinedHandler,
    private val productCardFavoriteToggleActionProcessor: CombinedHandler,
    private val productCardShareActionProcessor: CombinedHandler,
    private val preOrderProductInteractionDelegate: CombinedHandler,
    private val productReplacementInteractionDelegate: CombinedHandler,
    private val productUnsuitableDeliveryMethodInteractionDelegate: CombinedHandler
) : CombinedHandler, Releasable, app.events2.ActionProcessor {

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Adding the handlers here ties their release to this dispatcher's dispose rather than to each
     * handler's own owner.
     */
    init {
        disposables.add(productCardClickedActionProcessor)
        disposables.add(productCardFavoriteToggleActionProcessor)
        disposables.add(productFavoritesRecoverActionProcessor)
        disposables.add(productFavoritesInteractionProcessor)
        disposables.add(productCartControllerActionProcessor)
        disposables.add(productReplacementInteractionDelegate)
        disposables.add(preOrderProductInteractionDelegate)
    }

    /**
     * Actions matching no branch throw NoWhenBranchMatchedException. PresenceInStoresClicked goes to
     * the card click handler, and cart actions matching no inner branch do nothing.
     */
    fun dispatch(action: ProductCardAction) {
        when {
            action is CardClicked -> productCardClickedActionProcessor.handle(action)
            action is FavoriteToggle -> productCardFavoriteToggleActionProcessor.handle(action)
            // The wrapped cart action decides the route. Out-of-stock and pre-order are checked
            // first, so those two never reach the rebuild branch below.
            action is CartControllerAction -> {
                val cartAction = action.cartStateControllerAction
                when {
                    cartAction is OutOfStockClicked -> {
                        productReplacementInteractionDelegate.handle(cartAction)
                    }
                    cartAction is PreorderClicked -> {
                        preOrderProductInteractionDelegate.handle(cartAction)
                    }
                    else -> {
                        // The card's UI model supplies the product and analytics params, because
                        // the rebuilt cart commands need more than the bare cart action carries.
                        val actions = action.productCardUiModel
                        when {
                            cartAction is AddToCartClicked -> {
                                // Combines the card's product and event params; the card's block says
                                // whether it is a recommendation.
                                val cartAction2 = AddToCart(
                                    product = actions.product,
                                    cartEntryEventParams = actions.cartEntryEventParams,
                                    isRecommendedBlock = actions.cartStateControllerUiModel.isRecommendedBlock
                                )
                                productCartControllerActionProcessor.handle(cartAction2)
                            }
                            // REMOVE and DISABLED are matched by equality, while the neighbouring
                            // cases are matched by type. A remove tap becomes a RemoveFromCart
                            // built from the same card product and params as an add.
                            cartAction == CartSimpleAction.REMOVE -> {
                                val cartAction3 = RemoveFromCart(actions.product, null, actions.cartEntryEventParams)
                                productCartControllerActionProcessor.handle(cartAction3)
                            }
                            // Tapping a cart control whose delivery method doesn't suit the
                            // product goes to its own handler, which shows the unsuitable-delivery
                            // message.
                            cartAction is CartAlcoholClicked -> {
                                productUnsuitableDeliveryMethodInteractionDelegate.handle(cartAction)
                            }
                            // A disabled cart control swallows the tap, and no handler is called.
                            cartAction == CartSimpleAction.DISABLED -> {
                            }
                        }
                    }
                }
            }
            action is GoToFavorites -> productFavoritesInteractionProcessor.handle(action)
            // Store-presence taps share the card-click handler, which tells the two apart by their
            // type.
            action is PresenceInStoresClicked -> productCardClickedActionProcessor.handle(action)
            action is ShareButtonClicked -> productCardShareActionProcessor.handle(action)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * This is the entry from the generic handler interface. Any action that is not a
     * ProductCardAction throws ClassCastException before dispatch runs.
     */
    override fun handle(action: Action2) {
        dispatch(action as ProductCardAction)
    }

    override fun isDisposed() = disposables.isDisposed

    /**
     * Disposing the set also disposes each handler added in init. A disposed CompositeDisposable
     * stays disposed and disposes anything added to it afterwards at once.
     */
    override fun dispose() {
        disposables.dispose()
    }
}

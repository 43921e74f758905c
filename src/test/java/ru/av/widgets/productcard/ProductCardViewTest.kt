/*
 * Binds a ProductCardUiModel to ProductCardView and checks the name, price description and rating
 * it shows. It then taps the card, the favourite icon, the cart button and the counter's plus and
 * minus. Each tap reaches the action processor as a card action, so the actions are checked by
 * index in tap order. The milk helper builds one consistent model: its ProductShort, price and
 * cart controller model share code 1001, piece type, a stock of 10 and nothing in the cart. A
 * second test copies that model without images and expects the picture container to stay visible.
 */
package ru.av.widgets.productcard

import analytics.params2.CartEntryEventParams
import android.app.Application
import android.view.View
import android.widget.TextView
import app.cart.ui.AddToCartClicked
import app.cart.ui.CartStateControllerUiModel
import app.cart.ui.QuantityInUnit
import app.common3.Price
import app.counter.ui.CounterViewUiModel
import app.events2.Action2
import app.events2.EventHandler
import app.price.ui.PriceUiModel
import app.price.ui.PriceValue
import app.product.AccompanyingGoodsType
import app.product.ProductShort
import app.product.ProductType
import app.product.ShowUnit
import app.product.StockLevelStatus
import app.productcard2.ProductCardImageUiModel
import app.productcard2.ProductCardUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import productcard.action.CardClicked
import productcard.action.CartControllerAction
import productcard.action.FavoriteToggle
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The product card shows its model and hands a tap on it, its favourite, its cart button and its counter on as card actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductCardViewTest {

    @Test
    fun cardShowsItsModelAndPassesTapsOn() {
        val model = milk()
        val product = model.product
        val card = ProductCardView(themedActivity(), null)
        val actions = mutableListOf<Action2>()
        card.actionProcessor = EventHandler { actions += it }
        // The assertions read the views right after uiModel is set, with no looper idle in
        // between.
        card.uiModel = model

        assertEquals("Milk", card.requireViewById<TextView>(R.id.productCardTextViewProductName).text.toString())
        assertEquals("89.90 per piece", card.requireViewById<TextView>(R.id.productCardTextViewPriceDescription).text.toString())
        // The model carries averageRating 4 and numberOfReviews 2, and the rating view is shown.
        assertEquals(View.VISIBLE, card.requireViewById<View>(R.id.productCardRatingView).visibility)

        card.performClick()
        val favorite = card.requireViewById<View>(R.id.productCardImageViewAddToFavorite)
        favorite.performClick()
        assertFalse(favorite.isEnabled)
        card.requireViewById<View>(R.id.cscButtonAddToCart).performClick()

        assertEquals(product, (actions[0] as CardClicked).product)
        // The toggle names the product, the PRODUCT_CARD screen and true, the opposite of the
        // model's isFavorite false; the icon was disabled by that tap.
        assertEquals(FavoriteToggle(product, app.analytics.EventScreen.PRODUCT_CARD, true), actions[1])
        // With nothing in the cart, the cart button sends AddToCartClicked(false).
        assertEquals(AddToCartClicked(false), (actions[2] as CartControllerAction).cartStateControllerAction)
        // The counter's plus adds one more, its minus takes one off.
        card.requireViewById<View>(R.id.buttonIncrement).performClick()
        // Nothing rebinds the model, so inCartQuantity stays 0; the plus still sends another
        // AddToCartClicked(false) and the minus a REMOVE, and five taps give exactly five actions.
        card.requireViewById<View>(R.id.buttonDecrement).performClick()
        assertEquals(AddToCartClicked(false), (actions[3] as CartControllerAction).cartStateControllerAction)
        assertEquals(app.cart.ui.CartSimpleAction.REMOVE, (actions[4] as CartControllerAction).cartStateControllerAction)
        assertEquals(5, actions.size)
    }

    @Test
    fun cardWithoutImagesShowsThePicturePlaceholder() {
        val card = ProductCardView(themedActivity(), null)
        // A product the server sends without images.
        card.uiModel = milk().copy(images = emptyList())

        assertEquals("Milk", card.requireViewById<TextView>(R.id.productCardTextViewProductName).text.toString())
        // With an empty image list the name still binds, and the picture card stays visible to
        // hold the placeholder.
        assertEquals(View.VISIBLE, card.requireViewById<View>(R.id.cardViewProductPicture).visibility)
    }

    private fun milk(): ProductCardUiModel {
        val product = ProductShort(
            code = "1001", name = "Milk", images = emptyList(), price = Price(89.9),
            isAlcohol = false, isSmoking = false, inStockQuantity = 10, inCartQuantity = 0,
            productType = ProductType.PIECE, labels = emptyList(), isFavorite = false, isAvailable = true,
            minStep = 1, quantityModificationRestricted = false, maxInCartQuantity = 10, standardWeight = null,
            brand = null, accompanyingGoodsType = AccompanyingGoodsType.UNKNOWN, isStampProduct = false,
            preOrderInfo = null, thresholds = null, rating = 4.5f, reviewsCount = 2,
            priceAndWeightCanChangeMessage = null, showUnit = ShowUnit.PIECE, condition = null, dayToDelivery = 0,
            stockLevelStatus = StockLevelStatus.IN_STOCK, shouldHideCartButton = false,
        )
        val price = PriceUiModel(PriceValue(89.9, 89, 90))
        // The cart controller model repeats the product's code, stock and cart quantity, and its
        // counter allows stamps.
        val cart = CartStateControllerUiModel(
            productCode = "1001", priceModel = price, counterModel = CounterViewUiModel(isStampsAvailable = true),
            inCartQuantity = 0, unsuitableDeliveryMethod = false, inStockQuantity = 10, isAvailable = true,
            isPreorder = null, preOrderDate = null, formattedQuantity = QuantityInUnit("1", "pc"),
            isAlcohol = false, isDeliveryNotSet = false,
        )
        // The card model lists one image entry; cardWithoutImagesShowsThePicturePlaceholder copies
        // it with an empty list instead.
        return ProductCardUiModel(
            id = "1001", name = "Milk", images = listOf(ProductCardImageUiModel("")), priceModel = price,
            isFavorite = false, hasFavoriteAction = true, inCartQuantity = 0, labels = emptyMap(), minStep = 1,
            inStockQuantity = 10, productType = ProductType.PIECE, isAvailable = true, portionWeight = null,
            portionWeightUnit = null, priceDescription = "89.90 per piece", cartStateControllerUiModel = cart,
            standardWeight = null, brand = null, isStampProduct = false, isAlcohol = false,
            shouldHideCartButton = false, isShowFrozenLabel = false, averageRating = 4, numberOfReviews = 2,
            condition = null, product = product, cartEntryEventParams = CartEntryEventParams(0, null, "s", "l", "c"),
        )
    }
}

/*
 * Acts as a one-argument callback bound to a receiver, where kind picks both the owner and name
 * the function reference reports and what invoke does with its argument. Kind 0 takes a Product
 * and warns about preorder items. Kind 1 takes a Throwable and opens the delivery types host
 * screen for a DeliveryTypeException. Kind 2 takes a CartAction and either opens delivery choice
 * sheets or shows a delivery snackbar. Kind 3 passes a Throwable to Logger2.e. Kinds 0 to 2 need a
 * CartPresenter receiver and kind 3 needs a Logger2, because each path casts the receiver.
 */
package app.cart4

import app.error3.Logger2
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.parcel.ProductDetailsScreenArguments
import app.product.Product
import app.screen.MessageScreenArguments
import app.screen.args.Delivery
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.Pickup
import app.screen.provider.ScreenProviderImpl
import analytics.sap.AppUtils
import app.module.EffectObserver
import app.style.StyleBuilder
import kotlin.jvm.internal.FunctionReferenceImpl
import snackbar.HideSnackbarEffect
import snackbar.ShowDeliverySnackBar
import ru.av.domain.entities.exception.DeliveryTypeException
import ru.av.vkusomania.R

// kind selects which bound function this reference stands for
class CartErrorHandler(receiver: Any?, val kind: Int): FunctionReferenceImpl(1 ,receiver, if(kind==3)Logger2::class.java else CartPresenter::class.java, if(kind==1)"processRemoveFromCartError" else if(kind==2) "processAddToCartError" else if(kind==3)"e" else "processAddToCartSuccess", if(kind==1) "processRemoveFromCartError(Ljava/lang/Throwable;)V" else if(kind==2) "processAddToCartError(Lru/av/feature/cart/delegate/cart/CartAction;)V"  else if(kind==3)"e(Ljava/lang/Throwable;)V" else "processAddToCartSuccess(Lru/av/domain/entities/product/Product;)V", 0), (Any?)->Unit {
    /**
     * With any kind but 1 the receiver is treated as a Logger2 and the throwable is only logged.
     * With kind 1 only a DeliveryTypeException leads anywhere: it opens the delivery types host
     * screen with default arguments in a bottom sheet, and every other throwable is dropped
     * without effect.
     */
    fun handleError(throwable: Throwable){
        if(kind != 1) (this.receiver as Logger2).e(throwable) else{
            val receiver =  (this.receiver as CartPresenter)
            val error = throwable
            val deliveryTypeException = error as? DeliveryTypeException
            if (deliveryTypeException != null) {
                val bundle = DeliveryTypesHostScreenArguments()
                (receiver.navController as AppRouter).launch((receiver.screenProvider as ScreenProviderImpl).createDeliveryTypesHostScreen(bundle), BottomSheet(null, false, true, 21), false)
            }
        }
    }

    /**
     * Only products with preOrderInfo get a reaction. The message puts the preorder date,
     * formatted by the presenter's dayMonthDateFormat, into the warning string. A product without
     * preOrderInfo is passed over silently.
     */
    fun handleError1(p1: Product) {
        val receiver =  (this.receiver as CartPresenter)
        val preOrderInfo = p1.preOrderInfo
        if (preOrderInfo != null) {

            var dialogArgs: MessageScreenArguments =
                MessageScreenArguments(titleRes = R.string.message_unavailable_non_preorder_product_title,
                    descriptionRes = R.string.message_unavailable_non_preorder_product_action,
                    argumentDescription =  String.format(
                        receiver.context.getString(R.string.message_unavailable_non_preorder_product_warning),
                        receiver.dayMonthDateFormat.format(preOrderInfo.preOrderDate)))

            (receiver.navController as AppRouter).launch(
                AppUtils.fetchWithDefaults(receiver.screenProvider, dialogArgs){
                // Given to fetchWithDefaults as the dialog's callback, so the presenter's
                // executeDeliveryPrices is tied to this message.
                receiver.executeDeliveryPrices() },
                BottomSheet(null, false, false, 29), false)
        }
    }

    /**
     * Dispatches on kind. The else branch, which kind 3 takes, routes to handleError, and since
     * kind is not 1 there, the Throwable is logged through Logger2.
     */
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> handleError1(t as Product)
            1 -> handleError(t as Throwable)
            2 -> {
                var action = t as CartAction
                val receiver =  (this.receiver as CartPresenter)
                // An AddToCart with either flag set gets the sheets directly. Any snackbar is
                // hidden first. The delivery types screen then opens with Pickup for alcohol and
                // Delivery otherwise, together with the product details screen for the product's
                // code in its own bottom sheet. Every other action, RemoveFromCart included, gets
                // the choose-delivery snackbar instead.
                if (action is AddToCart && (action.isDisableShowMapDialog || action.isRecommendedBlock)) {
                    (receiver.rootTransportEffectSource as EffectObserver).sendEffect(HideSnackbarEffect)
                    (receiver.navController as AppRouter).launch((receiver.screenProvider as ScreenProviderImpl).createDeliveryTypesHostScreen(
                        DeliveryTypesHostScreenArguments(if (action.product.isAlcohol) Pickup(false) else Delivery(false))
                    ),  BottomSheet(null, false, true, 21), false,
                    (receiver.screenProvider as ScreenProviderImpl).createProductDetailsScreen(
                        ProductDetailsScreenArguments(6, action.product.code, null)
                    ) to BottomSheet(null, false, true, 23))

                } else {
                    (receiver.rootTransportEffectSource as EffectObserver).sendEffect(
                        ShowDeliverySnackBar(StyleBuilder().apply {
                            // The snackbar's title string and button text go into the builder as
                            // resources, next to the lime color resource.
                            primaryColor = R.string.snackbar_add_to_cart_choose_delivery_title
                            accentColor = 5
                            visible = true
                            secondaryColor = R.color.lime
                            buttonTextRes = R.string.snackbar_add_to_cart_choose_delivery_button }.build(),
                            action.product.isAlcohol, action.product.code)
                    )
                }
            }
            else -> handleError(t as Throwable)
        }
    }
}

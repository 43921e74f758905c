/*
 * Supplies the checkout list's view types by mapping each item's model class to a CheckoutItemType
 * and returning that constant's ordinal. Creating holders is left to the FactoryListAdapter base
 * with the given ViewHolderFactory, and the CheckoutViewModel passed in serves as the action
 * processor.
 */
package checkout.items

import adapter.FactoryListAdapter
import app.checkout.model.BonusesForOrderUiModel
import app.checkout.model.CheckoutAlertUiModel
import app.checkout.model.ContactInfoUiModel
import app.checkout.model.DeliveryAddressUiModel
import app.checkout.model.HeaderItemUiModel
import app.checkout.model.OrderFeaturesUiModel
import app.checkout.model.PaymentButtonUiModel
import app.checkout.model.PaymentMethodListUiModel
import app.checkout.model.PromoCodeUiModel
import app.checkout.model.SberPayButtonUiModel
import app.checkout.model.SummaryUiModel
import app.checkout.model.WeightNotificationUiModel
import app.checkout.state.CheckoutViewModel
import app.diff.DiffItem
import adapter.ViewHolderFactory

class CheckoutItemTypeResolver(
    viewHolderFactory: ViewHolderFactory,
    actionProcessor: CheckoutViewModel
) : FactoryListAdapter(actionProcessor, viewHolderFactory) {

    override fun getItemViewType(position: Int): Int {
        val item: DiffItem = getItem(position) as DiffItem
        // Branches are checked top to bottom, so a model that is an instance of two listed types
        // gets the first match; any other type fails at once with its class name instead of
        // yielding an unknown view type.
        val itemType: CheckoutItemType = when (item) {
            is DeliveryAddressUiModel -> CheckoutItemType.DELIVERY_ADDRESS
            is ContactInfoUiModel -> CheckoutItemType.CONTACT_INFO
            is PromoCodeUiModel -> CheckoutItemType.PROMO_CODE
            is PaymentMethodListUiModel -> CheckoutItemType.PAYMENT_METHODS
            is SummaryUiModel -> CheckoutItemType.SUMMARY
            is HeaderItemUiModel -> CheckoutItemType.HEADER
            is CheckoutAlertUiModel -> CheckoutItemType.ERROR
            is BonusesForOrderUiModel -> CheckoutItemType.BONUSES_FOR_ORDER
            is WeightNotificationUiModel -> CheckoutItemType.WEIGHT_NOTIFICATION
            is PaymentButtonUiModel -> CheckoutItemType.PAYMENT_BUTTON
            is SberPayButtonUiModel -> CheckoutItemType.SBER_PAY_BUTTON
            is OrderFeaturesUiModel -> CheckoutItemType.ORDER_FEATURES
            else -> throw IllegalStateException(
                "Provided view type ${item::class.simpleName} is not supported"
            )
        }
        // The ordinal follows the order in which the constants are declared, so reordering
        // CheckoutItemType changes the numbers handed to RecyclerView.
        return itemType.ordinal
    }
}

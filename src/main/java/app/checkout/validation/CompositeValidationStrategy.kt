/*
 * Routes each checkout action to the sub-strategy that owns the matching section of the whole
 * checkout screen model, then puts the section it returns back into a copy of that model. The
 * constructor receives five strategies, one per section: delivery address, contact information,
 * promo code, summary and payment method list. Only the section touched by the action is
 * revalidated, and every other field of the copy keeps its previous value.
 */
package app.checkout.validation

import app.checkout.model.CheckoutFragmentUiModel
import app.checkout.model.ContactInfoUiModel
import app.checkout.model.DeliveryAddressUiModel
import app.checkout.model.PaymentMethodListUiModel
import app.checkout.model.PromoCodeUiModel
import app.checkout.model.SummaryUiModel
import app.checkout.model.UiModelBase
import app.checkout.state.CheckoutAction
import app.checkout.state.ContactEvent
import app.checkout.state.DataEvent
import app.checkout.state.PaymentMethodCheckChanged
import app.checkout.state.PromoCodeDataChanged
import app.checkout.state.SummaryAction

class CompositeValidationStrategy(
    private val deliveryAddressValidationStrategy: ValidationStrategy,
    private val contactInformationValidationStrategy: ValidationStrategy,
    private val promoCodeDataValidationStrategy: ValidationStrategy,
    private val summaryDataValidationStrategy: ValidationStrategy,
    private val paymentMethodValidationStrategy: ValidationStrategy
) : ValidationStrategy {
    override fun validate(action: CheckoutAction, itemToModify: UiModelBase): UiModelBase {
        // This cast, and the cast after each sub-call, throws ClassCastException if the caller
        // passes another model type or a sub-strategy returns a different section type.
        itemToModify as CheckoutFragmentUiModel
        // The when has no else branch, so it must cover every CheckoutAction subtype; a new action
        // type needs a branch here and a matching strategy in the constructor.
        return when (action) {
            is DataEvent ->
                itemToModify.copy(
                    deliveryAddress = deliveryAddressValidationStrategy.validate(
                        action,
                        itemToModify.deliveryAddress
                    ) as DeliveryAddressUiModel
                )
            is ContactEvent ->
                itemToModify.copy(
                    contactInformation =
                    contactInformationValidationStrategy.validate(
                        action,
                        itemToModify.contactInformation
                    ) as ContactInfoUiModel
                )
            is PromoCodeDataChanged ->
                itemToModify.copy(
                    promoCode = promoCodeDataValidationStrategy.validate(
                        action,
                        itemToModify.promoCode
                    ) as PromoCodeUiModel
                )
            is SummaryAction -> {
                itemToModify.copy(
                    summary = summaryDataValidationStrategy.validate(
                        action,
                        itemToModify.summary
                    ) as SummaryUiModel
                )
            }
            is PaymentMethodCheckChanged -> {
                itemToModify.copy(
                    paymentMethodList = paymentMethodValidationStrategy.validate(
                        action,
                        itemToModify.paymentMethodList
                    ) as PaymentMethodListUiModel
                )
            }
        }
    }
}

/*
 * Bundles the payment method mapper and the card type mapper into one holder.
 */
package paymentmapper

class PaymentMappers(
    @JvmField val methodMapper: PaymentMethodMapper,
    @JvmField val paymentSystemMapper: payment.PaymentCardTypeMapper,
)

/*
 * Holds one DeliveryIconMapper, exposed read-only as paymentTokenMapper.
 */
package app.mapping5

import view.shape.DeliveryIconMapper

class PaymentTokenHolder(val paymentTokenMapper: DeliveryIconMapper)

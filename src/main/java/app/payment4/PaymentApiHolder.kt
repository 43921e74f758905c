/*
 * Holds a single PaymentApi, passed in at construction and exposed read-only.
 */
package app.payment4

import api.PaymentApi

class PaymentApiHolder(
        val paymentApi: PaymentApi
)

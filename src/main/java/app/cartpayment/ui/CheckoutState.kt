package app.cartpayment.ui

import android.os.Parcelable

/** The placed order's status on the payment screen: loading, confirmed, not paid, cancelled or unknown. */
sealed class CheckoutState : Parcelable

package app.cartpayment.ui

import android.os.Parcelable

/** The placed order's payment screen state: loading, confirmed, not paid, cancelled or unknown. */
abstract class CheckoutState : Parcelable

package app.screen.args

import android.os.Parcelable

/** What the out-of-stock screen opens with: a delivery time slot's or a pick-up day's products. */
sealed interface OutOfStocksScreenArguments : Parcelable

package app.model3

import android.os.Parcelable

/** What the home feed's delivery block shows: its rows while the delivery loads ([LoadingItems]), or with the address ([ItemsData]). */
abstract class DeliveryBlockUiModel : Parcelable

/** The name [ItemsData] and [LoadingItems] give their parent. */
typealias BasketUiModel = DeliveryBlockUiModel

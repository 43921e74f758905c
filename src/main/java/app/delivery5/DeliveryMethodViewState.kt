package app.delivery5

import android.os.Parcelable

/** The delivery method shown in a screen's header: [EmptyDeliveryData] while loading, else [Data]. */
sealed class DeliveryMethodViewState : Parcelable {
    companion object {
        val Loading: DeliveryMethodViewState get() = EmptyDeliveryData
    }
}

/** The header's delivery method, loaded. */
typealias DeliveryMethodWrapper = Data

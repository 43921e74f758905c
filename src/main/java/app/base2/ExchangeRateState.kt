package app.base2

import android.os.Parcel

/** The exchange conditions screen's states besides the loaded conditions. */
object ExchangeRateState {
    /** While the conditions load: nothing to show yet. */
    @JvmField
    val INITIAL: BaseComponent = Loading

    private object Loading : BaseComponent() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }
}

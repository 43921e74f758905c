package app.loyalty.model

import android.os.Parcel
import app.cards.ParcelFactory

data class ZenreToNoSuitableBarcode(
    val dialogConfig: ZenreToStatusDialogConfig?
) : ZenreToStatusUiModel() {

    companion object {
        @JvmField
        val CREATOR = ParcelFactory<ZenreToNoSuitableBarcode>(7)
    }

    override fun describeContents() = 0

    override fun toString(): String = "NoSuitableBarcode(dialogConfig=$dialogConfig)"

    /**
     * Config fields follow only when the flag is 1, so a reader must check the flag before reading
     * them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Presence flag, then the config itself
        if (dialogConfig == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dialogConfig.writeToParcel(out, flags)
        }
    }
}

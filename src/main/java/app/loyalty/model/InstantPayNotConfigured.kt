/*
 * Instant pay status for when instant payment is not set up, with an optional dialog config. The
 * config is parcelled inline as a presence int, 0 for null and 1 for present, followed by the
 * config's four strings. Those strings are read back with the config's CREATOR.
 */
package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable

data class InstantPayNotConfigured(
    val dialogConfig: InstantPayStatusDialogConfig?
) : InstantPayStatusUiModel() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstantPayNotConfigured> {
            override fun createFromParcel(parcel: Parcel): InstantPayNotConfigured = run {
                // Only 0 means absent; any other int makes the config be read from the fields that
                // follow.
                val dialogConfig = if (parcel.readInt() == 0) {
                    null
                } else {
                    app.loyalty.model.InstantPayStatusDialogConfig.CREATOR.createFromParcel(parcel)
                }
                app.loyalty.model.InstantPayNotConfigured(dialogConfig)
            } as InstantPayNotConfigured

            override fun newArray(size: Int) = arrayOfNulls<InstantPayNotConfigured>(size)
        }
    }

    override fun describeContents() = 0

    override fun toString(): String = "NotConfigured(dialogConfig=$dialogConfig)"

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

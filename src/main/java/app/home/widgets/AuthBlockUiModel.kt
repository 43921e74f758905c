package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common.value.BaseValueObject
import app.notification.state.NotificationStateCreator

data class AuthBlockUiModel(override val id: String) : BaseValueObject() {

    override fun describeContents(): Int = 0

    /**
     * Only the id is parcelled, so the creator must read back this single string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthBlockUiModel> = NotificationStateCreator(25)
    }
}

package app.profile.model

import android.os.Parcel
import android.os.Parcelable
import app.cart.item.ItemCreator

data class ProfileDataUiModel(
    val name: ProfileNameUiModel,
    val birthDate: ProfileBirthDateUiModel,
    val gender: ProfileGenderUiModel,
    val adult: ProfileAdultUiModel,
    val email: ProfileEmailUiModel,
    val phoneNumber: ProfilePhoneNumberUiModel
) : ProfileUiModel() {

    override val diffKey: Any get() = ProfileDataUiModel::class.java.name
    override fun describeContents() = 0
    /**
     * Nested models write their fields inline with no marker between them. Reading must follow
     * this same order, or every later field shifts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        name.writeToParcel(out, flags)
        birthDate.writeToParcel(out, flags)
        gender.writeToParcel(out, flags)
        adult.writeToParcel(out, flags)
        email.writeToParcel(out, flags)
        phoneNumber.writeToParcel(out, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileDataUiModel> =
            ItemCreator(19) as Parcelable.Creator<ProfileDataUiModel>
    }
}

/*
 * Groups the six profile sections into one parcelable item by delegating to each section's own
 * writeToParcel and CREATOR. The sections are written back to back with no type tag or length, so
 * the parcel layout is just their concatenation and decoding depends entirely on order.
 */
package app.profile.model

import android.os.Parcel
import android.os.Parcelable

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
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Order here must match createFromParcel exactly; swapping two sections makes each creator
        // read another section's bytes.
        name.writeToParcel(out, flags)
        birthDate.writeToParcel(out, flags)
        gender.writeToParcel(out, flags)
        adult.writeToParcel(out, flags)
        email.writeToParcel(out, flags)
        phoneNumber.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileDataUiModel> {
            // Each creator consumes its section's bytes and leaves the parcel positioned at the
            // next one.
            override fun createFromParcel(source: Parcel): ProfileDataUiModel = ProfileDataUiModel(
                    ProfileNameUiModel.CREATOR.createFromParcel(source),
                    ProfileBirthDateUiModel.CREATOR.createFromParcel(source),
                    ProfileGenderUiModel.CREATOR.createFromParcel(source),
                    ProfileAdultUiModel.CREATOR.createFromParcel(source),
                    ProfileEmailUiModel.CREATOR.createFromParcel(source),
                    ProfilePhoneNumberUiModel.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<ProfileDataUiModel?> = arrayOfNulls(size)
        }
    }
}

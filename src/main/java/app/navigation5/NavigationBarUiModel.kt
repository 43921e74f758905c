package app.navigation5

import android.os.Parcel
import android.os.Parcelable
import app.cards.ParcelFactory
import app.search5.SearchCardUiModel
import app.ui.args.TagViewUiModel

data class NavigationBarUiModel(
	val title: Any? = null,
	val titleColor: Int? = null,
	val textUnderTitle: String? = null,
	val backgroundColor: Int? = null,
	val iconStart: Int? = null,
	val iconStartTint: Int? = null,
	val iconEnd: Int? = null,
	val iconEndTint: Int? = null,
	val searchCardUiModel: SearchCardUiModel? = null,
	val tagView: TagViewUiModel? = null,
	val isResetVisible: Boolean? = false
) : Parcelable {
	override fun describeContents(): Int = 0

	/**
	 * Field order and encoding here must match what creator 16 in ParcelFactory reads back;
	 * reordering, adding or removing a field breaks unparceling.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		// title is Any?, so writeValue records its type tag; it must hold a type Parcel.writeValue
		// supports, or writing throws.
		out.writeValue(title)
		out.writeIntOrZero(titleColor)
		out.writeString(textUnderTitle)
		out.writeIntOrZero(backgroundColor)
		out.writeIntOrZero(iconStart)
		out.writeIntOrZero(iconStartTint)
		out.writeIntOrZero(iconEnd)
		out.writeIntOrZero(iconEndTint)
		out.writeParcelable(searchCardUiModel, flags)
		out.writeParcelable(tagView, flags)
		// isResetVisible defaults to false but is still nullable, so a null value is written as
		// the 0 flag.
		out.writeBooleanOrZero(isResetVisible)
	}

	companion object {
		// Creator is selected by its index in the shared factory
		@JvmField
		val CREATOR: Parcelable.Creator<NavigationBarUiModel> = ParcelFactory(16)
	}
}

// Writes 0 for null, otherwise 1 followed by the value
private fun Parcel.writeIntOrZero(value: Int?) {
	if (value == null) {
		writeInt(0)
	} else {
		writeInt(1)
		writeInt(value)
	}
}

// Writes 0 for null, otherwise 1 followed by the value as 0 or 1
private fun Parcel.writeBooleanOrZero(value: Boolean?) {
	if (value == null) {
		writeInt(0)
	} else {
		writeInt(1)
		writeInt(if (value) 1 else 0)
	}
}

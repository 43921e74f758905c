/*
 * Writes a navigation bar's display settings to a Parcel and rebuilds them from it, storing each
 * nullable number or boolean as a presence marker followed by its value. writeToParcel and the
 * CREATOR lambda must handle the fields in the same order, because the Parcel holds only a flat
 * sequence of values with no field names.
 */
package app.navigation5

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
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

	override fun writeToParcel(out: Parcel, flags: Int) {
		// writeValue tags the value with its type, so title must be a type that Parcel supports,
		// or Android throws when writing.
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
		// A null isResetVisible writes only 0, while true writes 1 then 1, which the reader turns
		// back into true through readInt() != 0.
		out.writeBooleanOrZero(isResetVisible)
	}

	companion object {
		// Creator is selected by its index in the shared factory
		@JvmField
		val CREATOR: Parcelable.Creator<NavigationBarUiModel> = ParcelableCreator.create { parcel ->
      val title = parcel.readValue(app.navigation5.NavigationBarUiModel::class.java.classLoader)
      // Reads the marker first: a 0 means null and no value follows, otherwise the next int is the
      // value, as writeIntOrZero wrote it.
      val titleColor = if (parcel.readInt() == 0) null else parcel.readInt()
      val textUnderTitle = parcel.readString()
      val backgroundColor = if (parcel.readInt() == 0) null else parcel.readInt()
      val resetVisible = if (parcel.readInt() == 0) null else parcel.readInt()
      val resetTintColor = if (parcel.readInt() == 0) null else parcel.readInt()
      val closeVisible = if (parcel.readInt() == 0) null else parcel.readInt()
      val closeTintColor = if (parcel.readInt() == 0) null else parcel.readInt()
      val searchCard =
          parcel.readParcelable<app.search5.SearchCardUiModel>(app.navigation5.NavigationBarUiModel::class.java.classLoader)
      val touchButton =
          parcel.readParcelable<TagViewUiModel>(app.navigation5.NavigationBarUiModel::class.java.classLoader)
      val hasSoftShadow = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      // Arguments are passed by position, so their order, not the local names, decides which
      // property each value fills.
      app.navigation5.NavigationBarUiModel(
          title,
          titleColor,
          textUnderTitle,
          backgroundColor,
          resetVisible,
          resetTintColor,
          closeVisible,
          closeTintColor,
          searchCard,
          touchButton,
          hasSoftShadow
      )
  }
	}
}

// Writes 0 for null, otherwise 1 followed by the value
private fun Parcel.writeIntOrZero(value: Int?) {
	if (value == null) {
		writeInt(0)
	} else {
		// The 1 marker lets the reader tell a present value of 0 apart from null.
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

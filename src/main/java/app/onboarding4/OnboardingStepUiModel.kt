/*
 * Describes one onboarding page for a diffing list or pager and for Parcel transfer. A page has
 * button texts, a title, optional colours and description, an optional top image URL and two
 * flags. Pages are identified by position and compared by full content, with the other page itself
 * as change payload. writeToParcel and createFromParcel must keep the same sequence. Each nullable
 * colour is a presence int followed, only when that int is 1, by the colour. Nullable strings go
 * through writeString directly.
 */
package app.onboarding4

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import app.diff.DiffItem

data class OnboardingStepUiModel(
	val position: Int,
	val skipButtonText: String,
	val nextButtonText: String,
	val title: String,
	@ColorInt val titleColor: Int?,
	val description: String?,
	@ColorInt val descriptionColor: Int?,
	@ColorInt val color: Int?,
	val imageScreenTopUrl: String?,
	val isAdult: Boolean,
	val isGeoLocation: Boolean
) : Parcelable, DiffItem {

	/**
	 * Two steps with the same position are the same item even if their texts differ.
	 */
	override val diffKey: Any get() = position

	override fun getChangePayload(other: DiffItem): Any = other

	override fun areContentsTheSame(other: DiffItem) = this == other

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<OnboardingStepUiModel> = object : Parcelable.Creator<OnboardingStepUiModel> {
		    override fun createFromParcel(`in`: Parcel): OnboardingStepUiModel = run {
		        // Read in writeToParcel's order; 0 before a colour means null.
		        val position = `in`.readInt()
		        // The !! holds for data from writeToParcel, which writes these non-null
		        // constructor fields.
		        val skipButtonText = `in`.readString()!!
		        val nextButtonText = `in`.readString()!!
		        val title = `in`.readString()!!
		        val titleColor = if (`in`.readInt() == 0) null else `in`.readInt()
		        // No flag is needed here because readString returns null for a string written as
		        // null.
		        val description = `in`.readString()
		        val descriptionColor = if (`in`.readInt() == 0) null else `in`.readInt()
		        // This is the same presence test written the other way round: a non-zero flag
		        // means a colour int follows.
		        val color = if (`in`.readInt() != 0) `in`.readInt() else null
		        val imageScreenTopUrl = `in`.readString()
		        val isAdult = `in`.readInt() != 0
		        val isGeoLocation = `in`.readInt() != 0
		        OnboardingStepUiModel(
		            position,
		            skipButtonText,
		            nextButtonText,
		            title,
		            titleColor,
		            description,
		            descriptionColor,
		            color,
		            imageScreenTopUrl,
		            isAdult,
		            isGeoLocation
		        )
		    }

		    override fun newArray(size: Int): Array<OnboardingStepUiModel?> = arrayOfNulls(size)
		}
	}

	override fun describeContents() = 0

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OnboardingStepUiModel) return false
		if (position != other.position) return false
		if (skipButtonText != other.skipButtonText) return false
		if (nextButtonText != other.nextButtonText) return false
		if (title != other.title) return false
		if (titleColor != other.titleColor) return false
		if (description != other.description) return false
		if (descriptionColor != other.descriptionColor) return false
		if (color != other.color) return false
		if (imageScreenTopUrl != other.imageScreenTopUrl) return false
		if (isAdult != other.isAdult) return false
		if (isGeoLocation != other.isGeoLocation) return false

		return true
	}

	override fun hashCode(): Int {
		var result = position.hashCode()
		result = 31 * result + skipButtonText.hashCode()
		result = 31 * result + nextButtonText.hashCode()
		result = 31 * result + title.hashCode()
		// A colour adds its int value directly and null adds 0, so a null colour and a colour of 0
		// hash alike while equals still tells them apart.
		result = 31 * result + (titleColor ?: 0)
		result = 31 * result + (description?.hashCode() ?: 0)
		result = 31 * result + (descriptionColor ?: 0)
		result = 31 * result + (color ?: 0)
		result = 31 * result + (imageScreenTopUrl?.hashCode() ?: 0)
		result = 31 * result + (if (isAdult) 1 else 0)
		result = 31 * result + (if (isGeoLocation) 1 else 0)
		return result
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(position)
		dest.writeString(skipButtonText)
		dest.writeString(nextButtonText)
		dest.writeString(title)
		// A colour c is written as the two ints 1 and c, and null as the single int 0;
		// createFromParcel reads the second int only after a non-zero first.
		if (titleColor == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(titleColor)
		}
		dest.writeString(description)
		if (descriptionColor == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(descriptionColor)
		}
		if (color == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(color)
		}
		dest.writeString(imageScreenTopUrl)
		// Booleans travel as 0/1 ints; the reader takes any non-zero value as true.
		dest.writeInt(if (isAdult) 1 else 0)
		dest.writeInt(if (isGeoLocation) 1 else 0)
	}
}

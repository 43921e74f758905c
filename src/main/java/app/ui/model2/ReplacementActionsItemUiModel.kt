/*
 * Groups a nullable list of ReplacementActionUiModel under a feature code, and diffing identifies
 * the group by that code. writeToParcel writes the code, a 1 or 0 presence marker, then the count
 * and each action's own record. The CREATOR reverses this through
 * ReplacementActionUiModel.CREATOR, and UiModelCreator type 2 does the same.
 */
package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import ui.model.BaseUiModel

class ReplacementActionsItemUiModel (
    val featureCode: String,
    val replacementActions:List<ReplacementActionUiModel>?,
) : BaseUiModel() {
    override val diffKey: Any get() = featureCode
    override fun describeContents(): Int {
        return 0
    }

    /**
     * List equality is element by element, and a null list is not equal to an empty one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReplacementActionsItemUiModel) return false

        if (featureCode != other.featureCode) return false
        if (replacementActions != other.replacementActions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = featureCode.hashCode()
        result = 31 * result + (replacementActions?.hashCode() ?: 0)

        return result
    }


    override fun toString(): String {
        return "ReplacementActionsItemUiModel(featureCode=$featureCode, replacementActions=$replacementActions)"
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(featureCode)
        // A leading 1 marks a non-null list, followed by its size
        replacementActions?.run {
            dest.writeInt(1)
            // Inside run, size is the receiver list's size. forEach returns Unit, not null, so the
            // elvis branch runs only when the list itself is null.
            dest.writeInt(size)
            replacementActions.forEach{
                it.writeToParcel(dest,flags)
            }
        } ?:dest.writeInt(0)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplacementActionsItemUiModel> =
            app.parcelable.ParcelableCreator.create { parcel ->
                // The shared creator's type 2, moved here.
                ReplacementActionsItemUiModel(
                    parcel.readString() as String,
                    if (parcel.readInt() != 0) List(parcel.readInt()) { ReplacementActionUiModel.CREATOR.createFromParcel(parcel) } else null,
                )
            }
    }

}

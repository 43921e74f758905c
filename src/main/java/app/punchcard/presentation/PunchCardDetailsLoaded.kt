/*
 * Loaded state of the details screen, holding the card, the arguments for the punch list screen
 * and two flags. It is parcelled field by field: the card through its own CREATOR and
 * writeToParcel, the arguments as a Serializable, and each Boolean as the int 1 or 0.
 */
package app.punchcard.presentation

import android.os.Parcel
import android.os.Parcelable
import punch.arguments.PunchListArguments
import app.punchcard.model.PunchCardUiModel

/**
 *
 * @property punchModel presented punch card
 * @property showActionButton whether the action button is shown; it is hidden for a subscribed punch card with no other cards in its widget.
 */
data class PunchCardDetailsLoaded constructor(
    val punchModel: PunchCardUiModel,
    val punchListArguments: PunchListArguments,
    val hasSubscribedPunch: Boolean,
    val showActionButton: Boolean,
) : PunchCardDetailsState(), Parcelable {
    companion object {

@JvmField
        val CREATOR = object : Parcelable.Creator<PunchCardDetailsLoaded> {
            override fun createFromParcel(parcel: Parcel): PunchCardDetailsLoaded = run {
                // Fields are read in exactly the order writeToParcel writes them, so changing one
                // side without the other misreads the parcel.
                PunchCardDetailsLoaded(PunchCardUiModel.CREATOR.createFromParcel(parcel), parcel.readSerializable() as PunchListArguments, parcel.readInt() != 0, parcel.readInt() != 0)
            } as PunchCardDetailsLoaded

            override fun newArray(size: Int) = arrayOfNulls<PunchCardDetailsLoaded>(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The text starts with the label Data, not the class name.
     */
    override fun toString(): String {
        return "Data(punchModel=" + punchModel + ", punchListArguments=" + punchListArguments +
            ", hasSubscribedPunch=" + hasSubscribedPunch + ", showActionButton=" + showActionButton + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.punchModel.writeToParcel(dest, flags);
        dest.writeSerializable(this.punchListArguments);
        dest.writeInt(if (this.hasSubscribedPunch) 1 else 0);
        dest.writeInt(if (this.showActionButton) 1 else 0);
    }
}

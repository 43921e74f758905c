package app.punchcard.presentation

import android.os.Parcel
import android.os.Parcelable
import punch.arguments.EvsaRiaArguments
import app.punchcard.model.PunchCardUiModel

/**
 *
 * @property punchModel presented punch card
 * @property showActionButton whether the action button is shown; it is hidden for a subscribed punch card with no other cards in its widget.
 */
data class DrareNoLoaded constructor(
    val punchModel: PunchCardUiModel,
    val evsaRiaArguments: EvsaRiaArguments,
    val hasSubscribedPunch: Boolean,
    val showActionButton: Boolean,
) : DrareNoState(), Parcelable {
    /**
     * Loaded state; showActionButton is false only for a subscribed card alone in its widget.
     */
    companion object {

@JvmField
        val CREATOR = object : Parcelable.Creator<DrareNoLoaded> {
            override fun createFromParcel(parcel: Parcel): DrareNoLoaded = run {
                DrareNoLoaded(PunchCardUiModel.CREATOR.createFromParcel(parcel), parcel.readSerializable() as EvsaRiaArguments, parcel.readInt() != 0, parcel.readInt() != 0)
            } as DrareNoLoaded

            override fun newArray(size: Int) = arrayOfNulls<DrareNoLoaded>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "Data(punchModel=" + punchModel + ", evsaRiaArguments=" + evsaRiaArguments +
            ", hasSubscribedPunch=" + hasSubscribedPunch + ", showActionButton=" + showActionButton + ")"
    }

    /**
     * Field order here, a model, the arguments, then two ints, is the order a reader must follow.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.punchModel.writeToParcel(dest, flags);
        dest.writeSerializable(this.evsaRiaArguments);
        // Booleans are written as ints: 1 for true, 0 for false.
        dest.writeInt(if (this.hasSubscribedPunch) 1 else 0);
        dest.writeInt(if (this.showActionButton) 1 else 0);
    }
}

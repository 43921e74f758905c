/*
 * Bundles the stamp program screen: background URL, balance, item list and optional image.
 * writeToParcel writes them in that order: the balance body inline, each item as a class-tagged
 * parcelable, and the image as a Serializable. CREATOR reads the same sequence.
 */
package app.stamp.ui

import android.os.Parcel
import android.os.Parcelable
import app.common3.OptimizedImage
import app.parcelable.ParcelableCreator
import app.util.CodecUtils

data class StampProgramFragmentUiModel(
    val backgroundUrl: String?,
    val stampBalanceUiModel: StampBalanceUiModel,
    val stampProgramItems: List<Any>,
    val optimizedImage: OptimizedImage?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StampProgramFragmentUiModel> =
            ParcelableCreator.create { parcel ->
                StampProgramFragmentUiModel(
                    parcel.readString(),
                    StampBalanceUiModel.CREATOR.createFromParcel(parcel),
                    List(parcel.readInt()) { parcel.readParcelable<Parcelable>(StampProgramFragmentUiModel::class.java.classLoader)!! },
                    parcel.readSerializable() as OptimizedImage?,
                )
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.backgroundUrl)

        // Written with no class name or null marker, so CREATOR reads it straight back through
        // StampBalanceUiModel.CREATOR.
        this.stampBalanceUiModel.writeToParcel(out, flags)

        // Writes the list size and hands back an iterator over the items.
        val localIterator: Iterator<*> = CodecUtils.writeListSizeAndIterator(this.stampProgramItems, out)
        while (localIterator.hasNext()) {
            // Every item must be Parcelable. Any other element makes this cast throw
            // ClassCastException, leaving the parcel half written.
            out.writeParcelable(localIterator.next() as Parcelable, flags)
        }

        out.writeSerializable(this.optimizedImage)
    }
}

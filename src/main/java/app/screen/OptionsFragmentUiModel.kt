/*
 * A parcelable UI model holding a list of option items and an optional Parcelable payload. Its
 * wire format is an Int count, then each item in list order, then the payload. CREATOR reads these
 * back in that same order.
 */
package app.screen

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils

data class OptionsFragmentUiModel(
    val options: List<OptionItemUiModel>,
    val payload: Parcelable?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel reads an Int count before the items, so the items must follow their
        // count, with the payload written last.
        CodecUtils.writeListSizeAndIterator(options, out).forEach { (it as OptionItemUiModel).writeToParcel(out, flags) }
        out.writeParcelable(payload, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionsFragmentUiModel> = object : Parcelable.Creator<OptionsFragmentUiModel> {
            override fun createFromParcel(parcel: Parcel): OptionsFragmentUiModel = run {
                // A count of 0 gives an empty list. A negative count makes the ArrayList
                // constructor throw IllegalArgumentException.
                return OptionsFragmentUiModel(
                    parcel.readInt().let { size ->
                        ArrayList<OptionItemUiModel>(size).apply {
                            for (i in 0 until size) {
                                // Each item is rebuilt by OptionItemUiModel.CREATOR, mirroring
                                // writeToParcel, which is called on every item.
                                add(OptionItemUiModel.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readParcelable<Parcelable>(OptionsFragmentUiModel::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<OptionsFragmentUiModel?> = arrayOfNulls(size)
        }
    }
}

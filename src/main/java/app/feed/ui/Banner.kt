/*
 * Feed banner with an image, a label and a button, keyed for diffing by its label. It is written
 * to a Parcel as image, label, button, and the CREATOR reads the fields back in that same order.
 */
package app.feed.ui

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.common3.OptimizedImage
import app.content.Button2

data class Banner(
    val image: OptimizedImage,
    val label: CharSequence,
    val button: Button2) : BaseDiffableItem() {

    /**
     * Two banners with the same label count as the same item when diffing, even if image or button
     * differ; content equality then decides whether it changed.
     */
    private val stableId: CharSequence = label

    override val diffKey: Any get() {
        return stableId
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(this.image)
        TextUtils.writeToParcel(this.label, out, flags)
        out.writeSerializable(this.button)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Banner> {
            override fun createFromParcel(parcel: Parcel): Banner = run {
                // The image is written before the text
                val image = parcel.readSerializable() as OptimizedImage
                val text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
                Banner(image, text, parcel.readSerializable() as Button2)
            } as Banner

            override fun newArray(size: Int) = arrayOfNulls<Banner>(size)
        }
    }
}

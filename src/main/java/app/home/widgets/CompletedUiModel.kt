/*
 * Holds one completed-state widget item and flattens it into a Parcel; reading it back is handled
 * by UiModelCreator with kind 0, whose field order must match writeToParcel exactly.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common3.Image
import app.ui.args.TagViewUiModel

data class CompletedUiModel(
    override val id: String,
    val tagUiModel: TagViewUiModel?,
    val progress: Int,
    val maxProgress: Int,
    val title: String,
    val subtitle: String,
    val image: Image,
    val animate: Boolean
) : EmptyReviewsUiModel(), Parcelable {

    override fun toString(): String {
        return "Completed(id=$id, tagUiModel=$tagUiModel, progress=$progress, maxProgress=$maxProgress, " +
            "title=$title, subtitle=$subtitle, image=$image, animate=$animate)"
    }

    /**
     * A null tagUiModel is written as a null marker and read back as null; it is the only field
     * that kind 0 leaves nullable.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(tagUiModel, flags)
        out.writeInt(progress)
        out.writeInt(maxProgress)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeSerializable(image)
        // animate is written as 1 or 0, and kind 0 treats any non-zero int as true.
        out.writeInt(if (animate) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CompletedUiModel> =
              UiModelCreator(0) as Parcelable.Creator<CompletedUiModel>
    }
}

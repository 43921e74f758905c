package app.levels3

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.model3.ParcelableModelCreator
import app.ui.args.TagViewUiModel
import app.util.CodecUtils

data class LevelCardUiModel(
    val id: Int,
    val imageUrl: String,
    val title: String,
    val backgroundColor: Int,
    val prizes: List<PrizeUiModel>,
    val prizeLabels: List<Parcelable>,
    val state: LevelCardState,
    val completedLabel: TagViewUiModel?,
    val completedText: String?,
    val isProgressButton: Boolean,
) : DiffItem, Parcelable {

    // The title identifies the card when diffing.
    override val diffKey: Any
        get() = title

    /**
     * Equivalent only when every field matches, including id, state and prizes.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    /**
     * Resolving a diff always takes the new item.
     */
    override fun getChangePayload(other: DiffItem): Any = other

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LevelCardUiModel(" +
                "id=$id, " +
                "imageUrl=$imageUrl, " +
                "title=$title, " +
                "backgroundColor=$backgroundColor, " +
                "prizes=$prizes, " +
                "prizeLabels=$prizeLabels, " +
                "state=$state, " +
                "completedLabel=$completedLabel, " +
                "completedText=$completedText, " +
                "isProgressButton=$isProgressButton" +
                ")"
    }

    /**
     * The write order is the parcel format, so reading must follow this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        parcel.writeInt(backgroundColor)
        // Each list is written as its size followed by its elements.
        CodecUtils.writeListSizeAndIterator(prizes, parcel).forEach { it.writeToParcel(parcel, flags) }
        CodecUtils.writeListSizeAndIterator(prizeLabels, parcel)
            .forEach { parcel.writeParcelable(it, flags) }
        // The enum is stored by name, so renaming a constant changes what is written.
        parcel.writeString(state.name)
        // writeParcelable also accepts null, so a missing label is still written.
        parcel.writeParcelable(completedLabel, flags)
        parcel.writeString(completedText)
        // The Boolean is written as an int: 1 for true, 0 for false.
        parcel.writeInt(if (isProgressButton) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelableModelCreator(21)
    }
}

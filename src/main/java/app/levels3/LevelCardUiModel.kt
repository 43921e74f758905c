/*
 * Models one level card for a diffing list and makes it Parcelable. Diff checks rest on data-class
 * equality, with the title as key. writeToParcel and CREATOR are a matched pair: fields go out in
 * declaration order, lists as a count followed by their items, the enum by name and the flag as an
 * Int, and the reader consumes them in that same sequence.
 */
package app.levels3

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.ui.args.TagViewUiModel
import app.util.CodecUtils
import android.text.TextUtils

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
     * Data-class equals covers all ten fields, so any change, list contents included, counts as
     * changed.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    /**
     * The payload is the new model itself, not a field-level difference.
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
     * The order here must match createFromParcel exactly; inserting or reordering a write shifts
     * every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(imageUrl)
        parcel.writeString(title)
        parcel.writeInt(backgroundColor)
        // Prizes are written inline by their own writeToParcel with no class name, so they are
        // read back through PrizeUiModel.CREATOR.
        CodecUtils.writeListSizeAndIterator(prizes, parcel).forEach { it.writeToParcel(parcel, flags) }
        CodecUtils.writeListSizeAndIterator(prizeLabels, parcel)
            .forEach { parcel.writeParcelable(it, flags) }
        // Stored by constant name; valueOf throws when reading a name the enum no longer has.
        parcel.writeString(state.name)
        parcel.writeParcelable(completedLabel, flags)
        parcel.writeString(completedText)
        // True is stored as 1 and false as 0; reading maps any non-zero value to true.
        parcel.writeInt(if (isProgressButton) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LevelCardUiModel> {
            // Kotlin evaluates the constructor arguments left to right, which keeps each read
            // aligned with its matching field.
            override fun createFromParcel(source: Parcel): LevelCardUiModel = run {
                LevelCardUiModel(
                                source.readInt(),
                                source.readString()!!,
                                source.readString()!!,
                                source.readInt(),
                                run {
                                    // The helper is called with the index it last returned until
                                    // that index equals count; a count of 0 skips the loop and
                                    // leaves the list empty.
                                    val count = source.readInt()
                                    val list = ArrayList<PrizeUiModel>(count)
                                    var index = 0
                                    while (index != count) {
                                        index = CodecUtils.readParcelableInto(PrizeUiModel.CREATOR, source, list, index, 1)
                                    }
                                    list
                                },
                                run {
                                    val count = source.readInt()
                                    val list = ArrayList<Parcelable>(count)
                                    var index = 0
                                    while (index != count) {
                                        index = CodecUtils.readParcelableClassInto(LevelCardUiModel::class.java, source, list, index, 1)
                                    }
                                    list
                                },
                                LevelCardState.valueOf(source.readString()!!),
                                source.readParcelable<TagViewUiModel>(LevelCardUiModel::class.java.classLoader),
                                source.readString(),
                                source.readInt() != 0
                            )
            } as LevelCardUiModel

            override fun newArray(size: Int) = arrayOfNulls<LevelCardUiModel>(size)
        }
    }
}

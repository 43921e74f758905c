/*
 * Describes a news card for a diffing list and lets it survive a Parcel round-trip. The private id
 * is the diff key, while full data-class equality decides whether the content changed.
 */
package newscard

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.parcelable.ParcelableCreator
import app.ui.args.TagViewUiModel

/**
 * Информация о карточке новостей:
 * @param header заголовок
 * @param textAboveHeader текст над заголовком (необязательный)
 * @param tag тэг
 */
data class NewsCardUiModel(
    private val id: String,
    val header: String,
    val textAboveHeader: String?,
    val tag: TagViewUiModel,
    val backgroundImageUrl: String,
) : DiffItem, Parcelable {

    override val diffKey: Any get() = id

    /**
     * The payload is the whole other item rather than a diff of the changed fields.
     */
    override fun getChangePayload(otherItem: DiffItem): Any = otherItem

    override fun areContentsTheSame(otherItem: DiffItem): Boolean = this == otherItem

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(header)
            // textAboveHeader may be null, and the nullable readString in CREATOR restores it. The
            // other strings are forced non-null on read.
            writeString(textAboveHeader)
            writeParcelable(tag, flags)
            writeString(backgroundImageUrl)
        }
    }

    companion object {

        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            NewsCardUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(TagViewUiModel::class.java.classLoader)!!,
                parcel.readString()!!
            )
        }
    }
}

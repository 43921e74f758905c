/*
 * Describes one tile in the popular-categories block: an id, an optional header, an image url, an
 * optional optimized image and an optional button. It joins the diffing scheme through DiffItem,
 * keyed by id, and compares contents with its field-by-field equals. It writes its fields straight
 * into a Parcel so that an enclosing block can inline it. The two object fields go through Java
 * serialization.
 */
package app.home.widgets

import android.os.Parcel
import android.os.Parcelable
import app.common3.OptimizedImage
import app.content.Button2
import app.diff.DiffItem

class PopularCategoriesItemUiModel(
        private val id: String,
        val header: String?,
        val imageUrl: String,
        val optimizedImage: OptimizedImage?,
        val button: Button2?
) : DiffItem, Parcelable {
    /**
     * Items with the same id count as the same item even when their other fields differ;
     * areContentsTheSame then decides whether they changed.
     */
    override val diffKey: Any get() = id

    /**
     * The payload is the whole new item, not a description of what changed.
     */
    override fun getChangePayload(other: DiffItem): Any? = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(header)
        out.writeString(imageUrl)
        // writeSerializable stores these with Java serialization and writes null as a null marker,
        // so the nullable fields read back as null.
        out.writeSerializable(optimizedImage)
        out.writeSerializable(button)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PopularCategoriesItemUiModel> {
            override fun createFromParcel(parcel: Parcel): PopularCategoriesItemUiModel = run {
                PopularCategoriesItemUiModel(
                                id = parcel.readString()!!,
                                header = parcel.readString(),
                                imageUrl = parcel.readString()!!,
                                optimizedImage = parcel.readSerializable() as OptimizedImage?,
                                button = parcel.readSerializable() as Button2?
                            )
            } as PopularCategoriesItemUiModel

            override fun newArray(size: Int) = arrayOfNulls<PopularCategoriesItemUiModel>(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopularCategoriesItemUiModel) return false

        if (id != other.id) return false
        if (header != other.header) return false
        if (imageUrl != other.imageUrl) return false
        if (optimizedImage != other.optimizedImage) return false
        if (button != other.button) return false

        return true
    }

    /**
     * Each step multiplies the running total by 31 and adds the next field's hash, with nulls
     * counting as 0. It covers the same five fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + (optimizedImage?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder("PopularCategoriesItemUiModel(")
                .append("id=").append(id).append(", ")
                .append("header=").append(header).append(", ")
                .append("imageUrl=").append(imageUrl).append(", ")
                .append("optimizedImage=").append(optimizedImage).append(", ")
                .append("button=").append(button)
                .append(")")
        return sb.toString()
    }
}

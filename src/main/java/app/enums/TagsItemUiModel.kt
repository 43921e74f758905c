/*
 * Holds a list of product tags as a single diffable, parcelable list item, parcelling the list as
 * a count followed by each tag's own record.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils

class TagsItemUiModel(
    val tagList: List<ProductTagUiModel>,
) : BaseUiModel(),
    Parcelable {
    /**
     * With a class-name key, any list of tags occupies the same row, and list equality, element by
     * element in order, decides whether its content changed.
     */
    override val diffKey: Any get() {
        return TagsItemUiModel::class.java.name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this===other) { return true
    }
        if (other!is TagsItemUiModel) { return false
    }
        if (tagList!=other.tagList) { return false
    }
        return true
    }

    override fun hashCode(): Int {
        return tagList.hashCode()
    }

    override fun toString(): String {
        return "TagsItemUiModel(tagList="+ tagList +")"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        for (tag in CodecUtils.writeListSizeAndIterator(tagList, out)) {
            tag.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagsItemUiModel> = object : Parcelable.Creator<TagsItemUiModel> {
            override fun createFromParcel(source: Parcel): TagsItemUiModel {
    // Reads an int count and then that many tag records into a list presized to the count; a count
    // of 0 gives an empty list.
    val productTags = source.readInt().let { size -> ArrayList<ProductTagUiModel>(size).apply {	repeat(size) { add(ProductTagUiModel.CREATOR.createFromParcel(source)) }	} }
    return TagsItemUiModel(productTags)
            }

            override fun newArray(size: Int): Array<TagsItemUiModel?> = arrayOfNulls(size)
        }

    }
}

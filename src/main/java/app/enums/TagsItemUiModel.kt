package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.events6.ModelCreator
import app.util.CodecUtils

/**
 * Row holding the product tag list; content equality follows list equality, element by element.
 */
class TagsItemUiModel(
    val tagList: List<ProductTagUiModel>,
) : BaseUiModel(),
    Parcelable {
    /**
     * Constant key: at most one tags row per list can be told apart.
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
        // The parcel goes to the helper first; tags follow in list order.
        for (tag in CodecUtils.writeListSizeAndIterator(tagList, out)) {
            tag.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ModelCreator(20)

    }
}

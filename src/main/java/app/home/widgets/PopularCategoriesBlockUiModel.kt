/*
 * Holds a popular-categories block with value equality and Parcel support: an id, an optional
 * title and link, and a list of category items. writeToParcel writes the scalars first, then the
 * list as a count followed by each item's own fields. The items are written inline, without a
 * class name. CREATOR reads the count and rebuilds exactly that many items through
 * PopularCategoriesItemUiModel.CREATOR.
 */
package app.home.widgets

import android.os.Parcel
import app.common.value.BaseValueObject
import feedui.LinkUiModel
import android.os.Parcelable

class PopularCategoriesBlockUiModel(
        val id: String,
        val title: String?,
        val linkUiModel: LinkUiModel?,
        val categories: List<PopularCategoriesItemUiModel>
) : BaseValueObject() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopularCategoriesBlockUiModel) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (linkUiModel != other.linkUiModel) return false
        if (categories != other.categories) return false

        return true
    }

    /**
     * Nullable fields contribute 0, so a null title and a title whose hash is 0 hash alike; equals
     * still tells them apart.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (linkUiModel?.hashCode() ?: 0)
        result = 31 * result + categories.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("PopularCategoriesBlockUiModel(")
                .append("id=").append(id).append(", ")
                .append("title=").append(title).append(", ")
                .append("linkUiModel=").append(linkUiModel).append(", ")
                .append("categories=").append(categories)
                .append(")")
        return sb.toString()
    }

    override fun stringValue(): String {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        // writeParcelable accepts null and records it, so a missing link round-trips as null.
        out.writeParcelable(linkUiModel, flags)

        // list size first, then each item written in place
        out.writeInt(categories.size)
        // For example, three categories produce the int 3 followed by three item records back to
        // back, while an empty list writes only 0.
        val iterator = categories.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            next.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PopularCategoriesBlockUiModel> {
            override fun createFromParcel(parcel: Parcel): PopularCategoriesBlockUiModel = run {
                val id = parcel.readString()!!
                val title = parcel.readString()
                val buttonUiModel = parcel.readParcelable<LinkUiModel>(
                    PopularCategoriesBlockUiModel::class.java.classLoader
                )
                // The count is read before the items, and a count of zero yields an empty list.
                // The item CREATOR is called directly because the items were written without the
                // class name that readParcelable expects.
                val size = parcel.readInt()
                val categoryUiModels = ArrayList<PopularCategoriesItemUiModel>(size)
                repeat(size) {
                    categoryUiModels.add(PopularCategoriesItemUiModel.CREATOR.createFromParcel(parcel))
                }
                PopularCategoriesBlockUiModel(
                    id = id,
                    title = title,
                    linkUiModel = buttonUiModel,
                    categories = categoryUiModels
                )
            } as PopularCategoriesBlockUiModel

            override fun newArray(size: Int) = arrayOfNulls<PopularCategoriesBlockUiModel>(size)
        }
    }
}

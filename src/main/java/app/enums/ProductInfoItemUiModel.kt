/*
 * Holds one key/value row with optional path and query strings and an expanded flag, compared by
 * value and carried through a Parcel. Its diff key is the key string itself. Rows are therefore
 * keyed by key, while equals compares all five fields.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable

/**
 * With the defaults, callers can pass only key and value; path and query then stay null and
 * isExpanded stays false.
 */
class ProductInfoItemUiModel(
    val key: String,
    val value: String,
    val path: String? = null,
    val query: String? = null,
    val isExpanded: Boolean = false
) : BaseUiModel() {

    /**
     * Two rows with the same key but a different value or isExpanded share a diff key, yet they
     * are unequal.
     */
    override val diffKey: Any
        get() = key

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductInfoItemUiModel) return false
        if (key != other.key) return false
        if (value != other.value) return false
        if (path != other.path) return false
        if (query != other.query) return false
        if (isExpanded != other.isExpanded) return false
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + (query?.hashCode() ?: 0)
        result = 31 * result + (if (isExpanded) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ProductInfoItemUiModel(key=$key, value=$value, path=$path, query=$query, isExpanded=$isExpanded)"
    }

    /**
     * The order is key, value, path, query, then the flag. The reader maps them back by position
     * and reads key and value through !!, since those two are non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(path)
        parcel.writeString(query)
        parcel.writeInt(if (isExpanded) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInfoItemUiModel> = object : Parcelable.Creator<ProductInfoItemUiModel> {
            override fun createFromParcel(source: Parcel): ProductInfoItemUiModel {
    val url = source.readString()!!
    val imgTitle = source.readString()!!
    val subtitle = source.readString()
    val verificationUrl = source.readString()
    val hasVigencyScanUrl = source.readInt() != 0
    return ProductInfoItemUiModel(url, imgTitle, subtitle, verificationUrl, hasVigencyScanUrl)
            }

            override fun newArray(size: Int): Array<ProductInfoItemUiModel?> = arrayOfNulls(size)
        }
    }
}

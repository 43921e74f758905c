/*
 * Wraps the "data" array of StoreChannel entries. Equality and hash follow the list, so order
 * matters and every entry must have its lateinit fields set.
 */
package app.store2

import com.google.gson.annotations.SerializedName

class StoreDataList {

    @SerializedName("data")
    lateinit var storeList: List<StoreChannel>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreDataList) return false

        if (storeList != other.storeList) return false

        return true
    }

    override fun hashCode(): Int {
        return storeList.hashCode()
    }

    override fun toString(): String {
        return "StoreDataListNetworkData(storeList=$storeList)"
    }

}

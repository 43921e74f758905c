/*
 * Paging metadata; the JSON "totalResults" count is stored as totalSize.
 */
package app.network2

import com.google.gson.annotations.SerializedName

data class PaginationInfoNetworkData(
    @SerializedName("totalResults")
    val totalSize: Int?
)

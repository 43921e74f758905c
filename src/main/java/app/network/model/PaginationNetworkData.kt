/*
 * Gson-mapped paging metadata. The types are non-null, but because Gson skips the constructor,
 * missing keys leave the ints at zero and sort null.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class PaginationNetworkData(
    @SerializedName("pageSize")
    val pageSize: Int,

    @SerializedName("currentPage")
    val currentPage: Int,

    @SerializedName("sort")
    val sort: String,

    @SerializedName("numberOfPages")
    val numberOfPages: Int,

    @SerializedName("totalNumberOfResults")
    val totalNumberOfResults: Int,
)

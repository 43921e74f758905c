package app.network.model

import le.b_2

/**
 * Every field is non-nullable with no default, so each must be supplied.
 */
data class PaginationNetworkData(
    @b_2("pageSize")
    val pageSize: Int,

    @b_2("currentPage")
    val currentPage: Int,

    @b_2("sort")
    val sort: String,

    @b_2("numberOfPages")
    val numberOfPages: Int,

    @b_2("totalNumberOfResults")
    val totalNumberOfResults: Int,
)

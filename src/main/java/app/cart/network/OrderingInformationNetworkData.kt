package app.cart.network

import le.b_2

/**
 * message is the only field without a default, so it must always be supplied.
 */
data class OrderingInformationNetworkData(

    @b_2("code")
    var code: ActionResult? = null,

    @b_2("title")
    var title: String? = null,

    @b_2("information")
    var message: String,

    @b_2("priority")
    var priority: Int? = null
)

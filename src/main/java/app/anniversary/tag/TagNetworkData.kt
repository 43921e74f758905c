package app.anniversary.tag

import le.b_2

/**
 * isVisible is tagged "visibility"; being Boolean?, null is a third state.
 */
data class TagNetworkData(
    @b_2("backgroundColor")
    val backgroundColor: String?,
    @b_2("text")
    val text: String?,
    @b_2("textColor")
    val textColor: String?,
    @b_2("visibility")
    val isVisible: Boolean?
)

package app.anniversary.tag

import le.b_2

/**
 * All four fields are non-null, unlike the all-nullable ButtonNetworkData.
 */
data class IconNetworkData(
    @b_2("backgroundImage")
    val backgroundImage: String,
    @b_2("backgroundColor")
    val backgroundColor: String,
    @b_2("backgroundSelectedColor")
    val backgroundSelectedColor: String,
    @b_2("active")
    val active: Boolean
)

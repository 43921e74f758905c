package profile3

import le.b_2

/**
 * Only text is required. A privilege may have no image.
 */
@SuppressWarnings("Detekt.DataClassContainsFunctions")
internal data class PrivilegesNetworkData(
    @b_2(value = "image")
    val image: String? = null,
    @b_2(value = "text")
    val text: String
)

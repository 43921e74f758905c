package profile3

import java.util.Date
import le.b_2

/**
 * Every field is nullable with a null default, so a person may carry no data at all.
 */
@SuppressWarnings("Detekt.DataClassContainsFunctions")
internal data class PersonNetworkData(
    @b_2(value = "firstName")
    val firstName: String? = null,
    @b_2(value = "middleName")
    val middleName: String? = null,
    @b_2(value = "birthDate")
    val birthDate: Date? = null,
    @b_2(value = "logo")
    val logo: String? = null
)

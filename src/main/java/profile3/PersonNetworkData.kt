/*
 * Holds a person's name parts, birth date and logo from JSON. Every field is optional and stays
 * null when its key is absent, and birthDate depends on how Gson is set up to parse dates.
 */
package profile3

import java.util.Date
import com.google.gson.annotations.SerializedName

@SuppressWarnings("Detekt.DataClassContainsFunctions")
data class PersonNetworkData(
    @SerializedName(value = "firstName")
    val firstName: String? = null,
    @SerializedName(value = "middleName")
    val middleName: String? = null,
    @SerializedName(value = "birthDate")
    val birthDate: Date? = null,
    @SerializedName(value = "logo")
    val logo: String? = null
)

/*
 * Holds the tries count from JSON, which is zero when the field is absent.
 */
package tokens

import com.google.gson.annotations.SerializedName

data class TriesNetworkData(
    // количество попыток
    @field:SerializedName("tries") var tries: Int = 0
)

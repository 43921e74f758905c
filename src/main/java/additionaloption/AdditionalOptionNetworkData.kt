/*
 * Holds one additional option parsed from JSON through Gson field names; every field is nullable,
 * so callers must check each.
 */
package additionaloption

import com.google.gson.annotations.SerializedName

data class AdditionalOptionNetworkData(

        @SerializedName("code")
        val code: String?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("active")
        val active: Boolean?,

        @SerializedName("isDefaultOption")
        val isDefaultOption: Boolean?

)

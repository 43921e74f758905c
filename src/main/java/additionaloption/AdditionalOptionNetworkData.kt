package additionaloption

import le.b_2

/**
 * Every field is nullable, so readers must handle a missing code, name or flag.
 */
data class AdditionalOptionNetworkData(

        @b_2("code")
        val code: String?,

        @b_2("name")
        val name: String?,

        @b_2("active")
        val active: Boolean?,

        @b_2("isDefaultOption")
        val isDefaultOption: Boolean?

)

/*
 * Groups a member's privileges by tier from JSON into current and advanced lists, either of which
 * may be null.
 */
package privilege3

import com.google.gson.annotations.SerializedName

data class ShortPrivilegeNetworkData(
    @SerializedName("memberTier")
    val memberTier: String,
    @SerializedName("catalogTier")
    val catalogTier: String?,
    @SerializedName("currentPrivilege")
    val currentPrivilege: List<PrivilegeNetworkData>?,
    @SerializedName("advancedPrivilege")
    val advancedPrivilege: List<PrivilegeNetworkData>?,
)

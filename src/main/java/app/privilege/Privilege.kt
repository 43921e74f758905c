/*
 * Parcelable privilege row that uses the wrapped model's id as its diff key.
 */
package app.privilege

import kotlinx.parcelize.Parcelize
import privilege2.PrivilegeUiModel

@Parcelize
data class Privilege(
    val privilegeUiModel: PrivilegeUiModel
) : PrivilegeBase() {
    override val diffKey: Any
        get() = privilegeUiModel.id
}

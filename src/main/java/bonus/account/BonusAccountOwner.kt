/*
 * Serializable owner details in which every field may be null.
 */
package bonus.account

import java.io.Serializable
import java.util.Date

data class BonusAccountOwner(
    val firstName: String?,
    val middleName: String?,
    val birthData: Date?,
    val photoUrl: String?
) : Serializable

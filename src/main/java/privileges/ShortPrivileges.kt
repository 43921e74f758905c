/*
 * Groups the member tier, the catalog tier and the current and advanced privilege lists, any of
 * which may be null.
 */
package privileges

import java.io.Serializable

/**
 * The primary constructor is private, so instances come from the secondary constructor, which
 * reorders its arguments into these fields.
 */
data class ShortPrivileges private constructor(
    val memberTier: String?,
    val catalogTier: String?,
    val currentPrivileges: List<Privilege>?,
    val advancedPrivileges: List<Privilege>?,
) : Serializable {

    // Public constructor keeps the argument order that callers use.
    constructor(
        currentPrivileges: ArrayList<Privilege>?,
        memberTier: String?,
        advancedPrivileges: ArrayList<Privilege>?,
        catalogTier: String?,
    ) : this(memberTier, catalogTier, currentPrivileges, advancedPrivileges)
}

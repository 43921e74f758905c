/*
 * Parcelable privilege header row that uses its tier name as the diff key.
 */
package app.privilege

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrivilegeHeader(
    val tierName: String,
    val titleScheme: String,
) : PrivilegeBase() {
    /**
     * This value is not written to the parcel. Unparcelling calls the constructor, which sets it
     * from tierName again. Being outside the constructor, it takes no part in data-class equality.
     */
    @IgnoredOnParcel
    val tierLabel: String = tierName

    override val diffKey: Any
        get() = tierLabel
}

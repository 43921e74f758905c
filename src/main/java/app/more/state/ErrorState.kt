/*
 * Parcelable MoreViewState for the failure case, carrying a nullable sign-in flag and four Int
 * values for title, message, icon and action text.
 */
package app.more.state

import kotlinx.parcelize.Parcelize

@Parcelize
data class ErrorState(
    override val isAuthorized: Boolean?,
    val titleRes: Int,
    val messageRes: Int,
    val iconRes: Int,
    val actionTextRes: Int,
) : MoreViewState {

    override fun toString(): String =
        "Error(isAuthorized=$isAuthorized, titleRes=$titleRes, messageRes=$messageRes, " +
            "iconRes=$iconRes, actionTextRes=$actionTextRes)"
}

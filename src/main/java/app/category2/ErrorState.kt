/*
 * Error UI state with optional title, message resource or text, a required icon, an action label
 * and navigation bar.
 */
package app.category2

import kotlinx.parcelize.Parcelize
import app.navigation5.NavigationBarUiModel

@Parcelize
data class ErrorState(
    val errorTitleRes: Int?,
    val messageRes: Int?,
    val message: String?,
    val iconRes: Int,
    val actionTextRes: Int?,
    val navigationBarUiModel: NavigationBarUiModel
) : UiEvent()

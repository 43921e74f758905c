package loyalty.levels

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.events2.Action2
import app.privilege.PrivilegeBase
import levelcard.LevelCardUiModel
import ru.av.feature.loyalty.screens.friendship.presentation.FriendshipAction

/** The levels and privileges screen's state, as FriendshipStateObserver shows it. */
sealed class FriendshipResult

/** The levels known so far, the privileges loading. */
data class LoadingState(val themeColor: Int, val levels: List<LevelCardUiModel>, val selectedLevelIndex: Int) : FriendshipResult()

/** The levels with the selected one's privileges. */
data class DataState(
    val levels: List<LevelCardUiModel>,
    val selectedLevelIndex: Int,
    val privileges: List<PrivilegeBase>,
    val themeColor: Int,
) : FriendshipResult()

/** No levels to show. */
data class EmptyState(val themeColor: Int) : FriendshipResult()

/** The load failed: the stub's texts and icon; its button loads again. */
data class ErrorState(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val actionTextRes: Int,
    @DrawableRes val iconRes: Int,
) : FriendshipResult()

/** An action of the level progress bar (a level scrolled to or tapped), as the screen receives it. */
data class LevelProgressBarActionWrapper(val action: Action2) : FriendshipAction()

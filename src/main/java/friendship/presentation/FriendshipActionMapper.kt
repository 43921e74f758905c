/*
 * Converts each level progress bar action into a FriendshipAction by wrapping it in
 * LevelProgressBarActionWrapper, without filtering it or reading its contents.
 */
package friendship.presentation

import loyalty.levels.LevelProgressBarActionWrapper
import ru.av.feature.loyalty.screens.friendship.presentation.FriendshipAction
import ru.av.feature.loyalty.screens.friendship.presentation.LevelActionMapper
import app.events2.Action2 as LevelProgressBarAction

internal class FriendshipActionMapper(
    actionMapper: LevelActionMapper
) : (LevelProgressBarAction) -> FriendshipAction {

    override fun invoke(source: LevelProgressBarAction): FriendshipAction =
        LevelProgressBarActionWrapper(source)
}

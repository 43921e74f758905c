/*
 * LevelAction sent by LevelScrollListener when a card settles as the first fully visible one.
 */
package levelcard

data class OnLevelSelected(val uiModel: LevelCardUiModel): LevelAction()

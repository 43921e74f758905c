/*
 * LevelAction sent by LevelCardViewHolder when a card is tapped, carrying its model.
 */
package levelcard

data class OnCardClicked(val uiModel: LevelCardUiModel) : LevelAction()

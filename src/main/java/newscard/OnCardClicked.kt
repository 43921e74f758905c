package newscard

import app.events2.Action2

/**
 * Клик по карточке новостей
 */
data class OnCardClicked(val uiModel: NewsCardUiModel): Action2

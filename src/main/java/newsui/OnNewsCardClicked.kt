/*
 * Action wrapping the NewsCardUiModel of a clicked news card.
 */
package newsui

import app.events2.Action2 as Action
import newscard.NewsCardUiModel

data class OnNewsCardClicked(
    val newsCardUiModel: NewsCardUiModel,
) : Action

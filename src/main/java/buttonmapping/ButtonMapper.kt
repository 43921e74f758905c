package buttonmapping

import app.content.Button2
import feedui.ButtonUiModel
import feedui.LinkUiModel

/** Turns the content's button into its view model (the way back is `uimappers.ButtonUiModelMapper`). */
class ButtonMapper {
    fun map(button: Button2): ButtonUiModel =
        ButtonUiModel(button.backgroundColor, button.textColor, button.text.orEmpty(), button.link?.let { LinkUiModel(it.value, it.linkType) })
}

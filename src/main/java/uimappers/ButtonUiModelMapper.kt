package uimappers

import app.content.Button2
import app.content.Link
import feedui.ButtonUiModel

/** Turns a button's view model back into the content's button (the punch card pop-ups keep [Button2]). */
object ButtonUiModelMapper {
    fun map(button: ButtonUiModel): Button2 =
        Button2(button.text, button.textColor, button.backgroundColor, button.link?.let { Link(it.value, it.linkType) }, null, null)
}

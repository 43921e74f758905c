package icons

import app.content.Icon
import feedui.IconUiModel

/**
 * Maps an icon of the content to the icon view's model.
 */
interface IconMapper {
    fun Icon.toDomain(): IconUiModel
}

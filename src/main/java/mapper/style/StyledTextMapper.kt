/*
 * Converts a Tag into a TagViewUiModel, and both the extension override and map delegate to
 * toStyledText.
 */
package mapper.style

import android.graphics.Color
import app.common3.Tag
import app.ui.args.TagViewUiModel
import tags.TagMapper

class StyledTextMapper : TagMapper {
    override fun Tag.mapToSpannableContainerModel(): TagViewUiModel = toStyledText(this)

    fun map(source: Tag): TagViewUiModel = toStyledText(source)

    fun toStyledText(source: Tag): TagViewUiModel {
        // Missing text becomes an empty string, and missing colors fall back to white text on
        // black. The model is visible only when the tag is visible and its text is not blank.
        return TagViewUiModel(
            text = source.text.orEmpty(),
            textColor = source.textColor ?: Color.WHITE,
            backgroundColor = source.backgroundColor ?: Color.BLACK,
            isVisible = source.isVisible && !source.text.isNullOrBlank()
        )
    }
}

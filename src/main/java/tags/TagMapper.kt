package tags

import app.common3.Tag
import app.ui.args.TagViewUiModel

/**
 * Maps a tag of the domain to the tag view's model.
 */
interface TagMapper {
    fun Tag.mapToSpannableContainerModel(): TagViewUiModel
}

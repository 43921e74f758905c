package app.blocks

import app.feed.ui.ObbeVoUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ObbeVoWidgetUiModel(val id: String, val uiModel: ObbeVoUiModel) :
    ItemsWrapper() {
    /**
     * The id alone is the key; uiModel changes count as content, not identity.
     */
    override val diffKey: Any
        get() = id
}

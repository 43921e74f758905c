package widgets.decoration

import app.ui.model.HeaderViewUiModel

/** The header a loyalty feed carousel shows above its cards: the block's title, its subtitle under it. */
class WidgetDecorationMapper {
    fun header(title: String, subtitle: String?): HeaderViewUiModel =
        HeaderViewUiModel(title = title, textUnderTitle = subtitle?.takeIf { it.isNotBlank() })
}

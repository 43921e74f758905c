package app.deeplink

import app.content.Icon
import feedui.IconUiModel
import icons.IconMapper

/** The icon mapper that ReceiptMapper keeps beside a tag mapper: the file's [toDomain] as an [IconMapper]. */
class ModelMappers : IconMapper {
    override fun Icon.toDomain(): IconUiModel = toDomain(this)
}

package app.mapping6

import app.zenreto.network.ZenreToDialogsNetworkData.ZenreToDialogNetworkData
import app.mapper4.ButtonMapper
import app.payment.barcode.DialogConfig
import app.payment.barcode.ZenreToDialogs
import app.zenreto.network.ZenreToDialogsNetworkData
import app.content.Link
import app.content.LinkType

class ButtonModelMapper constructor(
    val buttonMapper: ButtonMapper
) {

    /**
     * A missing button stays null in the config. The description is read without a null check, and
     * the header passes through unchanged.
     */
    fun map(source: ZenreToDialogNetworkData): DialogConfig {
        return DialogConfig(
            header = source.header,
            description = source.description.text,
            button = source.button?.let { buttonMapper.toButton(it) }
        )
    }

    fun map(dialogs: ZenreToDialogsNetworkData): ZenreToDialogs {
        // A missing button gives a null model, and a deep link, when
        // present, becomes a DEEP_LINK link to its url.
        val confirmButton = dialogs.active
        val confirmModel = if (confirmButton != null) map(confirmButton) else null
        val cancelButton = dialogs.nonActive
        val cancelModel = if (cancelButton != null) map(cancelButton) else null
        val deepLink = dialogs.linkNotAdded
        val link = if (deepLink != null) {
            val url = deepLink.value
            Link(
                url,
                LinkType.DEEP_LINK
            )
        } else null
        return ZenreToDialogs(
            confirmModel,
            cancelModel,
            link
        )
    }
}

/*
 * Converts instant-pay dialog network data into the DialogConfig and InstantPayDialogs models, and
 * hands button conversion to the injected ButtonMapper. The bulk map calls the single-dialog map
 * for each of its two dialogs, so both dialogs follow the same field rules.
 */
package app.mapping6

import app.zenreto.network.InstantPayDialogsNetworkData.InstantPayDialogNetworkData
import app.mapper4.ButtonMapper
import app.payment.barcode.DialogConfig
import app.payment.barcode.InstantPayDialogs
import app.zenreto.network.InstantPayDialogsNetworkData
import app.content.Link
import app.content.LinkType

class ButtonModelMapper constructor(
    val buttonMapper: ButtonMapper
) {

    /**
     * The header is copied as is, only the text of the description is kept, and buttonMapper runs
     * only when a button is present.
     */
    fun map(source: InstantPayDialogNetworkData): DialogConfig {
        return DialogConfig(
            header = source.header,
            description = source.description.text,
            button = source.button?.let { buttonMapper.toButton(it) }
        )
    }

    fun map(dialogs: InstantPayDialogsNetworkData): InstantPayDialogs {
        // A missing button gives a null model, and a deep link, when
        // present, becomes a DEEP_LINK link to its url.
        val confirmButton = dialogs.active
        // Copying each property into a local val lets the null check smart-cast it for the call.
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
        // The arguments are positional: the active dialog goes first, the non-active one second
        // and the link third, so reordering the InstantPayDialogs parameters would swap them
        // without a compile error.
        return InstantPayDialogs(
            confirmModel,
            cancelModel,
            link
        )
    }
}

package app.mapping6

import app.zenreto.network.ZenreToDialogsNetworkData.ZenreToDialogNetworkData
import app.mapper4.ButtonMapper
import app.payment.barcode.DialogConfig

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
}

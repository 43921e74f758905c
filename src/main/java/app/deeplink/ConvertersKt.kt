/*
 * Maps content models from one layer to another and builds a message dialog fragment. The
 * top-level functions do the work. The ConvertersKt class only forwards to them, so a caller
 * holding the object gets the same results as a direct call.
 */
@file:JvmName("ConvertersFunctions")

package app.deeplink

import app.content.Button2 as Button
import app.content.Link
import feedui.ButtonUiModel
import app.loyalty.model.InstantPayStatusDialogConfig
import app.payment.barcode.DialogConfig
import app.screen.MessageScreenArguments
import device.info.putArguments
import events.EventProvider
import navigation.Router
import ru.av.widgets.alert.MessageFragment

/**
 * Copies text and background color as they are and rebuilds the link field by field; a null link
 * stays null.
 */
fun toModel(source: ButtonUiModel): Button {

    return Button(
        text = source.text,
        backgroundColor = source.backgroundColor,
        link = source.link?.let {
            Link(
                value = it.value,
                linkType = it.linkType,
            )
        },
    )
}

fun createMessageFragment(
    arguments: MessageScreenArguments,
    presenter: Router? = null,
    viewModelHolder: EventProvider? = null,
    onPositiveAction: (() -> Unit)? = null,
    onNegativeAction: (() -> Unit)? = null,
    onResult: ((String) -> Unit)? = null
): MessageFragment {
    return MessageFragment().apply {
        // Only the screen arguments go in through putArguments, under a fixed key. The router,
        // event provider and three callbacks below are set as plain properties on this instance.
        putArguments(
            ("ru.av.widgets.alert.ARGUMENTS" to arguments)
        )

        this.router = presenter
        this.eventProvider = viewModelHolder
        this.onPositiveClick = onPositiveAction
        this.onNegativeClick = onNegativeAction
        this.onLinkClick = onResult
    }
}

/**
 * When the config has no button, both buttonText and link come out null. A button without a link
 * keeps its text and gets a null link.
 */
fun DialogConfig.toPresentation(): InstantPayStatusDialogConfig {
    return InstantPayStatusDialogConfig(
        header = this.header,
        description = this.description,
        buttonText = this.button?.text,
        link = this.button?.link?.value,
    )
}

/** This file's button mapper as the object the mappers hold ([toModel]). */
class ConvertersKt {
    fun toModel(source: ButtonUiModel): Button = app.deeplink.toModel(source)

    fun toPresentation(source: DialogConfig): InstantPayStatusDialogConfig = source.toPresentation()
}

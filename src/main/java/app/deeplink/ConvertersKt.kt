@file:JvmName("ConvertersFunctions")

package app.deeplink

import app.content.Button2 as Button
import app.content.Link
import app.events2.EventHandler
import app.events8.EventBus
import feedui.ButtonUiModel
import app.loyalty.model.ZenreToStatusDialogConfig
import app.payment.barcode.DialogConfig
import app.screen.MessageScreenArguments
import device.info.putArguments
import app.dispatch3.DispatchLambda
import ru.av.widgets.alert.MessageFragment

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
    presenter: EventHandler? = null,
    viewModelHolder: EventBus? = null,
    onPositiveAction: (() -> Unit)? = null,
    onNegativeAction: (() -> Unit)? = null,
    onResult: DispatchLambda? = null
): MessageFragment {
    return MessageFragment().apply {
        putArguments(
            ("ru.av.widgets.alert.ARGUMENTS" to arguments)
        )

        this.presenter = presenter
        this.viewModelHolder = viewModelHolder
        this.onPositiveAction = onPositiveAction
        this.onNegativeAction = onNegativeAction
        this.onResult = onResult
    }
}

fun DialogConfig.toPresentation(): ZenreToStatusDialogConfig {
    return ZenreToStatusDialogConfig(
        header = this.header,
        description = this.description,
        buttonText = this.button?.text,
        buttonLink = this.button?.link?.value,
    )
}

/** This file's button mapper as the object the mappers hold ([toModel]). */
class ConvertersKt {
    fun toModel(source: ButtonUiModel): Button = app.deeplink.toModel(source)
}

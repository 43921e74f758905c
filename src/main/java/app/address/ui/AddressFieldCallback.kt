/*
 * Dispatches a three-argument text callback to one of three targets chosen by kind, casting the
 * untyped owner and extra to the types that kind expects. Kind 0 forwards the value as an input
 * change for an address field. Kind 1 republishes a promo code model with the third argument as
 * its code, status reset to ready and error cleared. Any other kind updates a chat send button and
 * reports the typed answer.
 */
package app.address.ui

import app.checkout.model.PromoCodeStatus
import app.checkout.model.PromoCodeUiModel
import app.checkout.state.PromoCodeDataChanged
import app.events8.TextAnswerEdited
import app.extensions.getColor
import app.extensions.getDrawable
import app.graphics.tint
import app.stamp.mapper.FieldType
import address.edit.InputChangedEvent
import checkout.items.PromoCodeViewHolder
import kotlin.jvm.functions.Function3
import ru.av.feature.address.screens.edit.view.AddressEditFragment
import ru.av.feature.solmetec.screens.solmetec.view.ProfileQuestionnaireFragment
import ru.av.vkusomania.R
import viewbinding.ChatBinding

class AddressFieldCallback(
    private val kind: Int,
    private val owner: Any?,
    private val extra: Any?,
) : Function3<Boolean, String, String, Unit> {
    /**
     * Only the argument order changes: the Boolean moves to the last position when delegating.
     */
    override fun invoke(isField: Boolean, value: String, viewType: String) {
        onFieldValue(value, viewType, isField)
    }

    fun onFieldValue(value: String, viewType: String, isField: Boolean) {
        when (kind) {
            0 -> {
                // These casts throw ClassCastException if owner and extra do not match the kind
                // given at construction.
                val screen = owner as AddressEditFragment
                val targetField = extra as FieldType
                screen.actionProcessor.handle(InputChangedEvent(value, targetField))
            }
            1 -> {
                val holder = owner as PromoCodeViewHolder
                val itemModel = extra as PromoCodeUiModel
                holder.actionProcessor.handle(
                    PromoCodeDataChanged(
                        itemModel.copy(
                            code = viewType,
                            state = PromoCodeStatus.READY,
                            error = null,
                        )
                    )
                )
            }
            else -> {
                // True when the text has at least one non-whitespace character, so "ab" enables
                // sending and "  " disables it.
                val isEmpty = viewType.isBlank().not()
                val binding = owner as ChatBinding
                binding.sendButton.isEnabled = isEmpty
                val screen = extra as ProfileQuestionnaireFragment
                screen.viewModel.handle(TextAnswerEdited(viewType))
                binding.sendButton.setImageDrawable(
                    getDrawable(R.drawable.ic_24_send, screen.requireContext())?.apply {
                        tint(
                            getColor(
                                if (isEmpty) R.color.accent_secondary else R.color.transparent,
                                screen.requireContext()
                            )
                        )
                    }
                )
            }
        }
    }
}

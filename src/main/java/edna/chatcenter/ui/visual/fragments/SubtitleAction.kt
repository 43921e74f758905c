/*
 * Chooses the toolbar subtitle for the current consultant and writes it both to the view and to
 * the fragment, which keeps the last text shown.
 */
package edna.chatcenter.ui.visual.fragments

import android.content.Context
import edna.chatcenter.core.models.ConsultInfo
import edna.chatcenter.core.models.ConsultRole
import edna.chatcenter.ui.R
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.uiStyle.getStyleableText

internal class SubtitleAction(
    private val info: ConsultInfo,
    private val context: Context,
    private val fragment: ChatFragment
): (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        val subtitleText = run {
            // A non-empty organization unit is used whatever the role is.
            if (!info.organizationUnit.isNullOrEmpty()) {
                info.organizationUnit!!
            } else {
                // With no role, the styled subtitle text from the chat flow configuration is used,
                // or an empty string if that text is not set.
                if (info.role.isNullOrEmpty()) {
                    context.getFlows().chatFlow.navigationBar.toolbarSubtitleText.text?.getStyleableText(context)
                        ?: ""
                } else {
                    // Both bot kinds show the same bot label, and any other result of the role
                    // lookup shows the operator label.
                    when (ConsultRole.consultRoleFromString(info.role)) {
                        ConsultRole.BOT -> {
                            context.getString(R.string.ecc_bot)
                        }
                        ConsultRole.EXTERNAL_BOT -> {
                            context.getString(R.string.ecc_bot)
                        }
                        else -> {
                            context.getString(R.string.ecc_operator)
                        }
                    }
                }
            }
        }
        binding.subtitle.text = subtitleText
        fragment.lastSubtitleText = subtitleText
    }
}

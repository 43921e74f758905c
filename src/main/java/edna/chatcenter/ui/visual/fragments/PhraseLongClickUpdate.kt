/*
 * Switches the chat toolbar into a selection mode for a long-pressed phrase. It clears the
 * previous choice, shows copy controls in place of the operator name and subtitle, and highlights
 * the phrase in the adapter. Reply is enabled and wired only for phrases the controller reports as
 * sent; otherwise it is tinted with the disabled color and turned off. Copy is offered only when
 * the phrase has text. Without an activity, nothing past the unselect happens.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import edna.chatcenter.core.models.ChatPhrase
import edna.chatcenter.ui.R
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.ui.visual.utils.isNotVisible
import edna.chatcenter.ui.visual.utils.visible

internal class PhraseLongClickUpdate(
    private val fragment: ChatFragment,
    private val chatPhrase: ChatPhrase,
    private val position: Int
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(it: EccFragmentChatBinding) {
        fragment.unChooseItem()
        fragment.activity?.let { activity ->

            EdnaColors.setBackgroundColor(
                activity,
                it.toolbar,
                activity.getFlows().chatFlow.navigationBar.backgroundColor
            )

            it.toolbar.elevation = 0f
            it.copyControls.visibility = View.VISIBLE
            it.consultName.visibility = View.GONE
            it.subtitle.visibility = View.GONE

            if (chatPhrase.phraseText.isNullOrEmpty()) {
                it.contentCopy.visibility = View.GONE
            } else {
                it.contentCopy.visibility = View.VISIBLE
            }

            if (it.chatBackButton.isNotVisible()) {
                it.chatBackButton.visible()
            }

            if (fragment.chatController.isMessageSent(chatPhrase.id)) {
                fragment.setReplyButtonStyle()
                it.reply.isEnabled = true
                it.reply.setOnClickListener { view ->
                    onReplyClick(fragment, chatPhrase, position, view)
                }
            } else {
                // Falls back to the bundled disabled-icons color when there is no context or no
                // disabled color in the style flows. The thrown NullPointerException only routes
                // those cases into the catch.
                val disableColor = try {
                    (fragment.context ?: throw NullPointerException())
                        .getFlows()?.chatFlow?.disabledColor ?: throw NullPointerException()
                } catch (e: Exception) {
                    R.color.disabled_icons_color
                }

                EdnaColors.setTint(fragment.context, it.reply, disableColor)
                it.reply.isEnabled = false
            }

            // Copying rechecks the back button afterwards but does not leave selection mode,
            // unlike reply.
            it.contentCopy.setOnClickListener { _ ->
                fragment.onCopyClick(activity, chatPhrase)
                fragment.checkBackButtonVisibility()
            }

            fragment.chatAdapter?.setItemHighlighted(chatPhrase)
        }
    }

    companion object {

        /**
         * Performs the reply, rechecks the back button and then leaves selection mode, in that
         * order. The clicked view is ignored.
         */
        private fun onReplyClick(
            fragment: ChatFragment,
            chatPhrase: ChatPhrase,
            itemPosition: Int,
            @Suppress("UNUSED_PARAMETER") view: View
        ) {
            fragment.onReplyClick(chatPhrase, itemPosition)
            fragment.checkBackButtonVisibility()
            fragment.unChooseItem()
        }
    }
}

/*
 * Runs the chat fragment's view setup with its view binding in a fixed order. It logs, calls the
 * base onViewCreated, notifies the chat controller, applies insets and restores a voice-message
 * draft. It then turns a pending campaign message into a quote and sets up the toolbar, search and
 * the two scroll buttons. The mQuote and campaignMessage set here are read later when messages are
 * built for sending.
 */
package edna.chatcenter.ui.visual.fragments

import android.os.Bundle
import android.view.View
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.core.models.Quote
import edna.chatcenter.core.models.enums.ModificationStateEnum
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import java.util.UUID

internal class ViewCreatedBlock(
    private val fragment: ChatFragment,
    private val view: View,
    private val savedInstanceState: Bundle?,
    private val superOnViewCreated: (View, Bundle?) -> Unit,
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(binding: EccFragmentChatBinding) {
        LoggerEdna.info("ChatFragment:${fragment.chatInstanceId} onViewCreated")
        // base class implementation of onViewCreated
        superOnViewCreated(view, savedInstanceState)
        fragment.chatController.onViewCreated()
        fragment.setApi35Insets()
        // restore possible pick file description draft
        val fileDescription = fragment.chatController.getFileDescriptionDraft()
        // Only a voice-message draft is restored here; any other draft is left untouched.
        if (fragment.fileUtils.isVoiceMessage(fileDescription)) {
            fragment.fileDescription = fileDescription
            fragment.quoteLayoutHolder?.setVoice()
        }
        val campaignMessage = fragment.chatController.getCampaignMessage()
        // With no arguments bundle, the campaign quote is skipped entirely.
        fragment.arguments?.let {
            if (campaignMessage != null) {
                // This skips only the campaign quote; toolbar, search and both scroll button
                // listeners are still set up.
                if (it.getInt("arg_open_way") == 0) {
                    return@let
                }
                // Each quote gets a fresh random UUID as its id and carries no image.
                fragment.mQuote = Quote(
                    uniqueId = UUID.randomUUID().toString(),
                    senderName = campaignMessage!!.senderName,
                    text = campaignMessage!!.text,
                    imageUrl = null,
                    receivedDate = campaignMessage!!.receivedDate.time,
                    deleted = false,
                    modificationState = ModificationStateEnum.NONE
                )

                fragment.campaignMessage = campaignMessage
                fragment.quoteLayoutHolder?.setContent(
                    campaignMessage!!.senderName,
                    campaignMessage!!.text,
                    null,
                    false,
                )
                // Clears the campaign message in the controller once it has been copied into the
                // quote.
                fragment.chatController.setCampaignMessage(null)
            }
        }
        fragment.initToolbar()
        fragment.initSearch()

        // Both scroll buttons leave search mode first and only then scroll.
        binding.scrollUpButtonContainer.setOnClickListener { scrollUpButton ->
            if (fragment.isInMessageSearchMode) {
                fragment.hideSearchMode()
            }
            fragment.scrollUpToFirstUnread()
        }
        binding.scrollDownButtonContainer.setOnClickListener { scrollDownButton ->
            if (fragment.isInMessageSearchMode) {
                fragment.hideSearchMode()
            }
            fragment.scrollDownWithBtnClick()
        }
    }
}

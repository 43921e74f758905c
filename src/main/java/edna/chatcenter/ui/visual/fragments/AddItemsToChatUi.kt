package edna.chatcenter.ui.visual.fragments

import androidx.recyclerview.widget.ListUpdateCallback
import edna.chatcenter.core.models.ChatItem
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.waitForNotEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AddItemsToChatUi(
    private val list: List<ChatItem?>?,
    private val fragment: ChatFragment,
    private val withAnimation: Boolean,
    private val listUpdatedCallback: ListUpdateCallback
) : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        // Null entries are dropped; a null, empty or all-null list leaves the UI untouched.
        list?.filterNotNull()?.takeIf { it.isNotEmpty() }?.let { newList ->
            val isChatReady = fragment.chatController.isChatReady
            // Readiness is read once here, so animation and hiding the error and progress views
            // use the same value.
            val animation = withAnimation && isChatReady
            fragment.chatController.blockInputIfListContainsBlocker(list)
            // Items reach the adapter only after corrupted files are removed and durations are
            // formatted.
            fragment.chatController.removeCorruptedFiles(newList) {
                fragment.chatController.setFormattedDurations(newList, fragment.mediaMetadataRetriever) {
                    if (fragment.chatAdapter != null) {
                        fragment.chatAdapter?.addItems(newList, listUpdatedCallback, animation)
                    }
                    if (isChatReady) {
                        fragment.hideErrorView()
                        fragment.hideProgressBar()
                    }
                    fragment.coroutineScope.launch(Dispatchers.Main) {
                        // Visible positions are checked only after the layout manager has items,
                        // with a 1000 ms limit.
                        waitForNotEmpty(fragment.mLayoutManager, 1000L) {
                            fragment.checkItemsVisibility(
                                fragment.mLayoutManager!!.findFirstCompletelyVisibleItemPosition(),
                                fragment.mLayoutManager!!.findLastCompletelyVisibleItemPosition()
                            )
                        }
                    }
                }
            }
        }
    }

}

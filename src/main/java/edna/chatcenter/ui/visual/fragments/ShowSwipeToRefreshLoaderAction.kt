/*
 * Turns on the swipe-to-refresh spinner, which stays on until isRefreshing is set back to false.
 */
package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding

internal object ShowSwipeToRefreshLoaderAction : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        binding.swipeRefresh.isRefreshing = true
    }
}

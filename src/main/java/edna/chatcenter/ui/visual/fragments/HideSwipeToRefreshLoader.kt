/*
 * Stateless function object that stops the swipe-to-refresh spinner by setting its refreshing flag
 * to false.
 */
package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding

internal object HideSwipeToRefreshLoader : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        binding.swipeRefresh.isRefreshing = false
    }
}

package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.ui.databinding.EccFragmentChatBinding

/**
 * Only switches the spinner on; this object never clears it.
 */
internal object ShowSwipeToRefreshLoaderAction : (EccFragmentChatBinding) -> Unit {
    override fun invoke(binding: EccFragmentChatBinding) {
        binding.swipeRefresh.isRefreshing = true
    }
}

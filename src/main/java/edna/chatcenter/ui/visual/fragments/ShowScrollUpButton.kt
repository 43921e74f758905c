package edna.chatcenter.ui.visual.fragments

import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.visible
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

private class ShowScrollUpButton(
    private val isScrollUpBtnVisible: Ref.BooleanRef, private val binding: EccFragmentChatBinding,
    private val unreadTopMessagesCount: Int,
) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        // The shared flag is set before the container is shown, so code reading the ref sees the
        // button as visible.
        isScrollUpBtnVisible.element = true
        binding.scrollUpButtonContainer.visible()
        binding.unreadMsgUpButtonCount.text = unreadTopMessagesCount.toString()
    }
}

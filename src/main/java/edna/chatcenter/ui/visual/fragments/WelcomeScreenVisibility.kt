/*
 * Shows the welcome view only when asked to and the error layout is not visible; otherwise it
 * removes the view with GONE.
 */
package edna.chatcenter.ui.visual.fragments

import android.view.View
import ru.av.vkusomania.databinding.EccFragmentChatBinding
import edna.chatcenter.ui.visual.utils.isNotVisible

private class WelcomeScreenVisibility(
    private val show: Boolean
) : (EccFragmentChatBinding) -> Unit {

    override fun invoke(it: EccFragmentChatBinding) {
        it.welcome.visibility = if (
            show && it.chatErrorLayout?.errorLayout.isNotVisible()
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

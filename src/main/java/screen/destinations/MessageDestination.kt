/*
 * Navigation destination that builds a MessageFragment from screen arguments and optional positive
 * and negative click callbacks. fragmentClass names the fragment class without creating an
 * instance, while createFragment asks the factory for a fragment on each call.
 */
package screen.destinations

import androidx.fragment.app.Fragment
import app.screen.MessageScreenArguments
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import navigation.FragmentScreen
import ru.av.widgets.alert.MessageFragment

@Parcelize
class MessageDestination(
    val arguments: MessageScreenArguments,
    val onPositiveClick: (() -> Unit)?,
    val onNegativeClick: (() -> Unit)?
) : FragmentScreen(0) {

    override fun fragmentClass(): KClass<*> = MessageFragment::class

    override fun createFragment(): Fragment = MessageFragment.createMessageFragment(
        arguments = arguments,
        onPositiveClick = onPositiveClick,
        onNegativeClick = onNegativeClick
    )
}

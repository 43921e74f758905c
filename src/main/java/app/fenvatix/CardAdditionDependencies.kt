/*
 * Builds, on each call, either the card-addition controller for a CardAdditionFragment or a back
 * navigation, chosen by an integer kind. Kind 0 reads the screen arguments and walks up to the
 * first AppComponent it can find. It then builds the controller from that component's
 * card-addition dependencies and the navigation controller. Any other kind sends NavigateBackEvent
 * and returns Unit; the observer uses kind 1 when its snackbar is dismissed.
 */
package app.fenvatix

import androidx.fragment.app.Fragment
import app.addcard.NavigateBackEvent
import loyaltycomponent.CardAdditionComponentImpl as CardAdditionController
import appdependencies.AppComponent
import app.contract.AppComponentProvider
import app.navigation2.requireNavigationController
import ru.av.feature.loyalty.screens.addition.view.CardAdditionFragment
import app.model2.PaymentSource as CardAdditionScreenArguments
import ru.av.vkusomania.App
import java.util.Locale

class CardAdditionDependencies(
    private val fragment: CardAdditionFragment,
    private val kind: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> {
                val source = fragment.argumentsKey.value as CardAdditionScreenArguments

                // Searches the fragment hierarchy first, then the activity, then the application component
                var current: Fragment? = fragment
                // The walk starts with the fragment itself, so a fragment that is an AppComponent
                // is used directly.
                var provider: Any? = current
                while (true) {
                    if (provider == null) {
                        val activity = fragment.activity
                        provider = activity
                        if (provider !is AppComponent) {
                            // The application must be both an AppComponentProvider and App, or one
                            // of these casts throws ClassCastException; a null activity leaves the
                            // provider null and leads to the exception below.
                            val application = activity?.application as AppComponentProvider?
                            provider = if (application != null) (application as App).appComponent() else null
                            if (provider == null) {
                                throw NoSuchElementException(
                                    String.format(
                                        Locale.getDefault(),
                                        "No " + AppComponent::class.java.simpleName + " was found for %s",
                                        CardAdditionFragment::class.java.canonicalName
                                    )
                                )
                            }
                        }
                        break
                    }
                    if (provider is AppComponent) {
                        break
                    }
                    // A fragment without a parent gives null, which on the next pass switches to
                    // the activity branch.
                    current = current?.parentFragment
                    provider = current
                }

                val dependencies = (provider as AppComponent).cardAdditionDependencies()
                val na = fragment.requireNavigationController(true)
                CardAdditionController(dependencies, fragment, source, na)
            }
            else -> {
                // Returning Unit is what lets the observer cast this instance to () -> Unit.
                fragment.actionProcessor.handle(NavigateBackEvent)
                Unit
            }
        }
    }
}

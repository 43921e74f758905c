/*
 * Runs one of several click actions for the enter-phone screen, chosen by the index given at
 * construction. Indexes 0 to 2 send a TermsOfUseClicked action with the matching legal document
 * type through the fragment's action processor and return Unit. Any other index finds the
 * AppComponent, takes its enter-phone component and the fragment's navigation controller, and
 * returns a new EnterPhoneViewModelProvider built from them.
 */
package app.auth.legal

import androidx.fragment.app.Fragment
import app.contract.AppComponentProvider
import app.navigation2.requireNavigationController
import app.phone.TermsOfUseClicked
import appdependencies.AppComponent
import enterphonecomponent.EnterPhoneComponent
import enterphone.screen.EnterPhoneViewModelProvider
import ru.av.feature.auth.screens.enterphone.view.EnterPhoneFragment
import ui.model2.LegalDocumentType
import java.util.Locale
import java.util.NoSuchElementException

/**
 * Implements Function0 so one instance can be passed where a no-argument callback is expected; the
 * index fixes the action for the instance's lifetime.
 */
class EnterPhoneLegalAction(private val fragment: EnterPhoneFragment, private val index: Int) :
    Function0<Any> {
    override fun invoke(): Any = when (index) {
        0 -> runAction(LegalDocumentType.REGISTRATION_CONSENT)
        1 -> runAction(LegalDocumentType.TERMS_AND_CONDITIONS)
        2 -> runAction(LegalDocumentType.PRIVACY_POLICY)
        else -> {
            // Looks for the AppComponent in the parent fragments, then in the activity,
            // and finally asks the application for it.
            var currentFragment: Fragment? = fragment
            // The walk starts at the fragment itself, so a fragment that is an AppComponent is
            // used directly; for example it checks the fragment, then its parent, and when the
            // grandparent is null it moves to the activity.
            var holder: Any? = currentFragment
            while (true) {
                if (holder == null) {
                    val activity = fragment.activity
                    holder = activity
                    if (holder !is AppComponent) {
                        // A null activity leads to a null provider and so to the exception. An
                        // application that hands out no component fails the cast instead.
                        val provider = activity?.application as AppComponentProvider?
                        holder = provider?.appComponent()
                        if (holder == null) {
                            throw NoSuchElementException(
                                String.format(
                                    Locale.getDefault(),
                                    "No " + AppComponent::class.java.simpleName + " was found for %s",
                                    EnterPhoneFragment::class.java.canonicalName
                                )
                            )
                        }
                    }
                    break
                }
                if (holder is AppComponent) {
                    break
                }
                currentFragment = currentFragment?.parentFragment
                holder = currentFragment
            }

            // The lazy component is created on first access here, and a value that is not an
            // EnterPhoneComponent throws ClassCastException.
            val enterPhoneComponent =
                (holder as AppComponent).enterPhoneComponentLazy.value as EnterPhoneComponent
            val navController = fragment.requireNavigationController(true)

            EnterPhoneViewModelProvider(
                enterPhoneComponent,
                fragment,
                navController
            )
        }
    }

    private fun runAction(legalDocumentType: LegalDocumentType) {
        fragment.actionProcessor.process(TermsOfUseClicked(legalDocumentType))
    }
}

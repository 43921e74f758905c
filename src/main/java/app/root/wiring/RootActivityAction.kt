/*
 * Wraps four actions on the root activity as a no-argument function picked by kind: building the
 * root dependency component from the application, flushing pending back presses, or recording an
 * accepted or declined age answer. Only the build branch returns a real value; every other branch
 * returns Unit.
 */
package app.root.wiring

import java.util.Locale
import kotlin.jvm.functions.Function0
import rootapi.RootComponentProvider
import rootdi.RootComponent
import ru.av.core.di.component.AppFeatureComponentProvider
import app.events5.SaveUserAgeResponse
import ru.av.feature.main.screens.root.view.RootActivity

// kind 0 builds the root component, 1 handles back press, 2 accepts and any other declines the age confirmation.
internal class RootActivityAction(
    private val activity: RootActivity, private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val application = activity.application
                // A plain cast requires the application to implement AppFeatureComponentProvider.
                // If its component does not also implement RootComponentProvider, a
                // ClassCastException naming both classes is thrown.
                val component = when (val provided = (application as AppFeatureComponentProvider).component()) {
                    is RootComponentProvider -> provided
                    else -> throw ClassCastException(
                        String.format(
                            Locale.getDefault(), "%s does not implement %s",
                            application.javaClass.canonicalName,
                            RootComponentProvider::class.java.canonicalName
                        )
                    )
                }
                RootComponent(
                    component.rootDependencies(),
                    activity,
                )
            }

            1 -> {
                activity.defaultBackPressHandler.dispatchPending()
                Unit
            }

            2 -> {
                activity.actionProcessor.handle(SaveUserAgeResponse(isAccepted = true))
                // Sending false reverses the true that RootEffectObserver sends to this processor
                // just before it shows the age dialog.
                activity.tutorialBlockedEventAcceptor.processor.accept(false)
                Unit
            }

            else -> {
                activity.actionProcessor.handle(SaveUserAgeResponse(isAccepted = false))
                activity.tutorialBlockedEventAcceptor.processor.accept(false)
                Unit
            }
        }
    }
}

/*
 * Supplies lazily computed values for SpecialTimeslotsFragment, chosen by kind: a pixel dimension
 * from resources, or a newly built SpecialTimeslotsComponent. Building the component first
 * resolves an AppComponent from the fragment's parent chain, then the host activity, then the
 * application's main component, and throws NoSuchElementException when all three fail. The
 * resolved component's module value, a required navigation controller, the fragment and its screen
 * arguments are then combined into the result.
 */
package gartabex

import androidx.fragment.app.Fragment
import temporal.query.DateTimeQuery
import app.dependencies.MainDependencies
import app.navigation2.NavigationControllers
import app.screen.args.SpecialTimeslotsArguments
import app.timeslots.SpecialTimeslotsComponent
import appdependencies.AppComponent
import java.util.Locale
import java.util.NoSuchElementException
import ru.av.feature.timeslots.screens.timeslots.view.SpecialTimeslotsFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.R

class SpecialTimeslotsLazyProvider(
   @JvmField val receiver: SpecialTimeslotsFragment,
   @JvmField val kind: Int
) : () -> Any {
   // kind 0 yields the banner stack bottom margin, any other value builds the screen component.
   override operator fun invoke(): Any {
      return when (kind) {
         0 -> receiver.resources.getDimensionPixelSize(R.dimen.timeslot_fragment_banner_stack_view_margin_bottom)
         else -> this.invoke(receiver)
      }
   }

   operator fun invoke(receiver: SpecialTimeslotsFragment): SpecialTimeslotsComponent {
      val args: SpecialTimeslotsArguments = receiver.screenArguments.value
      var parent: Fragment? = receiver

      // Looks for the component holder among the fragment and its parents.
      while (parent != null && parent !is AppComponent) {
         parent = parent.parentFragment
      }

      // Non-null only when the receiver itself or one of its ancestor fragments is an
      // AppComponent, since the loop stops at the first match or at the top.
      var appComponent: Any? = parent
      if (appComponent == null) {
         val activity = receiver.activity
         appComponent = activity
         // A null activity also enters this branch; dependencies then stay null and the lookup
         // ends in the exception.
         if (appComponent !is AppComponent) {
            // If the application does not implement MainDependencies, or is not an App, the casts
            // here throw ClassCastException instead of NoSuchElementException.
            val dependencies = (if (activity != null) activity.application else null) as MainDependencies?
            appComponent = if (dependencies != null) (dependencies as App).mainComponent else null
            if (appComponent == null) {
               // Produces e.g. "No AppComponent was found for
               // ru.av.feature.timeslots.screens.timeslots.view.SpecialTimeslotsFragment".
               val format = "No " + AppComponent::class.java.simpleName + " was found for %s"
               throw NoSuchElementException(
                  String.format(Locale.getDefault(), format, SpecialTimeslotsFragment::class.java.canonicalName)
               )
            }
         }
      }

      // Each path that gets here holds a non-null candidate, and the cast checks that it is an
      // AppComponent before module.value is read.
      val mainComponent = (appComponent as AppComponent).module.value
      // Resolved only after the component lookup, so a missing AppComponent is reported before any
      // navigation failure.
      val navigator = NavigationControllers.requireNavigationController(receiver, true)
      return SpecialTimeslotsComponent(DateTimeQuery(18), mainComponent, receiver, args, navigator)
   }
}

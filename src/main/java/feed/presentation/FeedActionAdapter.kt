/*
 * Turns one action from a child screen into a feed fragment action, as a one-argument function
 * bound to a FeedFragment and handed to a MappedActionProcessor. The kind value picks the mapping:
 * 0 converts survey button choices, and any other value handles a region selection.
 */
package feed.presentation

import kotlin.jvm.internal.FunctionReferenceImpl
import presentation.CloseSurveyAction
import presentation.FeedFragmentAction
import app.main.actions.SelectRegionAction
import app.main.actions.SurveyFragmentAction
import presentation.SurveyUserAction
import presentation.TakeSurveyAction
import ru.av.feature.feed.screens.feed.view.FeedFragment

class FeedActionAdapter(
    feedFragment: Any?,
    @JvmField val kind: Int
) : FunctionReferenceImpl(
    1,
    feedFragment,
    FeedFragment::class.java,
    if (kind != 1) "adaptSurveyFragmentAction" else "adaptSelectRegionAction",
    if (kind != 1) {
        "adaptSurveyFragmentAction(Lru/av/feature/feed/screens/feed/presentation/SurveyFragmentAction;)Lru/av/feature/feed/screens/feed/presentation/FeedFragmentAction;"
    } else {
        "adaptSelectRegionAction(Lru/av/feature/feed/screens/feed/presentation/SelectRegionAction;)Lru/av/feature/feed/screens/feed/presentation/FeedFragmentAction\$SaveSelectedRegionAction;"
    },
    0
), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Input of the wrong type for the chosen kind fails its cast with a ClassCastException.
        when (kind) {
            0 -> {
                val action = p1 as SurveyFragmentAction
                return when (action) {
                    SurveyUserAction.CANCEL_SURVEY -> CloseSurveyAction
                    SurveyUserAction.TAKE_SURVEY -> TakeSurveyAction
                }
            }
            else -> {
                val action = p1 as SelectRegionAction
                val fragment = receiver as FeedFragment
                // Mapping a region selection also hides the region sheet on the bound fragment
                // before the save action is returned.
                fragment.regionFragmentDelegate.hide()
                return FeedFragmentAction.SaveSelectedRegionAction(action.region)
            }
        }
    }
}

/*
 * Forwards a view click to the questionnaire fragment's view model as one of two fixed events,
 * picked by clickType.
 */
package app.solmetec.binding

import android.view.View
import app.events8.EventSources
import ru.av.feature.solmetec.screens.solmetec.view.ProfileQuestionnaireFragment

class ProfileQuestionnaireClickListener internal constructor(
    private val fragment: ProfileQuestionnaireFragment,
    private val clickType: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only 0 sends EventSources.primary, and any other clickType sends EventSources.secondary;
        // the view model is read at click time, not at construction.
        when (clickType) {
            0 -> {
                val viewModel = fragment.viewModel
                val event = EventSources.primary
                viewModel.handle(event)
                return
            }
            else -> {
                val viewModel = fragment.viewModel
                val event = EventSources.secondary
                viewModel.handle(event)
                return
            }
        }
    }
}

package app.di2

import app.ui.screen.ScreenComponent
import ru.av.feature.catalog.screens.search.screens.searchassistant.view.SearchAssistantFragment
import searchassistantdi.AssistantComponentImpl

/**
 * The search assistant's graph: its product list is the search's (the parent search screen's graph),
 * with the assistant's view model beside it.
 */
interface AssistantComponent : ScreenComponent {
    companion object {
        fun create(fragment: SearchAssistantFragment): AssistantComponent = AssistantComponentImpl(fragment)
    }
}

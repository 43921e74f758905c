package settings.screen

import ru.av.feature.settings.screens.settings.view.SettingsFragment
import settingsdi.SettingsViewModelProviderImpl

/** The settings screen's graph, as its fragment asks for it. */
internal interface SettingsViewModelProvider {
    companion object {
        fun create(fragment: SettingsFragment): SettingsViewModelProvider = SettingsViewModelProviderImpl(fragment)
    }
}

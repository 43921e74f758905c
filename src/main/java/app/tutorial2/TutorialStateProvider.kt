/*
 * Holds a TutorialStore and an AppConfigProvider, with no methods of its own.
 */
package app.tutorial2

import config.AppConfigProvider
import tutorial.TutorialStore

class TutorialStateProvider(
    val tutorialRepository: TutorialStore,
    val appConfigProvider: AppConfigProvider,
)

/*
 * Wraps a TutorialStore in a class with no methods of its own.
 */
package app.tutorial2

import tutorial.TutorialStore

class TutorialProgressStore(
    val tutorialRepository: TutorialStore,
)

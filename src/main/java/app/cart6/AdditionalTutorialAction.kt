/*
 * A CartAction that wraps one tutorial event from the tutorial package.
 */
package app.cart6

import app.tutorial.TutorialEvent

data class AdditionalTutorialAction(val tutorialAction: TutorialEvent) : CartAction()

/*
 * A CartEffect that carries the ordered list of tutorial events to show.
 */
package app.cart6

import app.tutorial.TutorialEvent

data class ShowAdditionalOptionTutorial(val steps: List<TutorialEvent>) : CartEffect()

/*
 * Runs a view model action chosen by i: 0 reloads the questionnaire, and any other value navigates
 * to the profile fragment.
 */
package app.events8

class InvokeAction(private val presenter: ProfileQuestionnaireViewModel, private val i: Int) : kotlin.Function0<Unit> {
        override fun invoke() {
                when (i) {
                        0 -> presenter.loadQuestionnaire()
                        else -> presenter.navController.navigateToProfileFragment()
                }
        }
}

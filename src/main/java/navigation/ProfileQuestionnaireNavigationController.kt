package navigation

import app.navigation2.AppRouter
import app.settings3.Marker

/** Where the questionnaire goes when it is done or left: back, to the screen that comes next. */
class ProfileQuestionnaireNavigationController(private val router: Marker) {
    fun navigateToProfileFragment() {
        (router as AppRouter).navigateBack(true)
    }
}

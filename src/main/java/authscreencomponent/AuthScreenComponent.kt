package authscreencomponent

import app.effects2.ErrorHandler
import app.events2.ActionProcessor
import app.navigation2.AppRouter
import app.navigation2.LocalNavigation
import app.navigation5.ActionDefault
import helpers.NavigationHelper
import javax.inject.Provider
import navigation.screens.EnterPhoneScreen
import ru.av.feature.auth.screens.auth.view.AuthFragment

/** The sign-in host's graph. */
interface AuthScreenComponent {
    companion object {
        fun create(fragment: AuthFragment): AuthScreenComponent = AuthScreenComponentImpl(fragment)
    }
}

/**
 * The host's router, which starts the flow on the phone screen (not kept in the back stack, so going back
 * from it leaves the sign-in), the navigation bar's processor (its back icon goes back in the flow) and the
 * error handler of the host's alerts.
 */
class AuthScreenComponentImpl(val fragment: AuthFragment) : AuthScreenComponent {

    private val router = AppRouter().apply {
        launch(EnterPhoneScreen(), LocalNavigation(showAnimation = false, addToBackStack = false), false)
    }
    private val errorHandler = ErrorHandler()

    val navControllerProvider: Provider<AppRouter> = Provider { router }
    val retryProcessableProvider: Provider<ErrorHandler> = Provider { errorHandler }
    val errorDependencies: Any? = null

    fun actionProcessor(): ActionProcessor = ActionProcessor { action ->
        if (action == ActionDefault) NavigationHelper.navigateBack(router)
    }
}

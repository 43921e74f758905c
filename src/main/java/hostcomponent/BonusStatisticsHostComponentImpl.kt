package hostcomponent

import app.bonus3.BonusStatisticsHostScreenArguments
import app.navigation2.requireNavigationControllerAny
import app.settings3.Marker
import bonus.account.UserTheme
import io.reactivex.rxjava3.core.Flowable
import ru.av.feature.telretec.screens.host.view.BonusStatisticsHostFragment

/**
 * The bonus statistics host's graph, one per fragment (ComponentInitializer kind 8): the fragment,
 * its screen arguments, the router that opened it and the user theme the host colours itself by.
 */
class BonusStatisticsHostComponentImpl(val fragment: BonusStatisticsHostFragment) : DiComponent {

    val screenArguments: BonusStatisticsHostScreenArguments get() = fragment.screenArguments

    val navigator: Marker by lazy { fragment.requireNavigationControllerAny() }

    /** The app graph's user theme. */
    fun userThemeRepository(): Flowable<UserTheme> =
        ((fragment.requireActivity().application as ru.av.vkusomania.App).mainComponent.component() as app.di.MainComponentImpl).userThemeRepository()
}

package entercodecomponent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.navigation2.AppRouter
import app.navigation2.requireNavigationController
import app.providers.BonusHolder
import app.providers.BonusProfileProvider
import app.timer.DelayToTimerValueMapper
import app.timer.TimerMapperHolder
import app.timing.TimerValueToTimeMapper
import ru.av.feature.entercode.screens.entercode.presentation.EnterCodeViewModel
import ru.av.feature.entercode.screens.entercode.view.EnterCodeFragment
import ru.av.vkusomania.App
import rootdeps.RootDependenciesImpl
import smscode.SmsCodeViewModelDelegate
import smscode2.CodeEntryStateProvider

/**
 * The code screen's graph: [provider] hands out its view model (kept across view recreation) in
 * each role the fragment holds it as.
 */
class FilterComponent private constructor(private val fragment: EnterCodeFragment) {

    val provider = Roles()

    inner class Roles {
        @Suppress("UNCHECKED_CAST")
        fun <T> get(): T = viewModel() as T
    }

    private fun viewModel(): EnterCodeViewModel =
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val graph = (fragment.requireActivity().application as App).mainComponent.component() as MainComponentImpl
                val router = fragment.requireNavigationController(true) as AppRouter
                val session = graph.authRepositoryProvider.get()
                // A code that an SMS brought before this step asked for its own is stale.
                session.authMemorySource.clearAutoFillOtp()
                return EnterCodeViewModel(graph.tokenRequestApiProvider.get(), graph.authTokenStorageProvider.get(), router, session.smsCodes,
                    RootDependenciesImpl.lazyScreenProvider { fragment.requireActivity().application }) as T
            }
        })[EnterCodeViewModel::class.java]

    /**
     * The SMS code step of another request (the points transfer's): the first commit's SmsCodeViewModel, built by
     * CodeEntryStateProvider over the bonus and profile repositories, in its delegate (kept across view recreation); it
     * tells the screen that opened it through the app graph's acceptor.
     */
    fun smsCode(): SmsCodeViewModelDelegate =
        ViewModelProvider(fragment, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val graph = (fragment.requireActivity().application as App).mainComponent.component() as MainComponentImpl
                val bonuses = graph.bonusRepositoryProvider.get()
                val states = CodeEntryStateProvider(
                    TimerMapperHolder(DelayToTimerValueMapper()), TimerValueToTimeMapper(), fragment.requireNavigationController(true),
                    BonusProfileProvider(bonuses, graph.userProfileRepositoryProvider.get()), BonusHolder(bonuses),
                    graph.enterCodeEventAcceptor, RESEND_SECONDS,
                )
                return SmsCodeViewModelDelegate(states.createState()) as T
            }
        })[SmsCodeViewModelDelegate::class.java]

    companion object {
        /** The seconds before a new code may be asked for. */
        const val RESEND_SECONDS = 60L

        fun create(fragment: EnterCodeFragment) = FilterComponent(fragment)
    }
}

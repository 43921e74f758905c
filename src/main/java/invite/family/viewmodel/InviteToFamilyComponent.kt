package invite.family.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.navigation2.requireNavigationControllerAny
import familyinvite.InviteToFamilyViewModel
import javax.inject.Provider
import ru.av.feature.loyalty.screens.family.invite.view.InviteToFamilyFragment
import ru.av.vkusomania.App

/**
 * The invite screen's graph, one per fragment, over the app graph (the tree's [InviteToFamilyViewModelFactory] builds
 * it on a loyalty screen component the build lacks): its view model with the family's invitations and the cards.
 */
internal class InviteToFamilyComponent(val fragment: InviteToFamilyFragment) {
    private val app get() = fragment.requireContext().applicationContext as App
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    val lifecycleOwner: LifecycleOwner get() = fragment.viewLifecycleOwner

    /** The screen's error module: the delegate needs none. */
    val errorPresenter: Any? = null

    val errorHandlerProvider: Provider<ErrorHandler> = Provider { viewModel().errorHandler }

    fun viewModel(): InviteToFamilyViewModel = ViewModelProvider(
        fragment,
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = InviteToFamilyViewModel(
                fragment.requireNavigationControllerAny(),
                graph.familyCardApiProvider.get(),
                graph.bonusRepositoryProvider.get() as app.bonus4.BonusRepository,
                ErrorHandler(),
            ) as T
        },
    )[InviteToFamilyViewModel::class.java]
}

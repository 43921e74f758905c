/*
 * Builds the ThemeViewModel for the order list host fragment by taking a theme use case from the
 * application's main component and passing it, with the fragment and navController, into a
 * ViewModelFactory.
 */
package orderlist

import dagger.internal.Preconditions
import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.theme.state.ThemeViewModel
import app.viewmodel.ViewModelFactory
import bonus.account.UserTheme
import app.settings3.Marker
import io.reactivex.rxjava3.core.Flowable
import theme.GetUserThemeUseCase
import componentholder.ComponentHolder
import app.orderhistory.di.ComponentHolderImpl
import ru.av.feature.orderhistory.screens.list.host.view.OrderListHostFragment

class OrderListViewModelProvider(
    @JvmField
    val dependencies: ComponentHolder,
    @JvmField
    val fragment: OrderListHostFragment,
    @JvmField
    val navController: Marker
) : OrderListHostComponent {
    fun getContext(): Context {
        // Requires dependencies to be a ComponentHolderImpl; any other holder fails the cast.
        return (dependencies as ComponentHolderImpl).context
    }

    fun createViewModel(): ThemeViewModel {
        // The user's theme comes from the loyalty level, which the app graph holds.
        val deepLinkUseCase = ((getContext().applicationContext as ru.av.vkusomania.App).mainComponent.component() as app.di.MainComponentImpl).userThemeRepository()
        Preconditions.checkNotNull(deepLinkUseCase)
        val loyaltyLevelMapper = GetUserThemeUseCase(deepLinkUseCase)
        val factory = ViewModelFactory(fragment, loyaltyLevelMapper, navController)
        // Going through the fragment's viewModelStore means repeated calls return the instance
        // already stored there, and the factory is used only when none exists yet.
        val viewModel: ThemeViewModel = ViewModelProvider(fragment.viewModelStore, factory)[ThemeViewModel::class.java]
        Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}

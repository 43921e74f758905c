package orderlist

import dagger.internal.Preconditions
import android.content.Context
import androidx.appcompat.app.e_2
import app.theme.state.ThemeViewModel
import app.contract.AppComponent
import app.settings3.Marker
import app.viewmodel.ViewModelFactory
import loyalty.levels2.LoyaltyLevelMapper
import app.orderhistory.di.ComponentHolder
import app.orderhistory.di.ComponentHolderImpl
import ru.av.feature.orderhistory.screens.list.host.view.OrderListHostFragment

class OrderListViewModelProvider(
    @JvmField
    val dependencies: ComponentHolder,
    @JvmField
    val fragment: OrderListHostFragment,
    @JvmField
    val navController: Marker
) : DiscountView {
    fun getContext(): Context {
        // This assumes the holder is a ComponentHolderImpl; any other implementation throws
        // ClassCastException.
        return (dependencies as ComponentHolderImpl).context
    }

    fun createViewModel(): ThemeViewModel {
        val deepLinkUseCase = ((dependencies as ComponentHolderImpl).component as AppComponent).getLoyaltyLevelMapper()
        Preconditions.checkNotNull(deepLinkUseCase)
        val loyaltyLevelMapper = LoyaltyLevelMapper(deepLinkUseCase)
        // The factory receives the fragment, the mapper and the navigation marker so the view
        // model can be built with them.
        val factory: ViewModelFactory = ViewModelFactory(fragment, loyaltyLevelMapper, navController)
        val vm: e_2 = e_2(fragment.viewModelStore, factory, 0)
        // The result is cast to ThemeViewModel; the factory must produce that type.
        val viewModel: ThemeViewModel = vm.m(ThemeViewModel::class.java) as ThemeViewModel
        Preconditions.checkNotNull(viewModel)
        return viewModel
    }
}

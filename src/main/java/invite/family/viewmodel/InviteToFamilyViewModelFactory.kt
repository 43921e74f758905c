/*
 * Creates the invite-to-family view model from the screen's dependencies. createViewModel pulls
 * the privileges use case and the order repository out of the screen component, builds the mapper,
 * button-text provider and InviteToFamily use case around them, and passes everything with the
 * error handler into a shared view model factory. It then obtains the view model through the
 * fragment's own view model store. dependencies must be a ScreenComponentImpl whose loyalty
 * dependencies are LoyaltyDependencies, or the casts throw.
 */
package invite.family.viewmodel

import androidx.lifecycle.y_2
import app.anniversary.di.ScreenViewModelFactory
import app.effects2.ErrorHandler
import coredi.CoreComponent
import errorhandlerdi.ErrorHandlerProviderFactory
import familydomain.GetFamilyPrivileges
import familydomain.InviteToFamily
import familyinvite.InviteToFamilyViewModel
import familymapping.PrivilegeToAdvantageInfoMapper
import invitetext.ButtonTextProvider
import loyaltyapi.LoyaltyDependencies
import loyaltydi.ScreenComponent
import loyaltydi.ScreenComponentImpl
import ru.av.feature.loyalty.screens.family.invite.view.InviteToFamilyFragment
import screennavigation.ScreenNavController

class InviteToFamilyViewModelFactory(
    @JvmField
    val contextProvider: CoreComponent,
    @JvmField
    val dependencies: ScreenComponent,
    @JvmField
    val fragment: InviteToFamilyFragment,
    @JvmField
    val viewModelStoreOwner: y_2,
    @JvmField
    val navController: ScreenNavController
) : InviteToFamilyComponent {

    /**
     * Built once, when this object is constructed, from contextProvider; each createViewModel call
     * reads the handler from it.
     */
    @JvmField
    var errorHandlerProvider = uf.c_2.b(ErrorHandlerProviderFactory.create(contextProvider))

    override fun createViewModel(): InviteToFamilyViewModel {
        val screenComponent = dependencies as ScreenComponentImpl
        val getFamilyPrivileges = screenComponent.getFamilyPrivilegesProvider.get() as GetFamilyPrivileges
        ya.d_2.g(getFamilyPrivileges)
        val privilegeMapper = PrivilegeToAdvantageInfoMapper()
        val orderRepository = (screenComponent.loyaltyDependencies as LoyaltyDependencies).orderRepository()
        ya.d_2.g(orderRepository)
        // The invite use case wraps the order repository taken from the loyalty dependencies.
        val inviteToFamily = InviteToFamily(orderRepository)
        val stateMapper = ButtonTextProvider()
        val errorHandler = errorHandlerProvider.get() as ErrorHandler
        // 5 selects the invite-to-family view model in the shared factory
        val factory = ScreenViewModelFactory(
            fragment,
            getFamilyPrivileges,
            privilegeMapper,
            navController,
            inviteToFamily,
            stateMapper,
            errorHandler,
            5
        )
        // The store comes from fragment, the same fragment that is also passed to the factory.
        val viewModelStore = fragment.viewModelStore
        val viewModel = androidx.appcompat.app.e_2(viewModelStore, factory, 0)
            .m(InviteToFamilyViewModel::class.java) as InviteToFamilyViewModel
        ya.d_2.h(viewModel)
        return viewModel
    }
}

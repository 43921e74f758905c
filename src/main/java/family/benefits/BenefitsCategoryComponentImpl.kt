package family.benefits

import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import app.benefits.category.BenefitsCategoryScreenArguments
import app.benefits.settings.BenefitsSettingsViewModel
import javax.inject.Provider as Provider2
import app.common2.Component
import app.common2.ScreenComponent
import app.effects2.ErrorHandler
import app.factories.ComponentFactory
import app.factory2.ViewModelFactory
import app.mapping.ResultMapper
import app.receipt.mapping.ReceiptMapper
import app.contract.AppComponent
import app.db.DefaultValues
import familybonus.BonusRepository
import familybonus.FamilyBonusRepository
import familybonus.GetConfirmedFamilyMembersUseCase
import filters.FilterValueMapper
import app.common2.TypedHolder
import mapping2.ZenreToMapper
import mappers.FamilyMemberItemMapper
import ru.av.feature.loyalty.screens.family.benefits.category.view.BenefitsCategoryFragment
import temporal.query.DateTimeQuery

/**
 * Each read of viewModel builds a new set of mappers and use cases. dependencies must be a
 * ScreenComponent whose appComponent is an AppComponent, or the first access throws
 * ClassCastException.
 */
public class BenefitsCategoryComponentImpl(
    public val coreComponent: DateTimeQuery,
    public val dependencies: Component,
    public val fragment: BenefitsCategoryFragment,
    public val arguments: BenefitsCategoryScreenArguments,
) : BenefitsCategoryComponent {

    /**
     * Created once per component instance and read on every viewModel access, so all view models
     * built here share it.
     */
    public var errorHandlerProvider: Provider2<ErrorHandler> = DoubleCheck.provider(
        ComponentFactory.of(coreComponent)
    )

    // Builds the dependencies and fetches the view model from the fragment's store on every access.
    override val viewModel: BenefitsSettingsViewModel
        get() {
            // Each of the three mappers below gets its own FamilyMemberItemMapper, all built with
            // the same 12. None of them is shared.
            val context = (dependencies as ScreenComponent).context()
            val default = FamilyMemberItemMapper(context, 12)
            val zenreToMapper = ZenreToMapper(default)
            val context2 = (dependencies as ScreenComponent).context()
            val emptyReviews = FamilyMemberItemMapper(context2, 12)
            val receiptMapper = ReceiptMapper(emptyReviews, DefaultValues())
            val context3 = (dependencies as ScreenComponent).context()
            val default2 = FamilyMemberItemMapper(context3, 12)
            val listMapper = TypedHolder(default2)
            // Argument order is fixed: instant-pay mapper, receipt mapper, then list holder.
            var resultMapper = ResultMapper(zenreToMapper, receiptMapper, listMapper)

            // The repository is fetched again for each of the three use cases below, so each one
            // receives its own lookup result.
            val orderRepository = ((dependencies as ScreenComponent).appComponent as AppComponent).orderRepository()
            Preconditions.checkNotNull(orderRepository)
            val getConfirmedFamilyMembersUseCase = GetConfirmedFamilyMembersUseCase(orderRepository)
            val appComponent = (dependencies as ScreenComponent).appComponent
            val orderRepository2 = (appComponent as AppComponent).orderRepository()
            Preconditions.checkNotNull(orderRepository2)
            val updateFamilyMemberBonusPermissionUseCase = BonusRepository(orderRepository2)
            val orderRepository3 = (appComponent as AppComponent).orderRepository()
            Preconditions.checkNotNull(orderRepository3)
            val clearFamilyMemberBonusPermissionsUseCase = FamilyBonusRepository(orderRepository3)
            val bonusesMapper = FilterValueMapper()
            val errorHandler = errorHandlerProvider.get()
            // The factory takes the mappers, use cases and handler built above, plus 3.
            val result = androidx.appcompat.app.e_2(
                fragment.viewModelStore,
                ViewModelFactory(
                    fragment,
                    arguments,
                    resultMapper,
                    getConfirmedFamilyMembersUseCase,
                    updateFamilyMemberBonusPermissionUseCase,
                    clearFamilyMemberBonusPermissionsUseCase,
                    bonusesMapper,
                    errorHandler,
                    3
                ),
                0
            ).m(BenefitsSettingsViewModel::class.java)
            Preconditions.checkNotNull(result)
            return result
        }
}

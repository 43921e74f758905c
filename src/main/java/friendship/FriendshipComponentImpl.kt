package friendship

import dagger.internal.Preconditions
import dagger.internal.DoubleCheck
import androidx.appcompat.app.e_2
import androidx.emoji2.text.q_2
import javax.inject.Provider as Provider2
import app.common.html.HtmlNodeVisitor
import app.common2.Component
import app.common2.ScreenComponent
import app.deeplink.ModelMappersKt
import app.effects2.ErrorHandler
import app.factories.ComponentFactory
import app.factory2.ViewModelFactory
import app.mapping.ResultMapper
import app.contract.AppComponent
import dates.DateFormats
import levelmapping.LevelsMapper
import loyalty.levels.LevelsViewModel
import loyaltylevels.ObserveLoyaltyLevelsUseCase
import mapper.style.StyledTextMapper
import navigation.HasFrag
import privilege.PrivilegeParams
import ru.av.feature.loyalty.screens.friendship.view.FriendshipFragment
import app.model2.FriendshipScreenArguments
import temporal.query.DateTimeQuery

/**
 * dependencies must be a ScreenComponent whose appComponent is an AppComponent, or reading
 * viewModel throws ClassCastException. Every access builds a new dependency set.
 */
public class FriendshipComponentImpl(
    public val coreComponent: DateTimeQuery,
    public val dependencies: Component,
    public val fragment: FriendshipFragment,
    public val arguments: FriendshipScreenArguments,
    public val navController: HasFrag,
) : FriendshipComponent {

    public var errorHandlerProvider: Provider2<ErrorHandler> = DoubleCheck.provider(
        ComponentFactory.of(coreComponent)
    )

    // Builds the dependencies and fetches the view model from the fragment's store on every access.
    override val viewModel: LevelsViewModel
        get() {
            val screenProvider = (dependencies as ScreenComponent).screenProvider()
            val linkedProducts = ((dependencies as ScreenComponent).appComponent as AppComponent).loyaltyRepository()
            Preconditions.checkNotNull(linkedProducts)
            val observeLoyaltyLevelsUseCase = ObserveLoyaltyLevelsUseCase(linkedProducts)
            val priviledge = (dependencies as ScreenComponent).appComponent as AppComponent
            // Read through a provider on every access, not stored on the component.
            val privilegeRepository = priviledge.privilegeRepositoryProvider.get()
            Preconditions.checkNotNull(privilegeRepository)
            val privilegesUseCase = PrivilegeParams(privilegeRepository)
            val context = (dependencies as ScreenComponent).context()
            val context2 = (dependencies as ScreenComponent).context()
            val default = q_2(context2, 10)
            // This LevelsMapper receives the q_2 instance. The one at 143 receives the month-name
            // date format and is used only inside resultMapper.
            val levelsMapper = LevelsMapper(context, default)
            val styledTextMapper = StyledTextMapper()
            val modelMappers = ModelMappersKt()
            val createFormat = DateFormats.stringMonthFormat()
            val context3 = (dependencies as ScreenComponent).context()
            val default2 = LevelsMapper(context3, createFormat)
            var resultMapper = ResultMapper(styledTextMapper, modelMappers, default2)
            val result2 = (dependencies as ScreenComponent).context()
            // Wraps the styled-text, model and date mappers together with a separate context
            // lookup.
            val shortPrivilegesMapper = HtmlNodeVisitor(resultMapper, result2)
            // navController and screenProvider go to the factory directly and are not used by any
            // mapper.
            val result = e_2(
                fragment.viewModelStore,
                ViewModelFactory(
                    fragment,
                    arguments,
                    navController,
                    screenProvider,
                    observeLoyaltyLevelsUseCase,
                    privilegesUseCase,
                    levelsMapper,
                    shortPrivilegesMapper,
                    4
                ),
                0
            ).m(LevelsViewModel::class.java)
            Preconditions.checkNotNull(result)
            return result
        }
}

package app.createreview

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.catalog.navigation.ModerationRuleScreen
import app.common2.TypedHolder
import events.EventHandler
import app.lambdas2.DispatchLambda
import app.nav.BaseViewModel
import app.module.EffectFlow
import app.module.Registrar
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.processing2.ProcessorDispatcher
import app.product.effects.ProductEffectRouter
import app.screen.provider.ScreenProvider
import app.settings3.Marker
import app.store3.LifecycleHolder
import app.store3.ReducerStore
import review.arguments.CreateReviewScreenArguments

class CreateReviewViewModel(
    @Suppress("UNUSED_PARAMETER") savedStateHandle: SavedStateHandle,
    val args: CreateReviewScreenArguments,
    val navController: Marker,
    val createReviewUseCase: TypedHolder,
    val reviewEventAcceptor: ProcessorDispatcher,
    val screenProvider: ScreenProvider,
) : BaseViewModel(), EventHandler<MarkdownInfoItemUiModel>, Registrar<BaseQuestViewHolder>,
    LifecycleHolder<CreateReviewFragmentState> {

    val effects = ProductEffectRouter()
    /**
     * The state starts with no rating, an empty comment, the send button disabled and no loading.
     */
    val stateHolder = ReducerStore(
        initialState = CreateReviewFragmentState(rating = 0, comment = "", false, false),
    )

    override fun addListener(reducer: (CreateReviewFragmentState) -> CreateReviewFragmentState) {
        stateHolder.addListener(reducer)
    }

    override fun register(effect: BaseQuestViewHolder) {
        effects.sendEffect(effect)
    }

    override fun onAction(action: MarkdownInfoItemUiModel) {
        handleAction(action)
    }

    override fun removeListener(block: (CreateReviewFragmentState) -> Unit) {
        stateHolder.removeListener(block)
    }

    override fun getComponent(): EffectFlow = effects.effectFlow()

    override fun getLifecycle(): LiveData<CreateReviewFragmentState> = stateHolder.stateHolder.state

    /**
     * Most actions change state through reducers added with addListener, and actions not matched
     * here do nothing.
     */
    fun handleAction(action: MarkdownInfoItemUiModel) {
        when (action) {
            is FarmerInfoUiModel -> {
                addListener(DispatchLambda(16, this, action))
            }

            is SaveWritingData -> {
                register(EmptyReviewsUiModel.Success)
                addListener(DispatchLambda(17, this, action))
            }

            AdditionalOptionsListUiModel.CancelWritingNegativeClick -> {
                // The handler receives a state, and mode 0 emits CancelWriting carrying that
                // state's comment.
                removeListener(ReviewStateHandler(this, 0))
            }

            AdditionalOptionsListUiModel.CancelWritingPositiveClick -> {
                // Mode 2 takes the send path in ReviewStateHandler and posts the review unless the
                // state is loading.
                removeListener(ReviewStateHandler(this, 2))
            }

            AdditionalOptionsListUiModel.ShowModerationRule -> {
                (navController as AppRouter).launch(
                    ModerationRuleScreen(),
                    BottomSheet(nestedScroll = true, fullHeight = true),
                    false,
                )
            }
        }
    }

}

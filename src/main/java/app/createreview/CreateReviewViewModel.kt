/*
 * View model of the review form: actions from the fragment turn into state reducers handed to
 * stateHolder and effects sent through effects, which the fragment reads as LiveData and an
 * EffectFlow. Rating and comment changes update state, the cancel-prompt answers pass a
 * ReviewStateHandler to removeListener, which either restores the saved comment or sends the
 * review, and the moderation link opens a full-screen bottom sheet.
 */
package app.createreview

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.catalog.navigation.ModerationRuleScreen
import app.events2.Action2
import app.events2.EventHandler
import app.nav.BaseViewModel
import app.module.EffectFlow
import app.module.Registrar
import app.navigation2.AppRouter
import app.navigation2.BottomSheet
import app.processing2.ReviewEventPublisher
import app.memory.ProductRepository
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
    val createReviewUseCase: ProductRepository,
    val reviewEventAcceptor: ReviewEventPublisher,
    val screenProvider: ScreenProvider,
) : BaseViewModel(), EventHandler, Registrar<BaseQuestViewHolder>,
    LifecycleHolder<CreateReviewFragmentState> {

    /**
     * getComponent and effectFlow both return this router's flow.
     */
    val effects = ProductEffectRouter()
    val stateHolder = ReducerStore(
        initialState = CreateReviewFragmentState(rating = 0, comment = "", false, false),
    )

    override fun addListener(reducer: (CreateReviewFragmentState) -> CreateReviewFragmentState) {
        stateHolder.addListener(reducer)
    }

    override fun register(effect: BaseQuestViewHolder) {
        effects.sendEffect(effect)
    }

    override fun handle(action: Action2) {
        // Only MarkdownInfoItemUiModel actions are accepted; other Action2 types fail the cast.
        handleAction(action as MarkdownInfoItemUiModel)
    }

    override fun removeListener(block: (CreateReviewFragmentState) -> Unit) {
        stateHolder.removeListener(block)
    }

    override fun getComponent(): EffectFlow = effects.effectFlow()

    override fun getLifecycle(): LiveData<CreateReviewFragmentState> = stateHolder.getLifecycle()

    fun effectFlow(): EffectFlow = effects.effectFlow()

    fun handleAction(action: MarkdownInfoItemUiModel) {
        when (action) {
            // A review is sent once it has stars.
            is FarmerInfoUiModel -> {
                // For example rating 4 enables sending, rating 0 disables it.
                addListener { it.copy(rating = action.rating, isSendButtonEnabled = action.rating > 0) }
            }

            is SaveWritingData -> {
                // Success is sent before the comment is stored; the observer hides the keyboard on
                // it.
                register(EmptyReviewsUiModel.Success)
                addListener { it.copy(comment = action.text) }
            }

            AdditionalOptionsListUiModel.CancelWritingNegativeClick -> {
                // Mode 0 registers CancelWriting with the state's comment, which resets the edit
                // field.
                removeListener { ReviewStateHandler(this, 0)(it) }
            }

            AdditionalOptionsListUiModel.CancelWritingPositiveClick -> {
                // Mode 2 sends the review unless one is already loading.
                removeListener { ReviewStateHandler(this, 2)(it) }
            }

            AdditionalOptionsListUiModel.ShowModerationRule -> {
                (navController as AppRouter).launch(
                    ModerationRuleScreen(),
                    BottomSheet(fullScreen = true),
                    false,
                )
            }
        }
    }

}

package ru.av.feature.loyalty.screens.friendship.view

import android.os.Bundle
import android.view.View
import androidx.annotation.DimenRes
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import adapters.ViewHolderFactory
import app.ui.adapter2.ViewTypeAdapter
import app.fenvatix.FragmentArgument
import com.bumptech.glide.d_2
import com.faltenreich.skeletonlayout.SkeletonLayout
import androidx.core.content.ContextCompat
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import checks.NullChecks
import effects.EffectsPublisher
import effects.effects
import errorhandling.ErrorHandlerDelegateFactory
import errors.ErrorHandlerDelegate
import ru.av.core.viewbindingpropertydelegate.viewBinding
import extensions.ViewInsets
import delivery.timeslots.view.FactoryLambda
import friendship.FriendshipComponentImpl
import friendship.presentation.FriendshipActionMapper
import friendshipview.FriendshipObserver
import kotlin.LazyThreadSafetyMode
import lambdas.LoyaltyLambdas
import levelactions.LevelActionMapper
import loyalty.levels.LevelsViewModel
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentFriendshipBinding
import ru.av.vkusomania.R
import screens.SearchScreen
import shimmer2.ShimmerAdapterSwitcher
import com.faltenreich.skeletonlayout.SkeletonConfig as ShimmerConfig
import app.store3.LifecycleHolder
import app.util.view.ViewUtils2

class FriendshipFragment :
    BaseFragment(R.layout.fragment_friendship, R.id.coordinatorFriendship),
    SearchScreen {

    /**
     * These lateinit fields are set only in onViewCreated. Reading one earlier throws
     * UninitializedPropertyAccessException, and each is replaced when the view is recreated.
     */
    lateinit var stateProvider: LifecycleHolder
    override lateinit var actionProcessor: EventHandler
    lateinit var effectsPublisher: EffectsPublisher
    lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    lateinit var cardsBlocksAdapter: ViewTypeAdapter
    lateinit var levelActionMapper: LevelActionMapper

    lateinit var privilegesSkeleton: ShimmerAdapterSwitcher
    lateinit var headerSkeleton: SkeletonLayout

    /**
     * NONE skips locking, so this value must only be read from one thread, here the main thread in
     * lifecycle callbacks.
     */
    private val dependencies by lazy(LazyThreadSafetyMode.NONE, FactoryLambda(this, 25))

    val screenArguments by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentArgument(6, this, "ru.av.feature.loyalty.screens.friendship.view.ARGUMENTS")
    )

    val binding: FragmentFriendshipBinding by viewBinding(LoyaltyLambdas(7),
        ViewBindingDelegates.emptyCallback
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the factory yields any other component type.
        val component = dependencies as FriendshipComponentImpl
        // createViewModel is resolved by the declared type of each target, so the same call fills
        // each of these three fields with its own type.
        stateProvider = component.createViewModel()
        actionProcessor = component.createViewModel()
        effectsPublisher = component.createViewModel()
        val childManager = component.fragment.childFragmentManager
        // Fails here, before the error handler is built, if the child fragment manager was not
        // provided.
        NullChecks.checkProvided(childManager)
        val viewModelDelegate = component.viewModelDelegateProvider.get()
        errorHandlerDelegate = ErrorHandlerDelegateFactory.create(
            component.errorHandlerModule,
            childManager,
            viewModelDelegate
        )
        val viewHolderFactory = ViewHolderFactory(6)
        val levelsViewModel: LevelsViewModel = component.createViewModel()
        cardsBlocksAdapter = ViewTypeAdapter(viewHolderFactory, levelsViewModel)
        levelActionMapper = LevelActionMapper()

        binding.apply {
            ViewInsets.applyInsets(coordinatorFriendship, LoyaltyLambdas.friendshipInsets)

            privilegesHeader.setActionProcessor(
                CarouselActionHandler(
                    base = actionProcessor,
                    mapper = LoyaltyLambdas.privilegesHeaderMapper,
                )
            )

            levelProgressBar.apply {
                setActionProcessor(
                    CarouselActionHandler(
                        base = this@FriendshipFragment.actionProcessor,
                        mapper = FriendshipActionMapper(levelActionMapper),
                    )
                )
                // Keeps the progress bar from scrolling to the current level whenever new data
                // arrives.
                scrollToCurrentOnUpdate = false
            }

            recyclerPrivileges.apply {
                adapter = cardsBlocksAdapter
                val dividerConfig = DividerConfig(context.resources)
                // Item spacing comes from benefits_items_spacing, resolved through the list's own
                // resources.
                dividerConfig.spacing(dividerConfig.dimen(R.dimen.benefits_items_spacing))
                addItemDecoration(DividerItemDecoration(dividerConfig))
            }

            privilegesSkeleton = d_2.g(
                recyclerPrivileges,
                R.layout.item_privilege_skeleton,
                4,
                getShimmerConfig(radiusRes = R.dimen.corner_radius_40),
            )

            // getDimension returns pixels, so the radius already matches this screen's density.
            val frameRadius = requireActivity().resources.getDimension(R.dimen.corner_radius_20)
            ViewUtils2.applyCornerRadius(frameRadius, frameContainer, true, true, false, false)

            headerSkeleton = d_2.p(
                viewPrivilegesHeaderSkeleton,
                getShimmerConfig(radiusRes = R.dimen.corner_radius_8),
            )

            ViewUtils2.applyCornerRadius(braveLinView, R.dimen.corner_radius_20, 6)
            braveLinView.setActionProcessor(
                CarouselActionHandler(
                    base = actionProcessor,
                    mapper = LoyaltyLambdas.friendshipBraveLinMapper,
                )
            )
        }

        // Bound to viewLifecycleOwner, so observers stop at onDestroyView, are not stacked when
        // the view is recreated, and no update reaches a released binding.
        stateProvider.state.observe(viewLifecycleOwner, FriendshipObserver(this, 0))
        effectsPublisher.effects.observe(viewLifecycleOwner, FriendshipObserver(this, 1))
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    /**
     * Skeleton colours are fixed to grey_20 and skeleton_shimmer. Only the corner radius differs
     * per caller, e.g. corner_radius_40 for privilege items and corner_radius_8 for the header.
     */
    private fun getShimmerConfig(@DimenRes radiusRes: Int): ShimmerConfig {
        val baseColor = ContextCompat.getColor(requireContext(), R.color.grey_20)
        val cornerRadius = ViewUtils2.getDimension(radiusRes, requireContext())
        val highlightColor = ContextCompat.getColor(requireContext(), R.color.skeleton_shimmer)
        return ShimmerConfig(baseColor, cornerRadius, highlightColor, SkeletonLayout.e)
    }

    companion object
}

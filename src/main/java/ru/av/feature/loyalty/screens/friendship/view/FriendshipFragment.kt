/*
 * Shows the loyalty friendship screen, with its level bar, privileges header, privileges list and
 * error stub. onViewCreated builds the dependency component from the parcelable screen arguments
 * and takes the state holder, event handler, effects publisher and levels view model from it. It
 * then routes the actions of the level bar, header and stub through their mappers into the one
 * shared actionProcessor, and creates the shimmer skeletons for the list and header. Observation
 * of state and effects starts last, after every field and view has been set up.
 */
package ru.av.feature.loyalty.screens.friendship.view

import android.os.Bundle
import android.view.View
import androidx.annotation.DimenRes
import androidx.core.os.BundleCompat
import app.events2.Action2
import app.events2.CarouselActionHandler
import app.events2.EventHandler
import app.model2.FriendshipScreenArguments
import app.navigation5.ActionBase
import app.navigation5.ActionFirst
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.SkeletonLayout
import com.faltenreich.skeletonlayout.applySkeleton
import com.faltenreich.skeletonlayout.createSkeleton
import androidx.core.content.ContextCompat
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import checks.NullChecks
import effects.EffectsPublisher
import effects.effects
import errorhandling.ErrorHandlerDelegateFactory
import errors.ErrorHandlerDelegate
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import extensions.applyInsets
import friendship.FriendshipComponent
import friendship.FriendshipComponentImpl
import friendship.presentation.FriendshipActionMapper
import friendship.presentation.FriendshipStateObserver as FriendshipObserver
import kotlin.LazyThreadSafetyMode
import ru.av.feature.loyalty.screens.friendship.presentation.LevelActionMapper
import loyalty.levels.FriendshipResult
import loyalty.levels.LevelsViewModel
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentFriendshipBinding
import ru.av.vkusomania.R
import screens.SearchScreen
import com.faltenreich.skeletonlayout.SkeletonConfig
import app.store3.LifecycleHolder
import app.util.view.ViewUtils2

class FriendshipFragment :
    BaseFragment(R.layout.fragment_friendship, R.id.coordinatorFriendship),
    SearchScreen {

    /**
     * These lateinit fields are assigned only in onViewCreated; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateProvider: LifecycleHolder<FriendshipResult>
    override lateinit var actionProcessor: EventHandler
    lateinit var effectsPublisher: EffectsPublisher
    lateinit var errorHandlerDelegate: ErrorHandlerDelegate
    lateinit var cardsBlocksAdapter: PrivilegesAdapter
    lateinit var levelActionMapper: LevelActionMapper

    /**
     * Both skeletons stay null until onViewCreated creates them over the list and the header.
     */
    var privilegesSkeleton: Skeleton? = null
    var headerSkeleton: Skeleton? = null

    /**
     * Built on first access from this fragment and screenArguments, so the first read also parses
     * the arguments; NONE mode does no locking, so that first access must not race across threads.
     */
    private val dependencies: FriendshipComponent by lazy(LazyThreadSafetyMode.NONE) {
        FriendshipComponentImpl(this, screenArguments)
    }

    val screenArguments: FriendshipScreenArguments by lazy(LazyThreadSafetyMode.NONE) {
        // requireArguments throws if the fragment has no bundle, and the !! throws if nothing
        // parcelable is stored under this key.
        BundleCompat.getParcelable(requireArguments(), "ru.av.feature.loyalty.screens.friendship.view.ARGUMENTS", FriendshipScreenArguments::class.java)!!
    }

    /**
     * Binds the existing fragment view, so it is usable only between view creation and view
     * destruction.
     */
    val binding: FragmentFriendshipBinding by viewBinding(FragmentFriendshipBinding::bind,
        ViewBindingDelegates.emptyCallback
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lazy block always builds a FriendshipComponentImpl, so this cast cannot fail.
        val component = dependencies as FriendshipComponentImpl
        // Each createViewModel call takes its type from the property it is assigned to.
        stateProvider = component.createViewModel()
        actionProcessor = component.createViewModel()
        effectsPublisher = component.createViewModel()
        val childManager = component.fragment.childFragmentManager
        NullChecks.checkProvided(childManager)
        val viewModelDelegate = component.viewModelDelegateProvider.get()
        errorHandlerDelegate = ErrorHandlerDelegateFactory.create(
            null,
            childManager,
            viewModelDelegate
        )
        val levelsViewModel: LevelsViewModel = component.createViewModel()
        cardsBlocksAdapter = PrivilegesAdapter(levelsViewModel)
        levelActionMapper = LevelActionMapper()

        binding.apply {
            coordinatorFriendship.applyInsets(friendshipInsets)

            // Header actions pass through privilegesHeaderMapper before reaching the shared
            // actionProcessor; every action except ActionFirst maps to null.
            privilegesHeader.actionProcessor =
                CarouselActionHandler(
                    actionProcessor,
                    privilegesHeaderMapper,
                )

            levelProgressBar.apply {
                // The level bar's actions are translated by FriendshipActionMapper, which wraps
                // the fragment's levelActionMapper.
                actionProcessor =
                    CarouselActionHandler(
                        this@FriendshipFragment.actionProcessor,
                        FriendshipActionMapper(levelActionMapper),
                    )
                scrollToCurrentOnUpdate = false
            }

            recyclerPrivileges.apply {
                adapter = cardsBlocksAdapter
                val dividerConfig = DividerConfig(context.resources)
                // The spacing dimension is converted to pixels before it goes into the divider
                // decoration.
                dividerConfig.verticalSpacing = dividerConfig.pixels(R.dimen.benefits_items_spacing)
                addItemDecoration(DividerItemDecoration(dividerConfig))
            }

            // Lays a skeleton of 4 placeholder item_privilege_skeleton rows over the list, with
            // 40-radius corners.
            privilegesSkeleton = recyclerPrivileges.applySkeleton(
                R.layout.item_privilege_skeleton,
                4,
                getShimmerConfig(radiusRes = R.dimen.corner_radius_40),
            )

            val frameRadius = requireActivity().resources.getDimension(R.dimen.corner_radius_20)
            ViewUtils2.applyCornerRadius(frameContainer, frameRadius, true, true, false, false)

            headerSkeleton = viewPrivilegesHeaderSkeleton.createSkeleton(
                getShimmerConfig(radiusRes = R.dimen.corner_radius_8),
            )

            ViewUtils2.applyCornerRadius(braveLinView, R.dimen.corner_radius_20, true, true, false, false)
            braveLinView.actionProcessor =
                CarouselActionHandler(
                    actionProcessor,
                    friendshipBraveLinMapper,
                )
        }

        // Both observers are registered against viewLifecycleOwner inside onViewCreated, so each
        // recreated view registers its own pair.
        stateProvider.lifecycle.observe(viewLifecycleOwner, FriendshipObserver(this, 0)::onChanged)
        effectsPublisher.effects.observe(viewLifecycleOwner, FriendshipObserver(this, 1)::onChanged)
        errorHandlerDelegate.bindErrors(viewLifecycleOwner)
    }

    /**
     * Needs an attached context for the colours and the radius; only the base colour, highlight
     * colour and corner radius are customised, and every other value is the library default.
     */
    private fun getShimmerConfig(@DimenRes radiusRes: Int): SkeletonConfig {
        val baseColor = ContextCompat.getColor(requireContext(), R.color.grey_20)
        val cornerRadius = requireContext().resources.getDimension(radiusRes)
        val highlightColor = ContextCompat.getColor(requireContext(), R.color.skeleton_shimmer)
        return SkeletonConfig(baseColor, cornerRadius, SkeletonLayout.DEFAULT_SHIMMER_SHOW, highlightColor,
            SkeletonLayout.DEFAULT_SHIMMER_DURATION_IN_MILLIS, SkeletonLayout.DEFAULT_SHIMMER_DIRECTION, SkeletonLayout.DEFAULT_SHIMMER_ANGLE)
    }

    companion object {
        /** The screen keeps clear of the status bar. */
        val friendshipInsets: insets.InsetsBuilder.() -> Unit = { type(statusBars = true) { padding() } }

        /** The bar's back button; its other actions do nothing here. */
        val privilegesHeaderMapper: (Action2) -> Action2? = { action -> ActionFirst.takeIf { action as ActionBase == ActionFirst } }

        /** The error stub's button (its ScreenEvent) goes to the view model as it is, which loads again. */
        val friendshipBraveLinMapper: (Action2) -> Action2 = { action -> action }
    }
}

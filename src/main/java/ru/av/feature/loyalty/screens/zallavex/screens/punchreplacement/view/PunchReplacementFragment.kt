/*
 * Shows the screen for replacing a punch card. In onViewCreated it takes the state holder, action
 * processor, effect publisher and error handler from the lazily built component and observes state
 * and effects through PunchReplacementObserver while the view exists. bindReplaceCardViews puts
 * one card's image into two image views and its cost tag into a TagView. highlightSubstring
 * restyles the first occurrence of a string in built text. onReplaceClick forwards a navigation
 * effect to the action processor, so it may only run after onViewCreated has set it.
 */
package ru.av.feature.loyalty.screens.zallavex.screens.punchreplacement.view

import android.os.Bundle
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import processor.ActionProcessorHolder
import app.events2.ActionProcessor
import common.ArgumentsInitializer
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import checks.NullChecks
import effects.EffectsPublisher
import effects.effects
import errors.ErrorHandlerDelegate
import errorhandling.ErrorHandlerDelegateFactory
import app.mapping3.NavigationEffect
import app.punchcard.model.PunchCardUiModel
import punchreplacementcallbacks.PunchReplacementComponentInitializer
import app.di.factories.PunchReplacementObserver
import punchreplacementdi.PunchReplacementComponent
import punchreplacementdi.PunchReplacementComponentImpl
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentPunchReplacementBinding
import ru.av.vkusomania.R
import ru.av.widgets.tag.TagView
import app.store3.LifecycleHolder
import app.ui.text.StyledTextBuilder
import images.loadImage
import ru.av.feature.loyalty.screens.zallavex.widgets.setCostTag

internal class PunchReplacementFragment : BaseFragment(
    R.layout.fragment_punch_replacement,
), ActionProcessorHolder {

    private lateinit var stateProvider: LifecycleHolder<*>
    override lateinit var actionProcessor: ActionProcessor
    private lateinit var effectsPublisher: EffectsPublisher
    private lateinit var errorHandlerDelegate: ErrorHandlerDelegate

    /**
     * Built on first access in onViewCreated and kept for the fragment's lifetime, across
     * re-created views.
     */
    private val dependencies: PunchReplacementComponent by lazy(PunchReplacementComponentInitializer(this, 0))
    /**
     * Lazy without locking: read it from one thread only.
     */
    internal val args by lazy(
        LazyThreadSafetyMode.NONE,
        ArgumentsInitializer(
            9,
            this,
            "ru.av.feature.loyalty.screens.zallavex.screens.punchreplacement.view.PUNCH_REPLACEMENT_ARGS",
        ),
    )

    internal val binding: FragmentPunchReplacementBinding by viewBinding(
        FragmentPunchReplacementBinding::bind,
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException for any other component implementation, and these fields must
        // be filled before the observers below are registered.
        with(dependencies as PunchReplacementComponentImpl) {
            stateProvider = provideStateProvider()
            actionProcessor = provideActionProcessor()
            effectsPublisher = provideEffectPublisher()

            val fragmentManager = fragment.childFragmentManager
            NullChecks.checkNotNull(fragmentManager)
            errorHandlerDelegate = ErrorHandlerDelegateFactory.create(
                errorHandlerModule,
                fragmentManager,
                errorHandlerProvider.get(),
            )
        }

        // Both observers and the error binding use viewLifecycleOwner, so they end with the view
        // and are set up again when it is re-created.
        stateProvider
            .lifecycle
            .observe(viewLifecycleOwner, PunchReplacementObserver(this, 0))

        effectsPublisher
            .effects
            .observe(viewLifecycleOwner, PunchReplacementObserver(this, 1)::onChanged)

        errorHandlerDelegate
            .bindErrors(viewLifecycleOwner)
    }

    /** The replace button's tap (the merged ClickActionListener's kind 18, moved here). */
    fun onReplaceClick() {
        // Relies on actionProcessor having been set in onViewCreated; an earlier tap would throw
        // UninitializedPropertyAccessException.
        actionProcessor.handle(NavigationEffect.subscribe)
    }


    companion object {

        /**
         * Both image views load the same imageUrl, but only the second shows the ic_24_image
         * placeholder while loading. The cost tag is drawn by setCostTag from the widgets package.
         */
        fun PunchCardUiModel.bindReplaceCardViews(
            ivPunchReplaceCard: AppCompatImageView,
            ivPunchToReplaceCard: AppCompatImageView,
            tagViewPunchCost: TagView,
        ) {
            ivPunchReplaceCard.loadImage(url = imageUrl)
            ivPunchToReplaceCard.loadImage(
                url = imageUrl,
                placeholder = R.drawable.ic_24_image,
            )
            tagViewPunchCost.setCostTag(costTag)
        }

    }

    /**
     * A member extension, so it can call requireContext, which throws if the fragment is not
     * attached.
     */
    fun StyledTextBuilder.highlightSubstring(
        substring: String,
    ) {
        // Only the first match is styled: in "Replace card", "card" starts at 8 and the span
        // covers 8 up to 12.
        val substringStart = indexOf(substring)

        // Without this check, a missing substring would pass a negative start to setSpan; instead
        // the text stays unstyled.
        if (substringStart < 0) return

        setSpan(
            TextAppearanceSpan(
                requireContext(),
                R.style.Text_AzbukaVkusa_Regular_Header_M_Punch_Replacement,
            ),
            substringStart,
            substringStart + substring.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }

}

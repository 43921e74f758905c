/*
 * Draws the splash background from state, with three outcomes: nothing, a fullscreen image loaded
 * from the config URL, or the static logo. onViewCreated takes the state holder, event handler and
 * effect registrar from a provider cast to its implementation. It pads the loyalty card for the
 * top inset and styles the error stub white with accent button text. The stub's action is routed
 * through the event handler as SplashAction.Retry. It then observes state and effects on the view
 * lifecycle, and every state is passed to observeSplashConfig.
 */
package ru.av.feature.splash.screens.splash.view

import app.events2.CarouselActionHandler
import app.events2.EventHandler
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import app.module.Registrar
import images.loadImage
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.ViewBindingDelegates
import ru.av.vkusomania.databinding.FragmentSplashBinding
import ru.av.vkusomania.R
import search.SearchScreen
import splashanimation.SplashAnimator
import banner.PersistentSplashConfig
import splashdi.SplashComponentProvider
import splashdi.SplashComponentProviderImpl
import app.store3.LifecycleHolder
import uikit.applyInsets
import uikit.colorFromResource
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import kotlin.LazyThreadSafetyMode

internal class SplashFragment :
    BaseFragment(R.layout.fragment_splash, topViewId = null),
    SearchScreen {
    private lateinit var stateProvider: LifecycleHolder<SplashState>
    /**
     * Public lateinit assigned in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionProcessor: EventHandler
    private lateinit var effectsPublisher: Registrar<*>
    /**
     * A fresh animator is created on each onViewCreated.
     */
    private lateinit var staticSplashAnimator: SplashAnimator
    /**
     * Created on first access, in onViewCreated, and kept for the fragment's lifetime.
     */
    private val splashComponentProvider: SplashComponentProvider by lazy {
        SplashComponentProvider.create(this)
    }
    private val splashArguments by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getParcelable<Parcelable>(
            "ru.av.feature.splash.screens.splash.view.SPLASH_ARGUMENTS_KEY",
        )
    }
    private val binding: FragmentSplashBinding by viewBinding(
        { fragment: SplashFragment -> FragmentSplashBinding.bind(fragment.requireView()) },
        ViewBindingDelegates.emptyCallback,
    )

    override fun onViewCreated(
        v: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(v, savedInstanceState)

        val component = splashComponentProvider as SplashComponentProviderImpl
        this.stateProvider = component.viewModel()
        this.actionProcessor = component.viewModel()
        this.effectsPublisher = component.viewModel()
        this.staticSplashAnimator = SplashAnimator()

        // Top padding keeps the loyalty card below the status bar.
        applyInsets(binding.loyaltyCardView) { view, insets ->
            view.updatePadding(top = insets.top)
        }

        binding.run {
            // Wraps the fragment's event handler; the lambda supplies SplashAction.Retry as the
            // action sent from the error stub.
            this.errorDownStubView.actionProcessor =
                CarouselActionHandler(this@SplashFragment.actionProcessor) { SplashAction.Retry }
            with(this.errorDownStubView) {
                setIconTintResource(R.color.white_100)
                setTitleColorResource(R.color.white_100)
                setTextColorResource(R.color.white_100)
                setButtonTextColorResource(R.color.accent_secondary)
                // setButtonTint takes a ColorStateList, so the resolved white color is wrapped in
                // a single-color list.
                setButtonTint(ColorStateList.valueOf(colorFromResource(R.color.white_100, context)))
            }
        }

        // Each state redraws the background from both fields, so the views always reflect the
        // latest state.
        stateProvider.getLifecycle().observe(viewLifecycleOwner) { state ->
            observeSplashConfig(state.animateBackground, state.splashConfig)
        }
        effectsPublisher.component.observe(viewLifecycleOwner) { effect ->
            when (effect) {
                SplashEffect.FeatureSort -> {
                }
            }
        }
    }

    /**
     * Example: animateBackground false hides all three views whatever the config; true with a
     * config shows only the fullscreen image; true with null shows only the logo. The Lottie view
     * is hidden in every branch.
     */
    fun observeSplashConfig(
        animateBackground: Boolean,
        splashConfig: PersistentSplashConfig?,
    ) {
        with(binding) {
            if (!animateBackground) {
                this.lottieAnimationView.isVisible = false
                this.imageViewAVLogo.isVisible = false
                this.imageViewFullscreenImage.isVisible = false
                // Early return skips the config branches, so a non-null config is ignored when
                // animation is off.
                return
            }
            if (splashConfig != null) {
                this.lottieAnimationView.isVisible = false
                this.imageViewAVLogo.isVisible = false
                this.imageViewFullscreenImage.isVisible = true
                val fullscreenImage = this.imageViewFullscreenImage
                with(staticSplashAnimator) {
                    // The URL is read from the config's nested config object; Uri.parse does not
                    // check that the string is well formed.
                    fullscreenImage.loadImage(uri = Uri.parse(splashConfig.config.url))
                }
            } else {
                this.lottieAnimationView.isVisible = false
                this.imageViewAVLogo.isVisible = true
                this.imageViewFullscreenImage.isVisible = false
            }
        }
    }

    companion object
}

/*
 * Shows one story's slides and sends every input to the page's view model through actionProcessor.
 * onViewCreated builds a new ExoPlayer, one presenter per background kind sharing the two content
 * views, and a timer controller over all of them. It then wires taps and long presses and the
 * observers for the view model's state, its effects and the presenters' playback. onResume and
 * onPause send resume and pause events, and onDestroyView stops the timer and frees the player
 * before the view goes.
 */
package ru.av.feature.stories.screens.talmetor.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.media3.exoplayer.ExoPlayer
import app.content.BackgroundType
import app.di.MainComponentImpl
import app.dialog.OnScreenPauseEvent
import app.dialog.OnScreenResumeEvent
import app.dialog.StoriesViewModel
import app.events2.ActionProcessor
import app.model2.StorySlidesScreenArguments
import app.navigation2.requireNavigationControllerAny
import app.player.ui.ImagePresenter
import app.player.ui.LongPressTouchListener
import app.player.ui.MediaPresenterBase
import app.player.ui.PlayerViewController
import app.player.ui.ProgressTimerController
import app.player.ui.StaticImagePresenter
import app.story2.TimerState
import buttonmapping.ButtonMapper
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.feature.stories.screens.stories.view.StoriesFragment
import ru.av.vkusomania.App
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.StorySlidesBinding
import slides.SlidesController
import story.holder.GetStorySlidesUseCase
import story.holder.MarkStorySlideAsViewedUseCase
import stories.talmetor.ui.StorySlidesClickListener
import stories.talmetor.ui.StorySlidesObserver

/**
 * A story's slides page (the key `TalmeTorScreen`, a page of the stories screen): the slide's background through the presenter
 * of its kind (image, GIF, video), the slides' progress bars and timer, the texts and button. A tap on the left half goes back
 * a slide, on the right half forward, a long press holds the slide; the page's view model turns the slides and asks the
 * stories screen for the next or previous story. Only the page shown is resumed, so only its timer runs.
 */
class StorySlidesFragment : BaseFragment(R.layout.story_slides), SlidesController {

    internal val binding by viewBinding(StorySlidesBinding::bind)

    /**
     * Read once, with no locking. The arguments are required, so a page built without them under
     * this key fails with a NullPointerException on the first read.
     */
    private val screenArguments by lazy(LazyThreadSafetyMode.NONE) {
        @Suppress("DEPRECATION")
        requireArguments().getParcelable<StorySlidesScreenArguments>(KEY_STORY_SLIDES_ARGUMENTS)!!
    }

    /**
     * ViewModelProvider keeps the view model for this fragment, so the initializer, and the
     * repository and use cases it builds, run only when no instance is stored yet. The cast to
     * StoriesFragment throws if the page has another parent.
     */
    private val viewModel by lazy {
        val graph = (requireContext().applicationContext as App).mainComponent.component() as MainComponentImpl
        ViewModelProvider(this, viewModelFactory {
            initializer {
                val repository = graph.viewedStorySlideRepositoryProvider.get()
                StoriesViewModel(
                    createSavedStateHandle(),
                    requireNavigationControllerAny(),
                    GetStorySlidesUseCase(repository),
                    MarkStorySlideAsViewedUseCase(repository),
                    (requireParentFragment() as StoriesFragment).pagingEventAcceptor,
                    screenArguments,
                    ButtonMapper(),
                )
            }
        })[StoriesViewModel::class.java]
    }

    /**
     * Set in onViewCreated; pauseSlides or resumeSlides called before then throws, because the
     * field is lateinit.
     */
    lateinit var actionProcessor: ActionProcessor
    internal lateinit var slideControllers: Map<BackgroundType, MediaPresenterBase>
    internal lateinit var slideTimerController: ProgressTimerController
    private var player: ExoPlayer? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionProcessor = ActionProcessor { action -> viewModel.handle(action) }
        // Inside also, player still means the field, because a new local is not in scope in its
        // own initializer. The field therefore keeps this player for onDestroyView.
        val player = ExoPlayer.Builder(requireContext()).build().also { player = it }
        binding.playerViewContent.player = player
        slideControllers = mapOf(
            BackgroundType.IMAGE to StaticImagePresenter().apply { imageView = binding.imageViewContent },
            BackgroundType.GIF to ImagePresenter().apply { imageView = binding.imageViewContent },
            BackgroundType.VIDEO to PlayerViewController().apply {
                // The left side is the presenter's property and the right side is the local player
                // built above.
                this.player = player
                playerView = binding.playerViewContent
                player.addListener(listener)
            },
        )
        slideTimerController = ProgressTimerController(actionProcessor).apply {
            presenters = slideControllers
            progressBarGroup = binding.progressBarGroup
        }
        with(binding) {
            // Every control gets the same listener class with its own kind number, plus the
            // fragment as the SlidesController it acts on.
            viewLeft.setOnClickListener(StorySlidesClickListener(this@StorySlidesFragment, 0))
            viewRight.setOnClickListener(StorySlidesClickListener(this@StorySlidesFragment, 1))
            button.setOnClickListener(StorySlidesClickListener(this@StorySlidesFragment, 2))
            imageViewClose.setOnClickListener(StorySlidesClickListener(this@StorySlidesFragment, 3))
            // The halves also take a touch listener, which sends the long-press hold through the
            // same action processor that the taps use.
            viewLeft.setOnTouchListener(LongPressTouchListener(actionProcessor))
            viewRight.setOnTouchListener(LongPressTouchListener(actionProcessor))
        }
        viewModel.lifecycle.observe(viewLifecycleOwner, StorySlidesObserver(this, 0))
        val effectObserver = StorySlidesObserver(this, 1)
        // State uses kind 0 above and effects kind 1, and every presenter's playback events share
        // one observer of kind 2.
        viewModel.component.observe(viewLifecycleOwner) { effectObserver.onChanged(it) }
        val playbackObserver = StorySlidesObserver(this, 2)
        slideControllers.values.forEach { presenter ->
            presenter.component.observe(viewLifecycleOwner) { playbackObserver.onChanged(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        resumeSlides()
    }

    override fun onPause() {
        // The pause event goes out before the fragment's own pause, the mirror of onResume, which
        // resumes after super.
        pauseSlides()
        super.onPause()
    }

    override fun pauseSlides() = actionProcessor.handle(OnScreenPauseEvent.instance)

    override fun resumeSlides() = actionProcessor.handle(OnScreenResumeEvent.instance)

    override fun onDestroyView() {
        // The timer stops before the presenters are cleared. The player is then released and the
        // field set to null, so each new view builds and owns its own player.
        slideTimerController.onTimerStateChanged(TimerState.STOPPED)
        slideControllers.values.forEach { it.clear() }
        player?.release()
        player = null
        super.onDestroyView()
    }

    companion object {
        /** The key `TalmeTorScreen` puts the arguments under. */
        private const val KEY_STORY_SLIDES_ARGUMENTS = "KEY_STORY_SLIDES_ARGUMENTS"
    }
}

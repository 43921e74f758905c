/*
 * A bottom search panel whose height moves between a minimum, half and three quarters of the
 * screen, showing a search field, a result list and an apply button. Each new `uiModel` refreshes
 * the children and then reapplies the current `sheetState`, so the panel state has the final say
 * over which children are visible. Vertical drags that the list cannot use are intercepted and
 * resize the panel directly. On release the panel either opens fully or collapses. List actions
 * and collapse events go out through `actionProcessor`.
 */
package ru.av.feature.deliverytypes.screens.taltarix.view.searchlocations

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.events2.Action2
import app.events2.EventHandler
import ru.av.vkusomania.databinding.ViewSearchLocationsBinding as LocationsListBinding
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import keyboard.hideKeyboard
import extensions.roundCorners
import extensions.applyInsets
import ru.av.vkusomania.R
import app.searchlocation.SearchAction
import app.searchlocation.SearchLocationsViewUiModel
import app.searchlocation.UiEvent
import app.search.ui.PanelState
import app.search.ui.SearchLocationsAdapter
import app.search.ui.SearchLocationsClickListener
import app.search.ui.SearchLocationsRunnable
import app.search.ui.SearchLocationsTextWatcher
import app.search.ui.SearchLocationsTouchListener
import textview.setDrawables

class SearchLocationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Setting a non-null model redraws every child; setting null keeps the current views as they
     * are.
     */
    var uiModel: SearchLocationsViewUiModel? = null
        set(value) {
            // Stored before `setupWithUiModel` runs, so the `this.uiModel` reads inside it see the
            // same object as the argument.
            field = value
            value?.let { setupWithUiModel(it) }
        }

    /**
     * Receives the list items' `SearchAction`s and `UiEvent.Collapse`; while it is null, these are
     * dropped.
     */
    var actionProcessor: EventHandler? = null

    private val binding: LocationsListBinding
    private val adapter: SearchLocationsAdapter
    private val maxHeight: Int
    private val loadingIndicator: Skeleton?
    private val halfHeight: Int
    private var initialHeight: Int = 0
    private var touchStartY: Float = 0f
    /**
     * Chooses the branch of `applyState`. It changes only through `expandAfterKeyboard`,
     * `collapse` and a touch release.
     */
    private var sheetState: PanelState = PanelState.Collapsed
    // The state that the next posted expand (SearchLocationsRunnable mode 1) applies.
    var pendingState: PanelState = PanelState.Collapsed
    /**
     * Stays 0 until the first model supplies its dimension, so a collapse before that shrinks the
     * panel to zero height.
     */
    private var minHeight: Int = 0
    private var heightAnimator: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_search_locations, this)

        // Binds the inflated children, failing on the first one that is missing
        binding = LocationsListBinding.bind(this)

        // Wraps `forwardAction` so that events raised by list items reach `actionProcessor`.
        adapter = SearchLocationsAdapter(EventHandler(::forwardAction))

        val screenHeight: Int = resources.displayMetrics.heightPixels
        binding.imageViewClear.visibility = GONE
        // With a 2000 px screen, `maxHeight` is 1500 and `halfHeight` is 1000.
        maxHeight = (screenHeight * 0.75f).toInt()
        halfHeight = (screenHeight * 0.5f).toInt()

        binding.editTextSearch.roundCorners(
            context.resources.getDimension(R.dimen.search_store_view_round_corners)
        )

        binding.recyclerViewLocations.adapter = adapter
        binding.recyclerViewLocations.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )

        binding.imageViewClear.setOnClickListener { binding.editTextSearch.text.clear() }
        binding.editTextSearch.setOnFocusChangeListener { _, hasFocus ->
            // Typing opens the panel fully once the keyboard is up.
            if (hasFocus) {
                pendingState = PanelState.FullExtended
                post(SearchLocationsRunnable(this, 1))
            }
        }
        binding.editTextSearch.addTextChangedListener(
            SearchLocationsTextWatcher(binding, this)
        )

        binding.root.applyInsets { type(statusBars = true) { padding() } }

        // Queued on the message loop, so it runs only after construction has finished.
        post(SearchLocationsRunnable(this, 1))

        val errorDrawable = ContextCompat.getDrawable(context, R.drawable.ic_16_alert)
        errorDrawable?.let {
            it.setTint(ContextCompat.getColor(context, R.color.alert_error))
        }
        binding.textWarning.setDrawables(errorDrawable)

        // Shows four placeholder rows of the address item layout over the list while `isLoading`
        // is true.
        loadingIndicator = binding.recyclerViewLocations.applySkeleton(
            R.layout.item_search_store_address,
            4
        )

        binding.recyclerViewLocations.setOnTouchListener(
            SearchLocationsTouchListener(context, binding)
        )

        binding.buttonBookmark.setOnClickListener(
            SearchLocationsClickListener(this, 0)
        )

        binding.progressButtonApply.setOnClickListener(
            SearchLocationsClickListener(this, 1)
        )
    }

    private fun missingViewException(id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    private fun setupWithUiModel(uiModel: SearchLocationsViewUiModel) {
        minHeight = resources.getDimension(uiModel.minHeightResId).toInt()
        with(binding.progressButtonApply) {
            // May be hidden again by `applyState` at the end of this method, depending on
            // `sheetState`.
            visibility = if (uiModel.isButtonApplyVisible) VISIBLE else GONE
        }
        val warningText = uiModel.warningText
        binding.textWarning.visibility = if (warningText != null) VISIBLE else GONE
        binding.textWarning.text = warningText
        binding.textViewHint.visibility = if (this.uiModel?.hintTextResId != null)
            VISIBLE else GONE
        this.uiModel?.hintTextResId?.let(binding.textViewHint::setText)

        uiModel.buttonApplyTextResId?.let(binding.progressButtonApply::setText)

        when (uiModel.isButtonApplyLoading) {
            true -> binding.progressButtonApply.startProgress()
            false -> binding.progressButtonApply.stopProgress()
        }
        // The commit callback runs once the new list is applied, so the scroll to the top lands on
        // the new first item.
        adapter.submitList(
            uiModel.displayedSearchedStores,
            Runnable { binding.recyclerViewLocations.scrollToPosition(0) }
        )

        when (uiModel.isLoading) {
            true -> loadingIndicator?.showSkeleton()
            false -> loadingIndicator?.showOriginal()
        }

        binding.editTextSearch.setHint(uiModel.searchEditTextHintResId)

        binding.buttonBookmark.visibility = if (uiModel.isBookmarkVisible) VISIBLE else GONE

        // `setText` also fires the text watcher registered in init. Moving the selection to the
        // end keeps the cursor after the restored text.
        this.uiModel?.searchText?.let {
            binding.editTextSearch.setText(it)
            binding.editTextSearch.setSelection(it.length)
        }
        // Reapplies the panel state over the visibility set above. For example, `FullExtended`
        // hides the apply button and warning again.
        applyState()
    }

    fun animateHeight(targetHeight: Int, duration: Long) {
        // Cancelling first leaves only one animator writing the height, so a drag never fights a
        // running 300 ms transition.
        heightAnimator?.cancel()
        // Starts from the current laid-out `height`, not from `layoutParams.height`.
        val animator: ValueAnimator = ValueAnimator.ofInt(height, targetHeight)
        heightAnimator = animator
        animator.addUpdateListener { layoutParams = layoutParams.apply { height = it.animatedValue as Int } }
        animator.duration = duration
        animator.start()
    }

    fun scrollToTop() {
        binding.recyclerViewLocations.scrollToPosition(0)
    }

    /** Opens the panel to [state] after [delay] ms, once the keyboard has changed the layout. */
    fun expandAfterKeyboard(state: PanelState, delay: Long) {
        postDelayed({
            sheetState = state
            applyState()
        }, delay)
    }

    /** Hands the result list's actions on as search actions (the merged forwarder's kind 2). */
    fun forwardAction(event: Action2) {
        // An event that is not a `SearchAction` throws `ClassCastException` here.
        actionProcessor?.handle(event as SearchAction)
    }

    fun collapse() {
        // The guard keeps repeated calls from resending `UiEvent.Collapse` or restarting the
        // animation.
        if (sheetState != PanelState.Collapsed) {
            sheetState = PanelState.Collapsed
            applyState()
            actionProcessor?.handle(UiEvent.Collapse)
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = event.rawY
                // Saved for the drag arithmetic in `onTouchEvent`.
                initialHeight = layoutParams.height
                super.onInterceptTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                val isDownGesture = event.rawY - touchStartY > 0
                // Steals the gesture only when the list is already at its top and the finger moves
                // down. Otherwise the list keeps its own scrolling.
                if (!binding.recyclerViewLocations.canScrollVertically(-1) && isDownGesture) {
                    return true
                }
                super.onInterceptTouchEvent(event)
            }
            else -> super.onInterceptTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
                val totalScrollDistance = event.rawY - touchStartY
                // Dragging up shrinks `rawY`, so the height grows. For example, 1500 − 300 = 1200
                // after a 300 px downward drag.
                val offset = initialHeight - totalScrollDistance.toInt()
                // Offsets outside minHeight..maxHeight are skipped, so the panel stops at the last
                // valid height instead of clamping.
                if (offset in minHeight..maxHeight) {
                    animateHeight(offset, 0L)
                }
                context.hideKeyboard(binding.editTextSearch)
                // Stops parent containers from taking the drag until the gesture ends.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                when {
                    // Ending above the start point opens the panel fully. Ending at or below it,
                    // including a tap with no movement, collapses it.
                    touchStartY > event.rawY -> {
                        sheetState = PanelState.FullExtended
                        applyState()
                    }
                    else -> collapse()
                }
                context.hideKeyboard(binding.editTextSearch)
                parent.requestDisallowInterceptTouchEvent(false)
            }
            else -> {
            }
        }
        // Consuming every event keeps MOVE, UP and CANCEL coming to this view for the whole
        // gesture.
        return true
    }

    fun applyState() {
        with(binding) {
            when (sheetState) {
                PanelState.Collapsed -> {
                    recyclerViewLocations.visibility = GONE
                    textWarning.visibility = if (uiModel?.warningText != null) VISIBLE else GONE
                    // The apply button returns only when the model both shows it and gives it a
                    // text.
                    progressButtonApply.visibility = if (this@SearchLocationsView.uiModel?.buttonApplyTextResId != null &&
                        this@SearchLocationsView.uiModel?.isButtonApplyVisible == true) VISIBLE else GONE
                    // Hides the keyboard only while the panel is visible.
                    if (visibility == VISIBLE) context.hideKeyboard(editTextSearch)
                    uiModel?.let { editTextSearch.setHint(it.searchEditTextHintResId) }
                    animateHeight(minHeight, 300L)
                }
                PanelState.FullExtended -> {
                    recyclerViewLocations.visibility = VISIBLE
                    progressButtonApply.visibility = GONE
                    textWarning.visibility = GONE
                    // Clears the hint while the list is open. The collapsed branch restores it
                    // from the model.
                    editTextSearch.hint = null
                    animateHeight(maxHeight, 300L)
                }
                PanelState.HalfExtended -> {
                    recyclerViewLocations.visibility = VISIBLE
                    textWarning.visibility = if (uiModel?.warningText != null) VISIBLE else GONE
                    progressButtonApply.visibility = if (this@SearchLocationsView.uiModel?.buttonApplyTextResId != null &&
                        this@SearchLocationsView.uiModel?.isButtonApplyVisible == true) VISIBLE else GONE
                    context.hideKeyboard(editTextSearch)
                    editTextSearch.hint = null
                    animateHeight(halfHeight, 300L)
                }
            }
        }
    }

}

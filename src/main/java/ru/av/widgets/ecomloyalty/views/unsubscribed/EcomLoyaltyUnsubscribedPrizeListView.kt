/*
 * Shows a swipeable carousel of prizes with a title and an "N of total" counter, all looked up
 * from an inflated layout. The init block binds the child views and throws a NullPointerException
 * naming the first one that is missing. It then installs the adapter and a dots page indicator,
 * and attaches a ListenableSnapHelper wrapped around a PagerSnapHelper. Assigning uiModel pushes
 * the title and prize list into the views. While the view is attached to a window, the helper's
 * position listener feeds onPrizeSelected, which rewrites the counter. currentCounter carries the
 * shown page across model updates.
 */
package ru.av.widgets.ecomloyalty.views.unsubscribed

import android.content.Context
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.carousel.ListenableSnapHelper
import app.carousel.PositionListener
import androidx.recyclerview.widget.PagerSnapHelper
import ru.av.vkusomania.databinding.ViewEcomUnsubscribedPrizeListBinding
import app.recyclerview.addPageIndicator
import app.ui.text.StyledTextBuilder

import androidx.viewbinding.ViewBindings
import com.google.android.material.textview.MaterialTextView

import dotsindicator.DotsIndicator

import kotlin.jvm.JvmOverloads

import prize.UnsubscribedPrizeItemUiModel
import prize.UnsubscribedPrizeListUiModel

import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R

class EcomLoyaltyUnsubscribedPrizeListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs, 0) {

    /**
     * Created once per view; each new model replaces its list through submitList rather than
     * creating a new adapter.
     */
    private val prizeAdapter = PrizeListAdapter()
    private val impressionTracker: ListenableSnapHelper = ListenableSnapHelper(PagerSnapHelper())
    /**
     * Kept in a field so that the exact instance added on attach can be removed on detach.
     */
    private val visibilityListener: PositionListener = PositionListener { position -> onPrizeSelected(position) }
    private val binding: ViewEcomUnsubscribedPrizeListBinding
    /**
     * Last value written by updateCounter; setupUiModel reuses it so a new model does not reset
     * the counter to 1.
     */
    private var currentCounter = 1

    /**
     * Assigning null only stores it; the title, list and counter keep whatever they showed before.
     */
    var uiModel: UnsubscribedPrizeListUiModel? = null
        set(value) {
            field = value
            if (value != null) {
                setupUiModel(value)
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_ecom_unsubscribed_prize_list, this)
        // Looks up the inflated child views; the first missing one is reported by its resource name
        binding = run {
            // missingId is advanced just before each lookup, so the exception names the first view
            // that was not found.
            var missingId = R.id.recyclerViewPrizes
            val recyclerViewPrizes: AvRecyclerView? = ViewBindings.findChildViewById(this, R.id.recyclerViewPrizes)
            if (recyclerViewPrizes != null) {
                missingId = R.id.textViewCounter
                val textViewCounter: MaterialTextView? = ViewBindings.findChildViewById(this, R.id.textViewCounter)
                if (textViewCounter != null) {
                    missingId = R.id.textViewTitle
                    val textViewTitle: MaterialTextView? = ViewBindings.findChildViewById(this, R.id.textViewTitle)
                    if (textViewTitle != null) {
                        return@run ViewEcomUnsubscribedPrizeListBinding.bind(this)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
        }
        with(binding) {
            recyclerViewPrizes.adapter = prizeAdapter
            val radius = resources.getDimensionPixelSize(R.dimen.page_indicator_default_radius)
            val itemMargin = resources.getDimensionPixelSize(R.dimen.spacings_8)
            val selectedDotColor = ContextCompat.getColor(context, R.color.grey_90)
            val dotColor = ContextCompat.getColor(context, R.color.grey_30)
            // getDimensionPixelSize rounds to whole pixels and yields at least 1 for a non-zero
            // size, while getDimensionPixelOffset on the next line truncates.
            val verticalPadding = resources.getDimensionPixelSize(R.dimen.ecom_loyalty_page_indicator_bottom_padding)
            val bottomOffset = resources.getDimensionPixelOffset(R.dimen.ecom_loyalty_page_indicator_bottom_offset)
            recyclerViewPrizes.addPageIndicator(DotsIndicator(itemMargin, radius, selectedDotColor, dotColor, verticalPadding, bottomOffset))
            impressionTracker.attachToRecyclerView(recyclerViewPrizes)
        }
        // uiModel is still null here, so the total falls back to the current value and the counter
        // reads 1, divider, 1.
        updateCounter(1)
    }

    private fun setupUiModel(model: UnsubscribedPrizeListUiModel) = with(binding) {
        textViewTitle.text = model.title
        prizeAdapter.submitList(model.prizes)
        // Redrawn so the total matches the new list size, for example currentCounter 3 with five
        // prizes gives 3, divider, 5.
        updateCounter(currentCounter)
    }

    // SelectionCallback's last kind, moved here: the counter is 1-based, position 0 shows 1.
    fun onPrizeSelected(position: Int) {
        val pos = position + 1
        updateCounter(pos)
    }

    /**
     * Styles only the current number with the counter text appearance, then appends the divider
     * string and the total; with no model or null prizes the total repeats the current number.
     */
    fun updateCounter(current: Int) = with(binding) {
        currentCounter = current
        textViewCounter.text = StyledTextBuilder().apply {
            appendStyled(
                text = current.toString(),
                span = TextAppearanceSpan(
                    context,
                    R.style.Text_AzbukaVkusa_Regular_Header_L_View_Counter
                )
            )
            append(resources.getString(R.string.ecom_missions_completed_counter_divider))
            append(uiModel?.prizes?.size?.toString() ?: current.toString())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on attach and removed on detach, so scrolling only updates the counter while
        // the view is in a window; each re-attach adds the listener again.
        impressionTracker.addListener(visibilityListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        impressionTracker.listeners.remove(visibilityListener)
    }
}

/*
 * Shows presents in a snapping horizontal carousel. Above it, a header shows the centred present's
 * description and a counter such as "2 / 5". Assigning presents submits them to the adapter and
 * fills the header from the first item. After that, a snap-position scroll listener refills the
 * header each time a different item becomes the centred one. The three header text views share one
 * colour, taken from the present being shown.
 */
package ru.av.widget.quest.view.presents

import android.content.Context
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.viewbinding.ViewBindings
import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import syleno.PresentUiModel
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import app.carousel.SnapBehavior
import app.carousel.SnapPositionListener
import app.ui.text.StyledTextBuilder
import device.info.FragmentArgsUtil

class QuestPresentsCarouselView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet, 0, 0) {
    /**
     * Holds the carousel title view. Its text is never set here, only its colour.
     */
    private val presentsCountTitle: AppCompatTextView
    private val presentDescription: AppCompatTextView
    private val presentsCount: AppCompatTextView
    private val presentAdapter = PresentsCarouselAdapter()

    /**
     * Assigning null leaves both the adapter and the header as they were. Assigning an empty list
     * clears the carousel but keeps the previous header text.
     */
    var presents: List<PresentUiModel>? = null
        set(value) {
            field = value
            value?.also {
                presentAdapter.submitList(it)
                it.firstOrNull()?.also { present ->
                    bindPresent(present, 1, it.size)
                }
            }
        }

    init {
        val scrollSnapHelper: SnapHelper = LinearSnapHelper()
        inflate(context, R.layout.view_presents_carousel, this)
        // The guidelines are looked up only so that a layout missing them fails at construction;
        // they are not kept afterwards.
        val guidelineEnd = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineEnd) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.guidelineEnd)
            )
        val guidelineStart = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineStart) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.guidelineStart)
            )
        val guidelineTop = ViewBindings.findChildViewById<android.view.View>(this, R.id.guidelineTop) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.guidelineTop)
            )
        val recyclerView = ViewBindings.findChildViewById<android.view.View>(this, R.id.recyclerViewQuestPresents) as AvRecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.recyclerViewQuestPresents)
            )
        val carouselTitle = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewCarouselTitle) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewCarouselTitle)
            )
        val presentDescription = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewPresentDescription) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewPresentDescription)
            )
        val presentsCount = ViewBindings.findChildViewById<android.view.View>(this, R.id.textViewPresentsCount) as AppCompatTextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.textViewPresentsCount)
            )
        this.presentsCountTitle = carouselTitle
        this.presentDescription = presentDescription
        this.presentsCount = presentsCount
        recyclerView.adapter = presentAdapter
        scrollSnapHelper.attachToRecyclerView(recyclerView)
        FragmentArgsUtil.bottomPaddingOffset(recyclerView, R.dimen.page_indicator_default_bottom_margin)
        val dividerConfig = DividerConfig(recyclerView.context.resources)
        val spacing = dividerConfig.toPixelSize(R.dimen.quest_presents_carousel_spacing)
        dividerConfig.left = spacing
        dividerConfig.right = spacing
        recyclerView.addItemDecoration(DividerItemDecoration(dividerConfig))
        // The listener reads presents when it fires, so it always uses the latest list. Example:
        // snapping to the third of five presents gives position 2, and the header shows 3 and 5.
        recyclerView.addOnScrollListener(
            SnapPositionListener(scrollSnapHelper, SnapBehavior.NOTIFY_ON_SCROLL, { position, _ ->
                presents?.also { presents ->
                    bindPresent(presents[position], position + 1, presents.size)
                }
            })
        )
    }

    /**
     * position is the 1-based number shown in the counter, and total is the list size. It is
     * public, so callers must keep position within 1..total themselves.
     */
    fun bindPresent(present: PresentUiModel, position: Int, total: Int) {
        // When descriptionTextColor is null, the colours from the previously bound present remain.
        present.descriptionTextColor?.also {
            this.apply {
                (presentsCountTitle as AppCompatTextView).setTextColor(it)
                (presentDescription as AppCompatTextView).setTextColor(it)
                (presentsCount as AppCompatTextView).setTextColor(it)
            }
        }
        this.apply {
            (presentDescription as AppCompatTextView).text = present.description
            // Only the current number gets the large header style. The divider and the total keep
            // the text view's own appearance.
            val countText = StyledTextBuilder()
            countText.appendStyled(
                position.toString(),
                TextAppearanceSpan(
                    context, R.style.Text_AzbukaVkusa_Regular_Header_L
                )
            )
            countText.append(resources.getString(R.string.quest_presents_count_divider))
            countText.append(total.toString())
            (presentsCount as AppCompatTextView).text = countText
        }
    }
}

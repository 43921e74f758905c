package ru.av.widgets.expandablechipgroup

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation

import androidx.activity.n_2
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes

import ci.j0_2

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import events.EventHandler

import attrs.ExpandableChipAttrs

import app.ui.common.DeferredAction

import app.runner.TaskRunnable

import app.ui.events.LambdaDispatcher

import ia.h_2

import viewutils.dpToPx

import chipgroup.ChipClickListener
import chipgroup.ChipUiModel
import chipgroup.ExpandableChipGroupListener

import ru.av.vkusomania.R

/**
 * A ChipGroup that, when collapsible, keeps its chips within collapsedLinesCount lines and leaves
 * room for a "more" chip that shows how many are hidden. The expanded flag survives instance-state
 * save and restore.
 */
class ExpandableChipGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ChipGroup(context, attrs, 0) {

    /*
     * Вью-атрибуты
     * */
    @IntRange(from = 1)
    var collapsedLinesCount = 0

    var moreChipClickListener: (() -> Unit)? = null

    private var chipBackgroundColor: ColorStateList? = null
    private var chipTextColor: ColorStateList? = null
    private var moreChipBackgroundColor: ColorStateList? = null
    private var collapsible: Boolean = false

    var actionProcessor: EventHandler<*>? = null

    /**
     * Every assignment goes through setupChips. An empty list is stored, but setupChips returns
     * early and posts no work.
     */
    var chips: List<ChipUiModel> = emptyList()
        set(value) {
            field = value
            setupChips(field)
        }
    private var visibleChips: List<Chip> = emptyList()

    private var expanded: Boolean? = null

    private var moreChip: Chip? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, ExpandableChipAttrs.ExpandableChipsGridLayout, 0, 0)

        // Attributes are read by index from ExpandableChipsGridLayout. An absent value leaves 0,
        // false or null. With collapsedLinesCount at 0, linesDrawn + 1 never equals it, so
        // collapseChipGroup always returns null.
        collapsedLinesCount = when {
            ta.hasValue(2) ->
                ta.getInt(2, 0)
            else -> 0
        }

        collapsible = when {
            ta.hasValue(4) ->
                ta.getBoolean(4, false)
            else -> false
        }

        if (ta.hasValue(0)) {
            chipBackgroundColor = ta.getColorStateList(0)
        }

        if (ta.hasValue(5)) {
            moreChipBackgroundColor = ta.getColorStateList(5)
        }

        if (ta.hasValue(1)) {
            // The text colour is replaced only by a non-null ColorStateList.
            ta.getColorStateList(1)?.let { chipTextColor = it }
        }

        // Recycled only after the last read, because a TypedArray must not be used once recycled.
        ta.recycle()

        setOnCheckedChangeListener(ExpandableChipGroupListener(this))
    }

    /**
     * Null means no state has been set yet. It is saved in that form.
     */
    fun setExpanded(expanded: Boolean?) {
        this.expanded = expanded
    }

    private fun setupChips(chips: List<ChipUiModel>) {
        if (chips.isEmpty()) {
            return
        }

        // post runs the work later from the view's message queue, not inside the chips setter.
        post(TaskRunnable(27, this, chips))
    }

    /**
     * Восстанавливает выделение чипов в группе
     */
    fun applySelection() {
        val checkableGroup = h

        checkableGroup.f()
        // Lookup is by position in chips. A selected model with no entry at that index is skipped.
        chips.forEachIndexed { index, chipUiModel ->
            if (chipUiModel.selected) {
                @Suppress("UNCHECKED_CAST")
                val checkable = (checkableGroup.d as Map<Int, h_2?>)[index]

                if (checkable != null && checkableGroup.e(checkable)) {
                    checkableGroup.i()
                }
            }
        }
    }

    fun updateMoreChip() {
        // Only collapsible groups are cut. A null index means everything fits, so expanded is left
        // unchanged.
        if (collapsible) {
            val cutoffChipIndex = collapseChipGroup(visibleChips)
            if (cutoffChipIndex != null) {
                post(DeferredAction(cutoffChipIndex, 4, this)) // отправляем вызов в очередь сообщений вью
                // Set straight away, before the posted action runs.
                expanded = false
            }
        }
    }

    /**
     * Not checkable, so a tap never changes the group's checked state. hiddenItemsCount fills the
     * label through the string resource.
     */
    fun createMoreChip(id: Int, hiddenItemsCount: Int): Chip {
        return createChip(
            chip = ChipUiModel(
                id.toString(),
                context.getString(R.string.chip_view_more_text, hiddenItemsCount),
            ),
            id = id,
            layoutResId = R.layout.view_chip_more,
        ).apply {
            isCheckable = false
            this@ExpandableChipGroup.moreChipBackgroundColor?.let { setChipBackgroundColor(it) }
            setTextAppearance(R.style.Text_Roboto_Medium_Caption_L)
            setOnClickListener(ChipClickListener(this@ExpandableChipGroup, 0))
        }
    }

    /**
     * textResId takes priority over text. The chip is inflated with attachToRoot false, so the
     * caller adds it to the group.
     */
    fun createChip(
        chip: ChipUiModel,
        id: Int,
        @LayoutRes layoutResId: Int,
    ) = (LayoutInflater.from(context).inflate(layoutResId, this, false) as Chip).apply {
        text = chip.textResId?.let { context.getString(it) } ?: chip.text
        this.id = id
        isSelected = chip.selected
        this@ExpandableChipGroup.chipBackgroundColor?.let { setChipBackgroundColor(it) }
        this@ExpandableChipGroup.chipTextColor?.let { setTextColor(it) }
        isCheckable = chip.checkable
        setOnClickListener(ChipClickListener(this@ExpandableChipGroup, 1))
    }

    /**
     * Returns the index of the last chip that fits in collapsedLinesCount lines with space kept
     * for the "more" chip, or null if all chips fit. Width comes from the screen width minus
     * horizontal padding, so it does not depend on this view's layout.
     */
    fun collapseChipGroup(chips: List<Chip>): Int? {
        val chipGroupTotalWidth = context.resources.displayMetrics.widthPixels - (paddingLeft + paddingRight)
        var availableChipGroupWidth = chipGroupTotalWidth
        var linesDrawn = 0
        var chipsOnLine = 0

        // A fresh "more" chip is inflated and measured for every chip. hiddenItems counts the
        // chips after this one; for example, with 5 chips at index 1 that is 3.
        chips.forEachIndexed { index, chip ->
            val moreChipWidth = chip.computeMoreChipWidth(hiddenItems = chips.size - index - 1)

            // An UNSPECIFIED spec gives the chip's natural width.
            val measuredChip = chip
                .apply { measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)) }

            val measuredChipWidth = measuredChip.measuredWidth + chipSpacingHorizontal * 2 // с отступом между чипами

            val isLastLine = linesDrawn + 1 == collapsedLinesCount // проверяем, является ли следующая строка последней

            // The final chip needs no "more" chip after it, so nothing is reserved for it.
            val isLastChip = index == chips.size - 1
            // на последней строке оставляем место под чип "ещё"
            val reservedWidth = if (isLastLine && !isLastChip) moreChipWidth else 0

            when {
                // при рисовании ещё одного чипа, вмещаем его на линию
                measuredChipWidth <= availableChipGroupWidth - reservedWidth -> {
                    availableChipGroupWidth -= measuredChipWidth
                    chipsOnLine++
                }
                // при рисовании ещё одного чипа, переносим линию, если она не последняя
                !isLastLine -> {
                    // If the line already holds chips, this chip opens the next line. On an empty
                    // line the chip is wider than the line on its own, so it fills the line by
                    // itself and the next one starts empty.
                    if (chipsOnLine != 0) {
                        availableChipGroupWidth = chipGroupTotalWidth - measuredChipWidth
                        chipsOnLine = 1
                    } else {
                        availableChipGroupWidth = chipGroupTotalWidth
                        chipsOnLine = 0
                    }
                    linesDrawn++
                }
                // если чипов не получается нарисовать, возвращаем индекс последнего видимого
                else -> return index - 1
            }
        }

        // Reaching here means every chip fit. The else branch returns -1 when the first chip
        // already fails on the last line.
        return null
    }

    /**
     * Width is the measured "more" chip plus one chipSpacingHorizontal plus DEFAULT_TEXT_OFFSET dp
     * in px. For example, at density 2 this is width + spacing + 30.
     */
    private fun Chip.computeMoreChipWidth(hiddenItems: Int) =
        createMoreChip(id = 0, hiddenItemsCount = hiddenItems).let {
            it.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )

            it.measuredWidth
        } + chipSpacingHorizontal + this@ExpandableChipGroup.context.dpToPx(DEFAULT_TEXT_OFFSET).toInt()

    /**
     * Accepts the Bundle built by onSaveInstanceState or any other Parcelable. If no super state
     * is found in the bundle, the bundle itself is passed up.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val restoreBundle = LambdaDispatcher(this, 21)
        var restoredState = state
        val bundle = state as? Bundle
        if (bundle != null) {
            restoreBundle.invoke(bundle)
            val superState = if (Build.VERSION.SDK_INT >= 33) {
                n_2.u(bundle) as Parcelable?
            } else {
                // Below API 33 the super state is read with untyped getParcelable under
                // SUPER_STATE_BUNDLE_KEY.
                bundle.getParcelable<Parcelable>(SUPER_STATE_BUNDLE_KEY)
            }
            if (superState != null) {
                restoredState = superState
            }
        }
        super.onRestoreInstanceState(restoredState)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        // expanded may be null. It is merged into the same bundle that holds the super state.
        val stateBundle = j0_2.d(IS_EXPANDED_BUNDLE_KEY to expanded)
        return j0_2.d(SUPER_STATE_BUNDLE_KEY to superState).apply {
            putAll(stateBundle)
        }
    }

    companion object {
        private const val DEFAULT_TEXT_OFFSET = 15f
        private const val DEFAULT_ANIMATION_DURATION = 250L
        private const val SUPER_STATE_BUNDLE_KEY = "SUPER_STATE_BUNDLE_KEY"
        private const val IS_EXPANDED_BUNDLE_KEY = "ru.av.widgets.expandablechipgroup.IS_EXPANDED_BUNDLE_KEY"

        /**
         * Scales around the view's centre and fades over 250 ms: 0 to 1 when showing, 1 to 0 when
         * hiding. view.visibility is not changed here.
         */
        @JvmStatic
        fun animateVisibility(
            view: View,
            isVisible: Boolean,
        ) {
            val startScale = if (isVisible) 0f else 1f
            val endScale = if (isVisible) 1f else 0f
            val rangeAnim = AnimationSet(true).apply {
                addAnimation(
                    ScaleAnimation(
                        startScale,
                        endScale,
                        startScale,
                        endScale,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                    ).apply {
                        duration = DEFAULT_ANIMATION_DURATION
                    },
                )
                // Alpha reuses the scale bounds, so opacity tracks size.
                addAnimation(
                    AlphaAnimation(startScale, endScale).apply {
                        duration = DEFAULT_ANIMATION_DURATION
                    },
                )
            }

            view.startAnimation(rangeAnim)
        }
    }
}

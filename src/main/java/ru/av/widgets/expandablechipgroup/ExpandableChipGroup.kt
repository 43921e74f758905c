/*
 * Lays out a list of ChipUiModel entries as chips and, when the collapsible attribute is set,
 * folds the chips that would run past collapsedLinesCount lines behind a non-checkable "more" chip
 * showing how many are hidden. Assigning chips posts showChips, which inflates one chip per model
 * with the model's index as view id, asks collapseChipGroup for the last chip that fits, and adds
 * the fitting chips plus the "more" chip. updateMoreChip reruns the fit over the stored chips and
 * posts foldAfter to redo the fold in place. Selection lives in the models: the checked-change
 * listener writes isSelected, and applySelection re-checks views from it.
 */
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

import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import android.view.ViewGroup
import java.util.LinkedList

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import app.events2.EventHandler

import viewutils.toPx

import chipgroup.ChipClickListener
import chipgroup.ChipUiModel

import ru.av.vkusomania.R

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

    /**
     * Optional colours from attributes; while null, chips keep whatever colours their inflated
     * layout gives them.
     */
    private var chipBackgroundColor: ColorStateList? = null
    private var chipTextColor: ColorStateList? = null
    private var moreChipBackgroundColor: ColorStateList? = null
    /**
     * Off unless the attribute is set; it gates both showChips and updateMoreChip.
     */
    private var collapsible: Boolean = false

    var actionProcessor: EventHandler? = null

    /**
     * Every assignment rebuilds the chip views through setupChips, but an empty list leaves the
     * current views as they are.
     */
    var chips: List<ChipUiModel> = emptyList()
        set(value) {
            field = value
            setupChips(field)
        }
    /**
     * Holds every chip view built by the last showChips call, folded ones included, in model
     * order, so foldAfter and updateMoreChip can index hidden chips by position.
     */
    internal var visibleChips: List<Chip> = emptyList()

    /**
     * null until set; true stops showChips from collapsing, and each fold sets it back to false.
     */
    internal var expanded: Boolean? = null

    /**
     * The "more" chip currently in the group, or null; foldAfter removes it before adding a new
     * one so two do not pile up.
     */
    private var moreChip: Chip? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableChipsGridLayout, 0, 0)

        // A count of 0, the value when the attribute is absent, disables collapsing: showChips
        // requires a positive count, and collapseChipGroup's last-line test linesDrawn + 1 == 0
        // can never hold.
        collapsedLinesCount = when {
            ta.hasValue(R.styleable.ExpandableChipsGridLayout_collapsedLinesCount) ->
                ta.getInt(R.styleable.ExpandableChipsGridLayout_collapsedLinesCount, 0)
            else -> 0
        }

        collapsible = when {
            ta.hasValue(R.styleable.ExpandableChipsGridLayout_collapsible) ->
                ta.getBoolean(R.styleable.ExpandableChipsGridLayout_collapsible, false)
            else -> false
        }

        if (ta.hasValue(R.styleable.ExpandableChipsGridLayout_chipBackground)) {
            chipBackgroundColor = ta.getColorStateList(R.styleable.ExpandableChipsGridLayout_chipBackground)
        }

        if (ta.hasValue(R.styleable.ExpandableChipsGridLayout_moreChipBackground)) {
            moreChipBackgroundColor = ta.getColorStateList(R.styleable.ExpandableChipsGridLayout_moreChipBackground)
        }

        if (ta.hasValue(R.styleable.ExpandableChipsGridLayout_chipTextColor)) {
            ta.getColorStateList(R.styleable.ExpandableChipsGridLayout_chipTextColor)?.let { chipTextColor = it }
        }

        // No attribute may be read from the TypedArray after it is recycled, so this comes after
        // all values are taken.
        ta.recycle()

        // Mirrors the checked id back into the models: the model whose index equals the id is
        // marked selected and every other one cleared, so an id matching no index clears them all.
        setOnCheckedChangeListener { _, id ->
            chips.forEachIndexed { index: Int, chip: ChipUiModel ->
                chip.isSelected = index == id
            }
        }
    }

    /**
     * Only stores the flag; it takes effect on the next showChips call.
     */
    fun setExpanded(expanded: Boolean?) {
        this.expanded = expanded
    }

    private fun setupChips(chips: List<ChipUiModel>) {
        if (chips.isEmpty()) {
            return
        }

        // Deferred with post, so the views are rebuilt later from the view's message queue rather
        // than inside the chips setter.
        post { showChips(chips) }
    }

    /** The chips as views; when collapsible, those past the allowed lines are folded behind a "more" chip. */
    fun showChips(chips: List<ChipUiModel>) {
        val chipGroup = this
        chipGroup.moreChip = null
        // Each chip's view id is its index in chips; applySelection and the checked-change
        // listener rely on that.
        val allChips = LinkedList(
            chips.mapIndexed { index, chip -> chipGroup.createChip(chip, index, R.layout.view_chip) }
        )
        // Collapsing is skipped when a chip after the first one is selected, or once expanded.
        val hasSelectedHiddenChip = chips.drop(1).any { it.isSelected }
        // collapseChipGroup gives the last chip index that fits with room for the "more" chip, or
        // null if all fit. Example: a result of 2 with 5 chips shows chips 0..2 plus a "more" chip
        // with id 3 and count 2; a result of -1 keeps only the "more" chip.
        val lastVisibleIndex =
            if (chipGroup.collapsible && chipGroup.collapsedLinesCount > 0 && !hasSelectedHiddenChip && expanded != true) {
                chipGroup.collapseChipGroup(allChips)
            } else {
                null
            }
        val shownChips: MutableList<Chip> = if (lastVisibleIndex != null) {
            val visibleChips = allChips.subList(0, lastVisibleIndex.toInt() + 1).toMutableList()
            val moreChip = chipGroup.createMoreChip(visibleChips.size, allChips.size - visibleChips.size)
            chipGroup.moreChip = moreChip
            chipGroup.expanded = false
            visibleChips.add(moreChip)
            visibleChips
        } else {
            allChips
        }
        chipGroup.removeAllViews()
        for (chip in shownChips) {
            (chip.parent as? ViewGroup)?.removeView(chip)
            chipGroup.addView(chip)
        }
        // The "more" chip shows the rest from its id on.
        chipGroup.visibleChips = allChips
        // Brings the group's checked state in line with the models for the chips now shown.
        chipGroup.applySelection()
    }

    /**
     * Восстанавливает выделение чипов в группе
     */
    fun applySelection() {
        // Read before clearCheck, because the init listener rewrites isSelected on every model
        // whenever the group reports a checked change.
        val selectedIndices = chips.indices.filter { chips[it].isSelected }
        clearCheck()
        // Lookup is by position in chips (a chip's id is its index). A selected model with no chip shown is skipped.
        chips.forEachIndexed { index, chipUiModel ->
            if (index in selectedIndices && findViewById<Chip>(index) != null) {
                check(index)
            }
        }
    }

    /**
     * Reruns the fit over all chips of the last showChips call and, if some no longer fit, posts
     * foldAfter with the last index that does; when all fit nothing changes, so an existing "more"
     * chip stays.
     */
    fun updateMoreChip() {
        if (collapsible) {
            val cutoffChipIndex = collapseChipGroup(visibleChips)
            if (cutoffChipIndex != null) {
                post { foldAfter(cutoffChipIndex) } // отправляем вызов в очередь сообщений вью
                expanded = false
            }
        }
    }

    /** Hides the chips after [type] behind a "more" chip that counts them. */
    fun foldAfter(type: Int) {
        // type is the last visible index, so hiding starts one past it; e.g. type 2 with 6 chips
        // removes chips 3..5 and adds a "more" chip with id 3 and count 3.
        val firstHidden = type + 1
        val hiddenChips = visibleChips.subList(firstHidden, visibleChips.size).toMutableList()
        for (chip in hiddenChips) {
            removeView(chip)
        }
        moreChip?.let { removeView(it) }
        val expandChip = createMoreChip(firstHidden, hiddenChips.size)
        moreChip = expandChip
        addView(expandChip)
    }

    /**
     * id serves as both the model's text id and the view id; showChips and foldAfter pass the
     * index of the first hidden chip. Being non-checkable, this chip takes no part in the group's
     * selection.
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
            // Uses ChipClickListener with 0, where regular chips from createChip use 1.
            setOnClickListener(ChipClickListener(this@ExpandableChipGroup, 0))
        }
    }

    /**
     * Inflates without attaching, so the caller decides whether and where to add the chip; a
     * non-null textResId wins over text.
     */
    fun createChip(
        chip: ChipUiModel,
        id: Int,
        @LayoutRes layoutResId: Int,
    ) = (LayoutInflater.from(context).inflate(layoutResId, this, false) as Chip).apply {
        text = chip.textResId?.let { context.getString(it) } ?: chip.text
        this.id = id
        isCheckable = chip.isCheckable
        isChecked = chip.isSelected
        this@ExpandableChipGroup.chipBackgroundColor?.let { setChipBackgroundColor(it) }
        this@ExpandableChipGroup.chipTextColor?.let { setTextColor(it) }
        setOnClickListener(ChipClickListener(this@ExpandableChipGroup, 1))
    }

    /**
     * Simulates wrapping chips into lines, each chip measured unconstrained plus twice the
     * horizontal spacing. On the last allowed line every chip except the final one must also leave
     * room for a "more" chip counting the chips after it. Returns the index before the first chip
     * that fails there, or null. Example: width 1000, one line, chips 400, "more" 150: chip 0 fits
     * (400 ≤ 850), chip 1 fits (400 ≤ 450), chip 2 is final so reserves nothing, but 400 > 200, so
     * 1 is returned.
     */
    fun collapseChipGroup(chips: List<Chip>): Int? {
        // Screen width less this group's horizontal padding; the view's own measured width is not
        // used.
        val chipGroupTotalWidth = context.resources.displayMetrics.widthPixels - (paddingLeft + paddingRight)
        var availableChipGroupWidth = chipGroupTotalWidth
        var linesDrawn = 0
        var chipsOnLine = 0

        chips.forEachIndexed { index, chip ->
            val moreChipWidth = chip.computeMoreChipWidth(hiddenItems = chips.size - index - 1)

            val measuredChip = chip
                .apply { measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)) }

            val measuredChipWidth = measuredChip.measuredWidth + chipSpacingHorizontal * 2 // с отступом между чипами

            val isLastLine = linesDrawn + 1 == collapsedLinesCount // проверяем, является ли следующая строка последней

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
                    // A chip that did not fit an empty line is given that line alone, so the next
                    // line starts empty; otherwise the chip opens the new line with its width
                    // already used.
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

        return null
    }

    /**
     * The receiver chip is not read; the width comes from a throwaway "more" chip with the given
     * count, plus one horizontal spacing and DEFAULT_TEXT_OFFSET passed through toPx.
     */
    private fun Chip.computeMoreChipWidth(hiddenItems: Int) =
        createMoreChip(id = 0, hiddenItemsCount = hiddenItems).let {
            it.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )

            it.measuredWidth
        } + chipSpacingHorizontal + DEFAULT_TEXT_OFFSET.toPx(this@ExpandableChipGroup.context).toInt()

    /**
     * Accepts the Bundle written by onSaveInstanceState and passes any other state straight up. A
     * saved null expanded value comes back as false, since getBoolean defaults to false.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var restoredState = state
        val bundle = state as? Bundle
        if (bundle != null) {
            setExpanded(bundle.getBoolean(IS_EXPANDED_BUNDLE_KEY))
            // API 33 and above use the typed lookup through BundleCompat; older versions use the
            // untyped getParcelable.
            val superState = if (Build.VERSION.SDK_INT >= 33) {
                BundleCompat.getParcelable(bundle, SUPER_STATE_BUNDLE_KEY, Parcelable::class.java)
            } else {
                bundle.getParcelable<Parcelable>(SUPER_STATE_BUNDLE_KEY)
            }
            // If the Bundle holds no super state, the Bundle itself is passed to the superclass.
            if (superState != null) {
                restoredState = superState
            }
        }
        super.onRestoreInstanceState(restoredState)
    }

    /**
     * Wraps the superclass state and the expanded flag in one Bundle; the keys must match those
     * read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val stateBundle = bundleOf(IS_EXPANDED_BUNDLE_KEY to expanded)
        return bundleOf(SUPER_STATE_BUNDLE_KEY to superState).apply {
            putAll(stateBundle)
        }
    }

    companion object {
        private const val DEFAULT_TEXT_OFFSET = 15f
        private const val DEFAULT_ANIMATION_DURATION = 250L
        private const val SUPER_STATE_BUNDLE_KEY = "SUPER_STATE_BUNDLE_KEY"
        private const val IS_EXPANDED_BUNDLE_KEY = "ru.av.widgets.expandablechipgroup.IS_EXPANDED_BUNDLE_KEY"

        /**
         * Runs a 250 ms scale-and-fade about the view's centre, from nothing to full when showing
         * and the reverse when hiding; the view's visibility property itself is not changed.
         */
        @JvmStatic
        fun animateVisibility(
            view: View,
            isVisible: Boolean,
        ) {
            val startScale = if (isVisible) 0f else 1f
            val endScale = if (isVisible) 1f else 0f
            // true makes the scale and alpha animations share the set's interpolator.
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

/*
 * Merges three inputs into one result for one of several screens, with the mode fixed at
 * construction choosing both the merge and the owner type it needs: StoryDependencies for 0,
 * BarcodeViewModel for 1, MainFeedViewModel for 2, LevelsViewModel for 3, LoyaltyViewModel for 4
 * and StampProgramViewModel for any other value. Each call of a casts the owner and its arguments
 * to the types its mode expects, so any mismatch ends in a ClassCastException. Modes 2 and 4 both
 * go through mapBlock, which branches on the same mode.
 */
package app.story

import android.graphics.Color
import app.barcode.BarcodeEffect
import app.barcode.BarcodeViewModel
import app.home.widget.BaseWidget
import app.home.widget.StoriesWidget
import app.loyalty.level.LoyaltyLevel
import loyalty.levels.DataState
import app.loyalty.levels.LevelsUiState
import loyalty.levels.LevelsViewModel
import app.loyalty3.ContentDetails
import app.loyalty3.StampProgramDetails
import app.stamp.StampProgramViewModel
import app.stamp.ui.StampProgramFragmentUiModel
import app.stamps.StampProgramDetailsParams
import blocks.BlockState
import blocks.EmptyBlockState
import blocks.LoadedBlockState
import blockui.BlockMode
import blockui.BlockUiModel
import blockui.HiddenBlockUiModel
import dialogs.DialogsState
import extensions.toBlockContent
import app.loyalty9.LoyaltyViewModel
import app.main.actions.MainFeedViewModel
import mainfeed.PrivilegesMappingFunction
import points.UserPoints
import privileges.LevelPrivileges
import sorting.SortComparator
import stampmapping.StampMappingFunction
import story.StorySlide
import stories.StorySlideEntity
import uimodels.DialogUiModel
import uimodels.ScreenParams

// Rx three-argument functions for several screens, selected by mode
class StoryWidgetCombiner(
    private val owner: Any,
    private val mode: Int
) : eh.f_2<Any, Any, Any, Any> {

    override fun a(first: Any, second: Any, third: Any): Any =
        when (mode) {
            0 -> {
                val widgets = first as List<BaseWidget>
                val viewedSlides = second as List<StorySlideEntity>
                val lastOnboardingPassTime = (third as Number).toLong()
                owner as StoryDependencies
                // Only StoriesWidget items are rebuilt; every other widget passes through
                // unchanged until the final sort.
                val updatedWidgets = widgets.map { widget ->
                    when (widget) {
                        is StoriesWidget -> {
                            // Narrows the viewed records to this widget's group, so records from
                            // another widget that share a story id cannot mark these stories.
                            val viewedStory = viewedSlides.filter { it.storyGroupId == widget.id }
                            val newStories = widget.stories
                                .map { story ->
                                    val storySlides = story.slides.map { slide ->
                                        val viewedSlide = viewedStory.filter { it.storyId == story.id }
                                        // A slide counts as viewed when any viewed record of this
                                        // group and story carries its slide id.
                                        StorySlide(
                                            id = slide.id,
                                            header = slide.header,
                                            description = slide.description,
                                            textColor = slide.textColor,
                                            isViewed = viewedSlide.map { it.storySlideId }.contains(slide.id),
                                            displayTimeInSeconds = slide.displayTimeInSeconds,
                                            backgroundContent = slide.backgroundContent,
                                            backgroundColor = slide.backgroundColor,
                                            textPosition = slide.textPosition,
                                            button = slide.button
                                        )
                                    }
                                    story.copy(slides = storySlides)
                                }
                                .map { story ->
                                    val viewedSlideIds = viewedStory
                                        .filter { it.storyId == story.id }
                                        .map { it.storySlideId }

                                    // A story is viewed only when every one of its slide ids has a
                                    // record; a story with no slides counts as viewed because
                                    // containsAll of an empty list is true.
                                    story.copy(isViewed = viewedSlideIds.containsAll(story.slides.map { it.id }))
                                }
                            val sortedWidget = widget.copy(stories = newStories.sortedWith(SortComparator(6)))
                            val isFAQWidget = sortedWidget.isFAQWidget
                            // Only FAQ widgets get a widget-level viewed flag here, set to true
                            // once all their stories are viewed or once the saved onboarding time
                            // is more than 30 days from today.
                            if (isFAQWidget) {
                                val containsNotViewedStories = sortedWidget.stories.any { !it.isViewed }
                                if (containsNotViewedStories) {
                                    val dayMillis = 86400000L
                                    val now = System.currentTimeMillis()
                                    // Both times are cut to whole days since the epoch by integer
                                    // division, so the gap counts UTC day boundaries crossed, not
                                    // full 24-hour spans: a pass at 23:00 and a check at 01:00 the
                                    // next day differ by one.
                                    val currentDay = (now / dayMillis).toInt()
                                    val savedDay = (lastOnboardingPassTime / dayMillis).toInt()
                                    // abs makes a saved time in the future count the same as one
                                    // in the past; 31 days apart gives 31, above 30, so the widget
                                    // is marked viewed, while exactly 30 leaves it unchanged.
                                    val daysDifference = kotlin.math.abs(currentDay - savedDay)
                                    val onboardingExpired = daysDifference > 30
                                    if (onboardingExpired) {
                                        sortedWidget.copy(isViewed = true)
                                    } else {
                                        sortedWidget
                                    }
                                } else {
                                    sortedWidget.copy(isViewed = true)
                                }
                            } else {
                                sortedWidget
                            }
                        }

                        else -> widget
                    }
                }
                // sortedWith is stable, so the later sort by comparator 5 sets the main order and
                // comparator 4 only settles the ties it leaves.
                updatedWidgets.sortedWith(SortComparator(4)).sortedWith(SortComparator(5))
            }
            1 -> {
                val effect = first as BarcodeEffect
                // The second value is only cast, so a non-Boolean still fails here, and it is not
                // used afterwards.
                second as Boolean
                // Before the effect is returned unchanged, the current dialog is stored on the
                // barcode view model as a side effect; a current value that is null or not a
                // DialogUiModel throws.
                val dialogs = third as DialogsState
                (owner as BarcodeViewModel).dialog = dialogs.current as DialogUiModel
                effect
            }
            2 -> mapBlock(first as UserPoints, second as BlockState, third as ScreenParams)
            3 -> {
                val privileges = first as List<LevelPrivileges>
                val levels = second as List<LoyaltyLevel>
                val selectedLevel = third as String
                // first throws NoSuchElementException when no level has the selected name, and
                // parseColor throws on a color string it cannot parse.
                val level = levels.first { it.name == selectedLevel }
                val levelColor = Color.parseColor(level.color)
                val selectedIndex = levels.indexOfFirst { it.name == selectedLevel }
                val viewModel = owner as LevelsViewModel
                val uiState = viewModel.uiState().current() as LevelsUiState?
                // Falls back to the default accent color
                val accentColor = uiState?.accentColor() ?: -15577297
                // Only the first privileges entry for the selected level is mapped; when there is
                // none, or the mapping returns null, the level gets an empty privilege list.
                val privilege = privileges.firstOrNull { it.levelName == selectedLevel }
                val levelPrivileges = if (privilege != null) {
                    val mapper = viewModel.privilegesMapper
                    (PrivilegesMappingFunction(selectedLevel, mapper, levelColor, 1).invoke(privilege) as List<*>?)
                        ?: emptyList<Any>()
                } else {
                    emptyList<Any>()
                }
                DataState(levels, selectedIndex, levelPrivileges, accentColor)
            }
            4 -> mapBlock(first as UserPoints, second as BlockState, third as ScreenParams)
            else -> {
                val isActive = first as Boolean
                val userPoints = second as UserPoints
                val promoDetails = third as ContentDetails
                // Only StampProgramDetails can be mapped; any other ContentDetails, or a null
                // result from the mapper, falls through to the exception naming the runtime class.
                val stampProgram = promoDetails as? StampProgramDetails
                if (stampProgram != null) {
                    val mapper = (owner as StampProgramViewModel).detailsMapper
                    val mapperParams = StampProgramDetailsParams(isActive, userPoints.balance)
                    val uiModel = StampMappingFunction(12, mapper, mapperParams)
                        .invoke(stampProgram) as StampProgramFragmentUiModel?
                    if (uiModel != null) {
                        return uiModel
                    }
                }
                throw Exception("Unsupported type of entity: " + promoDetails.javaClass.simpleName)
            }
        }

    /**
     * Uses the block mapper of MainFeedViewModel in mode 2 and of LoyaltyViewModel otherwise. An
     * empty state, or loaded data that toBlockContent turns into null, yields a
     * HiddenBlockUiModel; other content is mapped in expanded mode with the block key, points and
     * screen params.
     */
    fun mapBlock(userPoints: UserPoints, state: BlockState, params: ScreenParams): BlockUiModel =
        when (mode) {
            2 -> {
                val viewModel = owner as MainFeedViewModel
                when (state) {
                    is EmptyBlockState -> HiddenBlockUiModel()
                    is LoadedBlockState -> {
                        val content = toBlockContent(state.data)
                        content?.let {
                            viewModel.blockMapper.map(it, state.key, userPoints, params, BlockMode.EXPANDED)
                        } ?: HiddenBlockUiModel()
                    }
                }
            }
            else -> {
                val viewModel = owner as LoyaltyViewModel
                when (state) {
                    is EmptyBlockState -> HiddenBlockUiModel()
                    is LoadedBlockState -> {
                        val content = toBlockContent(state.data)
                        content?.let {
                            viewModel.blockMapper.map(it, state.key, userPoints, params, BlockMode.EXPANDED)
                        } ?: HiddenBlockUiModel()
                    }
                }
            }
        }
}

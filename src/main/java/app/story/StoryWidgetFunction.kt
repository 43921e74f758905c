/*
 * Builds and post-processes the stories widgets stream, with the mode fixed at construction
 * choosing what apply does. Any mode other than 0 or 1 reads viewed slides from preferences and
 * the last onboarding time from settings, merges them with the widgets through StoryWidgetCombiner
 * in mode 0, and passes the result to this class in mode 0. Mode 0 runs mode 1 on each widget.
 */
package app.story

import app.home.widget.BaseWidget
import app.home.widget.StoriesWidget
import app.prefs.SharedPreferencesStore
import app.talmetor.ViewedStorySlideMapperFunction
import app.settings8.AppSettings
import extensions.mapItems
import java.util.Objects
import preferencemapping.PreferenceMappers
import preferences.observeKey
import settingsdata.SettingsRepositoryImpl
import sourceactions.SourceAction
import storefunctions.StoreFunction

// Rx functions of the stories widgets flow, selected by mode
class StoryWidgetFunction(
    private val dependencies: StoryDependencies,
    private val mode: Int
) : eh.i_2<Any, Any> {

    override fun apply(input: Any): Any =
        when (mode) {
            0 -> {
                // Saves the stories of every widget, then emits the widgets again
                val widgets = input as List<*>
                Objects.requireNonNull(widgets, "source is null")
                // Each list element goes to a new instance in mode 1, which casts it to
                // BaseWidget, so the list must hold only widgets.
                val completable: bh.a_2 = nh.t_2(nh.k_2(widgets, 1), StoryWidgetFunction(dependencies, 1))
                completable.q(widgets)
            }
            1 -> {
                val widget = input as BaseWidget
                val completable: bh.a_2 = if (widget is StoriesWidget) {
                    val storiesRepository = dependencies.storiesRepository
                    val memorySource = storiesRepository.memorySource
                    jh.c_2(SourceAction(memorySource, widget.id, widget.stories, 4), 2)
                } else {
                    jh.d_2.a
                }
                completable
            }
            else -> {
                val widgets = input as List<*>
                val widgetsSource = bh.e_2.E(widgets)
                val storiesRepository = dependencies.storiesRepository
                val preferences = storiesRepository.preferences as SharedPreferencesStore
                // Viewed slides are read from this preferences key, then go through the value
                // mapper, StoreFunction 13 and the error fallback before each item is converted
                // with the repository's slide mapper.
                val viewedKey = observeKey(preferences, "ru.av.data.source.preferences.source.story.KEY_VIEWED_SLIDES")
                val mappedValue = kh.e0_2(viewedKey, PreferenceMappers.valueMapper, 1)
                val storedSlides = kh.e0_2(mappedValue, StoreFunction(preferences, 13), 1)
                val safeSlides = kh.e0_2(storedSlides, PreferenceMappers.errorFallback, 3)
                val viewedSlides = mapItems(safeSlides, ViewedStorySlideMapperFunction(storiesRepository.slideMapper))
                val settings = (dependencies.settingsRepository as SettingsRepositoryImpl).settingsStore as AppSettings
                val lastOnboardingPassTime = bh.t_2.g(settings.lastOnboardingPassTime)
                // The three sources are listed in the order that StoryWidgetCombiner mode 0 casts
                // its arguments: widgets, then viewed slides, then the onboarding time as a
                // number.
                val combined = bh.e_2.f(
                    widgetsSource,
                    viewedSlides,
                    lastOnboardingPassTime.p(),
                    StoryWidgetCombiner(dependencies, 0)
                )
                combined.A(StoryWidgetFunction(dependencies, 0))
            }
        }
}

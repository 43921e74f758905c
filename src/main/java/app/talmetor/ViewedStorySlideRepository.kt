package app.talmetor

import app.prefs.PreferencesProvider
import app.stories3.StoryGroupSource
import app.story3.ViewedStorySlidePreferenceModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import story.Story
import story.ViewedStorySlideEntity
import storymappers.ViewedStorySlidePreferenceMapper
import storymappers.ViewedStorySlideToPreferenceMapper

/**
 * Репозиторий для осуществления операции с просмотренными слайдами истории.
 * В качестве источника выступает [preferenceSource],
 * для которого нужно описать мапперы в модели предпочтения и обратно.
 */
class ViewedStorySlideRepository(
    private val preferenceSource: PreferencesProvider,
    private val memorySource: StoryGroupSource,
    private val toPreferenceModelMapper: ViewedStorySlideToPreferenceMapper,
    private val fromPreferenceModelMapper: ViewedStorySlidePreferenceMapper
) {

    /** Keeps a group's stories as the home feed loaded them. */
    fun saveStories(storyGroupId: String, stories: List<Story>) = memorySource.saveStories(storyGroupId, stories)

    /** The stories of a group, each slide marked viewed when the user saw it; a story is viewed when all its slides are. */
    fun getStories(storyGroupId: String): Single<List<Story>> =
        memorySource.getStoriesForGroup(storyGroupId).map { list ->
            val viewed = viewedSlides()
            list.filterIsInstance<Story>().map { story ->
                val slides = story.slides.map { it.copy(isViewed = ViewedStorySlideEntity(storyGroupId, story.id, it.id) in viewed) }
                story.copy(slides = slides, isViewed = slides.all { it.isViewed })
            }
        }

    /** Keeps a slide as viewed (moved out of the merged `BackgroundTask`, kind 2). */
    fun markViewed(entity: ViewedStorySlideEntity): Completable = Completable.fromAction {
        val store = toPreferenceModelMapper(entity)
        val storedSlides = preferenceSource.getPreferences().getStringSet(KEY_VIEWED_SLIDES, emptySet())
        // The stored set is copied before adding, because Android does not allow changing
        // the set returned by getStringSet. Each entry joins group, story and slide ids,
        // so 3, 7 and 12 give "3_7_12". Repeated views collapse because it is a set.
        val viewedSlides = storedSlides?.toMutableSet()?.apply {
            add(
                listOf(
                    store.storyGroupId,
                    store.storyId,
                    store.storySlideId
                ).joinToString("_")
            )
        }
        preferenceSource.getPreferences().edit()
            .putStringSet(KEY_VIEWED_SLIDES, viewedSlides)
            .apply()
    }

    private fun viewedSlides(): Set<ViewedStorySlideEntity> =
        preferenceSource.getPreferences().getStringSet(KEY_VIEWED_SLIDES, emptySet()).orEmpty()
            .mapNotNull { entry ->
                entry.split("_").takeIf { it.size == 3 }
                    ?.let { (group, story, slide) -> fromPreferenceModelMapper(ViewedStorySlidePreferenceModel(group, story, slide)) }
            }
            .toSet()

    companion object {
        const val KEY_VIEWED_SLIDES = "ru.av.data.source.preferences.source.story.KEY_VIEWED_SLIDES"
    }
}

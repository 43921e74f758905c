/*
 * Builds analytics events for stories, the tutorial, theme sections, search and catalog sorting
 * through constructor overloads. The argument types pick the overload, and an integer kind, where
 * there is one, picks the event name. Each constructor sets the name and the params once, and
 * neither changes afterwards.
 */
package app.analytics.events3

import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import app.util4.GeneralUtils

class StoriesAndSearchEvent : AnalyticsEvent {
    /**
     * Both properties have no initializer, so every constructor branch must assign each of them
     * exactly once.
     */
    override val eventName: String
    override val params: EventParams

    // kind 10 selects a theme section, any other value displays a story
    constructor(name: String, kind: Int) {
        // For example, kind 3 yields stories_display and kind 10 yields theme_section_select.
        if (kind != 10) {
            eventName = "stories_display"
            params = GeneralUtils.createParams(name, "stories_name")
        } else {
            eventName = "theme_section_select"
            params = GeneralUtils.createParams(name, "section_name")
        }
    }

    // kind 5 pauses a slide, 6 marks it viewed, any other value closes the story
    constructor(storyName: String, slideIndex: Int, kind: Int) {
        // All three branches send the same two keys and differ only in the event name, so kind 0
        // and kind 9 both report stories_closed.
        when (kind) {
            5 -> {
                eventName = "slide_paused"
                params = EventParams().apply {
                    addParams(
                        mapOf(
                            "stories_name" to storyName,
                            "slide_index" to slideIndex
                        )
                    )
                }
            }
            6 -> {
                eventName = "slide_viewed"
                params = EventParams().apply {
                    addParams(
                        mapOf(
                            "stories_name" to storyName,
                            "slide_index" to slideIndex
                        )
                    )
                }
            }
            else -> {
                eventName = "stories_closed"
                params = EventParams().apply {
                    addParams(
                        mapOf(
                            "stories_name" to storyName,
                            "slide_index" to slideIndex
                        )
                    )
                }
            }
        }
    }

    /**
     * This overload is chosen over the kind overload when the third argument is a String.
     */
    constructor(storyName: String, slideIndex: Int, tapDirection: String) {
        eventName = "slide_tap"
        params = EventParams().apply {
            addParams(
                mapOf(
                    "stories_name" to storyName,
                    "slide_index" to slideIndex,
                    "tap_direction" to tapDirection
                )
            )
        }
    }

    // kind 7 is a stories swipe, any other value a search sort click
    constructor(name: String, value: String, kind: Int) {
        // Only the keys change with kind: the same two arguments go under stories_name and
        // swipe_direction, or under text and screenName.
        if (kind == 7) {
            eventName = "stories_swipe"
            params = EventParams().apply {
                addParams(mapOf("stories_name" to name, "swipe_direction" to value))
            }
        } else {
            eventName = "search_sort_click"
            params = EventParams().apply {
                addParams(mapOf("text" to name, "screenName" to value))
            }
        }
    }

    /**
     * The screen and category keys match those of the catalog facets event.
     */
    constructor(sortName: String, screenName: String, categoryName: String, categoryId: String) {
        eventName = "catalog_sort_choose"
        params = EventParams().apply {
            addParams(
                mapOf(
                    "sortName" to sortName,
                    "screenName" to screenName,
                    "eventCategory" to categoryName,
                    "eventCategoryId" to categoryId
                )
            )
        }
    }

    /**
     * The second argument is stored under writeText and the third under text.
     */
    constructor(searchType: String, writeText: String, text: String) {
        eventName = "search_session_result"
        params = EventParams().apply {
            addParams(
                mapOf(
                    "searchType" to searchType,
                    "text" to text,
                    "writeText" to writeText
                )
            )
        }
    }

    // kind 11 closes the tutorial, any other value opens the support help link
    constructor(kind: Int, ignored: Int) {
        // Neither event carries any params.
        if (kind != 11) {
            eventName = "open_support_help_link"
            params = EventParams()
        } else {
            eventName = "tutorial_screen_close"
            params = EventParams()
        }
    }

    /**
     * A lone Int selects this constructor rather than the two-Int kind overload.
     */
    constructor(slideIndex: Int) {
        eventName = "tutorial_screen_skip"
        params = EventParams().apply {
            addParam(slideIndex, "slide_index")
        }
    }
}

/*
 * Holds an adult-settings repository, a home feed source and a widget type mapper as read-only
 * properties, with no logic of its own.
 */
package app.home

import app.counter.HomeFeedSource
import app.settings9.AdultSettingsRepository
import app.feed.widget.HomeFeedWidgetTypeMappers

class HomeFeedStructureSource(
    val isUserAdultSource: AdultSettingsRepository,
    val homeFeedNetworkSource: HomeFeedSource,
    val homeFeedStructureItemNetworkDataToItemMapper: HomeFeedWidgetTypeMappers
)

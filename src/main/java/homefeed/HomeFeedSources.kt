/*
 * Groups the home feed structure source and the feature toggle repository into one value.
 */
package homefeed

import app.home.HomeFeedStructureSource
import feed.FeatureToggleRepository

class HomeFeedSources(
    val structureHomeFeedRepository: HomeFeedStructureSource,
    val homeFeedRepository: FeatureToggleRepository
)

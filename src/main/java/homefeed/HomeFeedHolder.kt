/*
 * Holds the feature toggle repository under the name homeFeedRepository.
 */
package homefeed

import feed.FeatureToggleRepository

class HomeFeedHolder(
    val homeFeedRepository: FeatureToggleRepository
)

/*
 * Holds the roulette API for gamification data calls.
 */
package gamification.api

import api.RouletteApi

class GamificationDataSource(
      val gamificationApi: RouletteApi
)

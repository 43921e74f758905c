/*
 * Holds a LoyaltyApi and exposes it as a public field.
 */
package app.data.mapping

import api.LoyaltyApi

class LoyaltyFeedSource(loyaltyFeedApi: LoyaltyApi) {

    @JvmField val loyaltyFeedApi: LoyaltyApi = loyaltyFeedApi
}

package app.api

import api.LoyaltyApi

/**
 * Holds the API.
 */
class ApiHolder(val api: LoyaltyApi)

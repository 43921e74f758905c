package loyalty

/** The profile API's loyalty level response (ProfileApi.getLoyaltyLevel); no caller reads a field of it yet. */
class LoyaltyLevelNetworkData

package loyalty

import com.google.gson.annotations.SerializedName
import leveldata.LevelNetworkData

/** The user's loyalty levels as `v2/profile/level` sends them, in the server's order. */
data class LoyaltyLevelNetworkData(@SerializedName("levels") val levels: List<LevelNetworkData>)

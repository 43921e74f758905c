package app.story

import app.product.ProductShort
import product.replacement.CartRepository
import profile.ProfileRepository

class ProfileCartRepositories(
    val profileRepository: ProfileRepository,
    val cartRepository: CartRepository,
) {
    companion object {
        // Marks each boxing variation as available when its points price fits within points minus threshold
        @JvmStatic
        fun trimExpired(product: ProductShort, points: Double, threshold: Int): ProductShort {
            // A null variation list stays null. Example: points 100 and threshold 20 mark
            // variations priced 80 or less available and the rest unavailable.
            val thresholds = product.thresholds?.map { option ->
                option.copy(isAvailable = option.points <= (points - threshold))
            }
            return product.copy(thresholds = thresholds)
        }
    }
}

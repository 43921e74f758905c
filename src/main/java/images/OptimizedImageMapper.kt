package images

import app.common3.OptimizedImage
import app.network.OptimizedImageNetworkData

/**
 * Turns the backend's image pair into the app's OptimizedImage.
 */
class OptimizedImageMapper {

    fun toOptimizedImage(networkData: OptimizedImageNetworkData): OptimizedImage =
        OptimizedImage(networkData.primary, networkData.secondary)

    fun map(networkData: OptimizedImageNetworkData): OptimizedImage = toOptimizedImage(networkData)
}

package images

import app.common3.OptimizedImage
import app.network.OptimizedImageNetworkData

/** An image as the server sends it (a primary url and maybe a smaller one) to the one the screens show. */
class OptimizedImageMapper {
    fun toOptimizedImage(source: OptimizedImageNetworkData): OptimizedImage =
        OptimizedImage(primary = source.primary, secondary = source.secondary)
}

package common.mapping

import app.anniversary.description.ImageNetworkData
import app.common3.Image
import app.common3.ImageFormat
import app.common3.ImageType

/** A product's image as the server sends it, as the screens show it: its address, text, kind and size. */
object ImageNetworkDataToImageMapper {

    fun toImage(data: ImageNetworkData): Image =
        Image(data.url.orEmpty(), data.altText, data.imageType ?: ImageType.UNKNOWN, data.format ?: ImageFormat.UNKNOWN)

    fun map(data: ImageNetworkData): Image = toImage(data)
}

package converters

import retrofit2.Converter

/** Writes an enum parameter of the payment SDK's requests as its constant's name. */
class ImageLoader2 : Converter<Any, String> {
    override fun convert(value: Any): String = (value as Enum<*>).name
}

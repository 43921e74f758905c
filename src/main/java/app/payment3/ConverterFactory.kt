/*
 * Retrofit converter factory whose kind picks one role: kind 0 reads HtmlPage responses with
 * XmlResponseMapper, and kind 1 turns enum-typed values into strings with ImageLoader2.
 */
package app.payment3

import converters.ImageLoader2
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class ConverterFactory(val kind: Int) : Converter.Factory() {
  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit,
  ): Converter<ResponseBody, *>? {
    when (kind) {
      0 -> {
        if (type == HtmlPage::class.java) {
          return XmlResponseMapper()
        }
        // Returning null lets Retrofit ask the next registered factory for this type.
        return null
      }
      else -> {
        return null
      }
    }
  }

  override fun stringConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit,
  ): Converter<*, String>? {
    when (kind) {
      1 -> {
        if (type is Class<*> && type.isEnum) return ImageLoader2()
        return null
      }

      else -> return null
    }
  }
}

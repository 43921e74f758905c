/*
 * Supplies Gson-based converters to the REST client. The mode chosen at construction decides which
 * converter kinds it returns, and every other kind yields null so the client can look elsewhere.
 * Each call looks up a Gson adapter for the requested type.
 */
package app.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import filter.FilterQuery
import java.lang.reflect.Type
import rest.AdapterStringConverter
import rest.RestClient
import rest.ValueConverter
import rest.ValueConverterFactory
import search.SearchQuery

/**
 * Gson-backed converters. Mode 0 converts request and response bodies,
 * mode 1 converts [SearchQuery] and [FilterQuery] values to strings.
 */
class GsonConverterFactory(
    val gson: Gson,
    val mode: Int,
) : ValueConverterFactory() {

    /**
     * Mode 0 only. A new adapter lookup and converter object are made for each requested type.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: RestClient): ValueConverter<*, *>? {
        when (mode) {
            0 -> {
                val adapter = gson.getAdapter(TypeToken.get(type))
                return BodyResponseConverter(gson, adapter)
            }

            else -> return null
        }
    }

    override fun requestConverter(type: Type): ValueConverter<*, *>? {
        when (mode) {
            0 -> {
                val adapter = gson.getAdapter(TypeToken.get(type))
                return BodyRequestConverter(gson, adapter)
            }

            else -> return null
        }
    }

    /**
     * Mode 1 only, and only for types that getAdapterForStringConverter accepts. Otherwise it
     * returns null.
     */
    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: RestClient): ValueConverter<*, *>? {
        when (mode) {
            1 -> {
                getAdapterForStringConverter(type)?.let {
                    return AdapterStringConverter(it)
                }
                return null
            }

            else -> return null
        }
    }

    /**
     * Compares Type values for equality. Only exactly SearchQuery or FilterQuery match; subclasses
     * and any other types get null.
     */
    private fun getAdapterForStringConverter(type: Type): TypeAdapter<*>? = when (type) {
        TypeToken.get(SearchQuery::class.java).type -> gson.getAdapter(TypeToken.get(type))
        TypeToken.get(FilterQuery::class.java).type -> gson.getAdapter(TypeToken.get(type))
        else -> null
    }

    companion object {
        @JvmStatic
        fun create(gson: Gson?): GsonConverterFactory {
            if (gson == null) {
                throw NullPointerException("gson == null")
            }
            return GsonConverterFactory(gson, 0)
        }
    }
}

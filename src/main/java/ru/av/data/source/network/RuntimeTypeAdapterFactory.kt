package ru.av.data.source.network

/**
 * Chooses the subtype of [baseType] to read from the value of the JSON field [typeFieldName];
 * [maintainType] keeps that field in the subtype's JSON.
 */
class RuntimeTypeAdapterFactory<T>(val baseType: Class<T>, val typeFieldName: String, val maintainType: Boolean)

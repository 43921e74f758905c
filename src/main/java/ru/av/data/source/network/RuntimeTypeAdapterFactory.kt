/*
 * Reads and writes a polymorphic Gson base type. Each registered subtype pairs a label with a
 * class; reading picks the class from the JSON type field, and writing puts back the label of the
 * value's exact class.
 */
package ru.av.data.source.network

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/** A subtype that a [RuntimeTypeAdapterFactory] reads: the value of the type field that names it, and its class. */
interface RuntimeSubtype<T> {
    val label: String
    val subtype: Class<out T>
}

/**
 * Chooses the subtype of [baseType] to read from the value of the JSON field [typeFieldName];
 * [maintainType] keeps that field in the subtype's JSON.
 */
class RuntimeTypeAdapterFactory<T>(val baseType: Class<T>, val typeFieldName: String, val maintainType: Boolean) : TypeAdapterFactory {
    /**
     * Keeps insertion order; registering a label again replaces its class.
     */
    private val subtypes = LinkedHashMap<String, Class<out T>>()

    fun registerSubtypes(vararg types: RuntimeSubtype<out T>): RuntimeTypeAdapterFactory<T> {
        types.forEach { subtypes[it.label] = it.subtype }
        return this
    }

    /** [registerSubtypes] under the name the network factories call it by. */
    fun registerTypes(vararg types: RuntimeSubtype<out T>): RuntimeTypeAdapterFactory<T> = registerSubtypes(*types)

    override fun <R> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        // Any other type, the subtypes themselves included, is left to Gson's other factories.
        if (type.rawType != baseType) return null
        val elementAdapter = gson.getAdapter(com.google.gson.JsonElement::class.java)
        // getDelegateAdapter skips this factory, so a subtype's adapter never loops back here.
        val delegates = subtypes.mapValues { gson.getDelegateAdapter(this, TypeToken.get(it.value)) }
        // The reverse lookup used for writing; if two labels share a class, the later one wins.
        val labels: Map<Class<*>, String> = subtypes.entries.associate { (label, subtype) -> (subtype as Class<*>) to label }
        @Suppress("UNCHECKED_CAST")
        return object : TypeAdapter<R>() {
            override fun read(reader: JsonReader): R? {
                val element = elementAdapter.read(reader)
                // A JSON null reads as null; an element that is not an object throws from
                // asJsonObject.
                if (element == null || element.isJsonNull) return null
                val json = element.asJsonObject
                // Without maintainType the field is removed, so the subtype never sees it, and a
                // missing field throws. For example, with OrderFeatureType registered, the label
                // COMMENT reads as CommentOrderFeatureNetworkData.
                val label = (if (maintainType) json.get(typeFieldName) else json.remove(typeFieldName))?.asString
                    ?: throw JsonParseException("no $typeFieldName in ${baseType.simpleName}")
                val delegate: TypeAdapter<out T> = delegates[label] ?: throw JsonParseException("unknown ${baseType.simpleName} $typeFieldName $label")
                return delegate.fromJsonTree(json) as R
            }

            override fun write(writer: JsonWriter, value: R?) {
                if (value == null) { writer.nullValue(); return }
                // Matched by exact runtime class, so a subclass of a registered subtype is not
                // found and throws.
                val subtype: Class<*> = (value as Any).javaClass
                val label: String = labels[subtype] ?: throw JsonParseException("unregistered ${subtype.simpleName}")
                val delegate = delegates.getValue(label) as TypeAdapter<Any>
                val json = delegate.toJsonTree(value).asJsonObject
                // The label goes back in under typeFieldName; with maintainType on, it is left to
                // the subtype's own fields.
                if (!maintainType) json.add(typeFieldName, JsonPrimitive(label))
                elementAdapter.write(writer, json)
            }
        }
    }
}

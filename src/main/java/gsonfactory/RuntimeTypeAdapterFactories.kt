package gsonfactory

import ru.av.data.source.network.RuntimeTypeAdapterFactory

/** Makes the subtype factories of the network models that name their class by a type field. */
object RuntimeTypeAdapterFactories {

    fun <T> createFactory(baseType: Class<T>, typeFieldName: String, maintainType: Boolean): RuntimeTypeAdapterFactory<T> =
        RuntimeTypeAdapterFactory(baseType, typeFieldName, maintainType)
}

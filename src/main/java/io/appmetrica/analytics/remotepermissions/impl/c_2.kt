/*
 * Converts between a_2 and f_2 by encoding each string of a as bytes; toModel decodes them back
 * into a set, dropping duplicates and treating a null array as empty.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

internal class c_2 : ProtobufConverter<a_2, f_2> {
    override fun fromModel(model: a_2): f_2 {
        return f_2().apply { a = model.a.map { it.toByteArray() }.toTypedArray() }
    }

    override fun toModel(proto: f_2): a_2 {
        return a_2(proto.a?.map { String(it) }?.toSet().orEmpty())
    }
}

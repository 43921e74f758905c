package app.util

import attributes.AttributeKind
import app.pool.ArrayFactory
import com.yandex.runtime.bindings.Archive
import com.yandex.runtime.bindings.ClassHandler
import logging.Logger2
import org.xml.sax.Attributes

/**
 * The members of [CodecUtils] that nothing calls and that name classes no file or library holds
 * (MapKit runtime's Archive and ClassHandler, AttributeKind, ArrayFactory, logging.Logger2): kept
 * here, out of the build, so that CodecUtils compiles.
 */
object CodecUtilsUnresolved {
    @JvmStatic
    fun _values(): IntArray {
        return ArrayFactory.create(8)
    }

    @JvmStatic
    fun localNameOrdinal(attrs: Attributes, index: Int): Int {
        return AttributeKind.fromName(attrs.getLocalName(index)).ordinal
    }

    @JvmStatic
    fun addClassHandler(
        classType: Class<*>,
        archive: Archive,
        list: List<*>,
        isNullable: Boolean
    ): List<*> {
        return archive.add(list, isNullable, ClassHandler(classType))
    }

    @JvmStatic
    fun registerClassHandler(
        expectedType: Class<*>,
        archive: Archive,
        list: List<*>,
        isGeneric: Boolean
    ) {
        archive.add(list, isGeneric, ClassHandler(expectedType))
    }

    @JvmStatic
    fun logFormatted(prefix: String, value: Int, tag: String) {
        Logger2.log(tag, StringBuilder(prefix).append(value).toString())
    }
}

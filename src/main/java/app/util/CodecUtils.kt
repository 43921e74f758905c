/*
 * Converts small integer codes, starting at 1, to text labels and parses some labels back, and
 * also holds helpers for parcels, running hashes, string building, archives and reflection. The
 * label functions either return the text "null" for an unknown code or throw NullPointerException
 * for it, depending on the function. Each parse function is the inverse of its label function, so
 * parseUnit(unitName(n)) gives n back for n in 1..9. The parcel helpers depend on order: the size
 * is written first, then each element, and reads must follow that same order. The object holds no
 * fields, so the result of each call depends on its arguments and on what they reference.
 */
package app.util

import android.os.Parcel
import android.os.Parcelable
import attributes.AttributeKind
import app.pool.ArrayFactory
import com.google.android.gms.dynamic.IObjectWrapper
import com.yandex.runtime.bindings.Archive
import com.yandex.runtime.bindings.ClassHandler
import edna.chatcenter.core.serviceLocator.core.Locator
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1
import org.xml.sax.Attributes
import app.error3.Logger2

object CodecUtils {
    /**
     * Maps 1 to "meet" and 2 to "slice". Any other code, including 0, falls through to the text
     * "null" and does not throw.
     */
    @JvmStatic
    fun meetOrSliceName(value: Int): String {
        if (value == 1) {
            return "meet"
        } else {
            if (value == 2) {
                return "slice"
            }
        }
        return "null"
    }

    /**
     * Codes 1 through 9 map to the labels in the same order that parseUnit reads them, so code 5
     * gives "cm" and parseUnit("cm") gives 5 again. Out-of-range codes give "null".
     */
    @JvmStatic
    fun unitName(value: Int): String {
        if (value == 1) {
            return "px"
        } else {
            if (value == 2) {
                return "em"
            } else {
                if (value == 3) {
                    return "ex"
                } else {
                    if (value == 4) {
                        return "in"
                    } else {
                        if (value == 5) {
                            return "cm"
                        } else {
                            if (value == 6) {
                                return "mm"
                            } else {
                                if (value == 7) {
                                    return "pt"
                                } else {
                                    if (value == 8) {
                                        return "pc"
                                    } else {
                                        if (value == 9) {
                                            return "percent"
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return "null"
    }

    /**
     * Gives token type labels for codes 1 to 6; for example, 3 gives "EndTag". Anything else
     * returns "null".
     */
    @JvmStatic
    fun tokenTypeName(value: Int): String {
        if (value == 1) {
            return "Doctype"
        } else {
            if (value == 2) {
                return "StartTag"
            } else {
                if (value == 3) {
                    return "EndTag"
                } else {
                    if (value == 4) {
                        return "Comment"
                    } else {
                        if (value == 5) {
                            return "Character"
                        } else {
                            if (value == 6) {
                                return "EOF"
                            }
                        }
                    }
                }
            }
        }
        return "null"
    }

    /**
     * Uses the same codes as parseDataCollectionLevel, so 2 gives "PERFORMANCE" and parsing that
     * text gives 2. Unknown codes return "null", whereas requireDataCollectionLevelName throws for
     * them.
     */
    @JvmStatic
    fun dataCollectionLevelName(value: Int): String {
        if (value == 1) {
            return "OFF"
        } else {
            if (value == 2) {
                return "PERFORMANCE"
            } else {
                if (value == 3) {
                    return "USER_BEHAVIOR"
                }
            }
        }
        return "null"
    }

    /**
     * Gives platform labels for codes 1 to 5. platformCode uses the same numbering for its
     * two-letter codes, so 4 gives "FLUTTER" here and "fl" there.
     */
    @JvmStatic
    fun platformName(value: Int): String {
        if (value == 1) {
            return "PLAIN"
        } else {
            if (value == 2) {
                return "XAMARIN"
            } else {
                if (value == 3) {
                    return "CORDOVA"
                } else {
                    if (value == 4) {
                        return "FLUTTER"
                    } else {
                        if (value == 5) {
                            return "REACT_NATIVE"
                        }
                    }
                }
            }
        }
        return "null"
    }

    /**
     * Maps 1 to "OK" and 2 to "ERROR"; any other code gives "null".
     */
    @JvmStatic
    fun statusName(value: Int): String {
        if (value == 1) {
            return "OK"
        } else {
            if (value == 2) {
                return "ERROR"
            }
        }
        return "null"
    }

    /**
     * Matching is exact and case-sensitive: "pad" gives 1, "reflect" 2 and "repeat" 3. Null throws
     * NullPointerException. Any other text, such as "Pad", throws IllegalArgumentException with a
     * message that ends with that text.
     */
    @JvmStatic
    fun parseGradientSpread(name: String?): Int {
        if (name == null) {
            throw NullPointerException("Name is null")
        } else {
            if (name == "pad") {
                return 1
            } else {
                if (name == "reflect") {
                    return 2
                }
                if (name == "repeat") return 3
                throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread." + name)

            }
        }
    }

    /**
     * Inverse of unitName for its nine labels. The label must be "percent" itself, so "%" throws
     * IllegalArgumentException. Null throws NullPointerException before any comparison is made.
     */
    @JvmStatic
    fun parseUnit(name: String?): Int {
        if (name == null) {
            throw NullPointerException("Name is null")
        } else {
            if (name == "px") {
                return 1
            } else {
                if (name == "em") {
                    return 2
                } else {
                    if (name == "ex") {
                        return 3
                    } else {
                        if (name == "in") {
                            return 4
                        } else {
                            if (name == "cm") {
                                return 5
                            } else {
                                if (name == "mm") {
                                    return 6
                                } else {
                                    if (name == "pt") {
                                        return 7
                                    } else {
                                        if (name == "pc") {
                                            return 8
                                        } else {
                                            if (name == "percent") {
                                                return 9
                                            }
                                            throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit." + name)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Accepts only the exact upper-case labels that dataCollectionLevelName produces; "off" fails
     * because == compares case-sensitively.
     */
    @JvmStatic
    fun parseDataCollectionLevel(name: String?): Int {
        if (name == null) {
            throw NullPointerException("Name is null")
        } else {
            if (name == "OFF") {
                return 1
            } else {
                if (name == "PERFORMANCE") {
                    return 2
                }
                if (name == "USER_BEHAVIOR") return 3
                throw IllegalArgumentException("No enum constant com.dynatrace.android.agent.conf.DataCollectionLevel." + name)

            }
        }
    }

    /**
     * Passes 8 to ArrayFactory.create and returns the array it builds.
     */
    @JvmStatic
    fun _values(): IntArray {
        return ArrayFactory.create(8)
    }

    /**
     * Reorders codes 1..3 as 1→3, 2→1, 3→2, so each result is again in 1..3. Any other code throws
     * NullPointerException and gets no default.
     */
    @JvmStatic
    fun mapToTypeIndex(value: Int): Int {
        if (value == 1) {
            return 3
        } else {
            if (value == 2) {
                return 1
            } else {
                if (value == 3) {
                    return 2
                }
            }
        }
        throw NullPointerException()
    }

    /**
     * Maps 1 to 96, 2 to 384 and 3 to -1, so callers must treat -1 as a distinct result. Codes
     * outside 1..3 throw NullPointerException.
     */
    @JvmStatic
    fun getDpiForDensity(value: Int): Int {
        if (value == 1) {
            return 96
        } else {
            if (value == 2) {
                return 384
            } else {
                if (value == 3) {
                    return -1
                }
            }
        }
        throw NullPointerException()
    }

    /**
     * Gives two-letter codes in platformName's numbering. Unlike platformName, an unknown code
     * throws NullPointerException instead of returning "null".
     */
    @JvmStatic
    fun platformCode(value: Int): String {
        if (value == 1) {
            return "pl"
        } else {
            if (value == 2) {
                return "xm"
            } else {
                if (value == 3) {
                    return "cd"
                } else {
                    if (value == 4) {
                        return "fl"
                    } else {
                        if (value == 5) {
                            return "rn"
                        }
                    }
                }
            }
        }
        throw NullPointerException()
    }

    /**
     * Maps 1 to "BASE" and 2 to "REALTIME"; other codes throw NullPointerException.
     */
    @JvmStatic
    fun monitorTypeName(value: Int): String {
        if (value == 1) {
            return "BASE"
        } else {
            if (value == 2) {
                return "REALTIME"
            }
        }
        throw NullPointerException()
    }

    /**
     * Same as getDpiForDensity except that code 2 gives 512 instead of 384. Code 3 still gives -1
     * and other codes throw.
     */
    @JvmStatic
    fun mapDpiValue(value: Int): Int {
        if (value == 1) {
            return 96
        } else {
            if (value == 2) {
                return 512
            } else {
                if (value == 3) {
                    return -1
                }
            }
        }
        throw NullPointerException()
    }
    /**
     * "also" runs on typeOffset, so the element is created from the parcel and added to the list
     * before the sum is formed. The result is index + typeOffset; for example, 4 and 1 give 5. The
     * cast to T is unchecked, so a type mismatch only shows when an element is later used as T.
     */
    @JvmStatic
    inline fun <T> readParcelableInto(creator: Parcelable.Creator<*>, parcel: Parcel,
                                      list: ArrayList<T>, index: Int, typeOffset: Int): Int {
        return index + typeOffset.also { list.add(creator.createFromParcel(parcel) as T) }
    }
    /**
     * Computes index + delta before reading, then appends one parcelable read with clazz's class
     * loader. The read advances the parcel, so calls must follow the order in which the values
     * were written.
     */
    @JvmStatic
    inline fun <T> readParcelableClassInto(clazz: Class<*>,
                                           parcel: Parcel, list: ArrayList<T>, index: Int, delta: Int): Int {
        var length = index + delta
        // clazz gives only the class loader; its callers name their own class, the list holds the elements' type.
        @Suppress("UNCHECKED_CAST")
        list.add(parcel.readParcelable<Parcelable>(clazz.classLoader) as T)
        return length
    }
    /**
     * Folds a date into a running hash as (date.hashCode() + multiplier) * initialValue. Int
     * arithmetic wraps on overflow and does not fail.
     */
    @JvmStatic
    inline fun hashDate(date: Date, multiplier: Int, initialValue: Int): Int {
        return (date.hashCode() + multiplier) * initialValue
    }

    /**
     * Stores pair.second under the key parameter, not under pair.first. An existing key has its
     * value replaced but keeps its place in the LinkedHashMap's order. Returns length + delta; for
     * example, 2 and 1 give 3.
     */
    @JvmStatic
    inline fun <K, V, V2 : V> putPairSecond(pair: Pair<K, V2>, map: LinkedHashMap<K, V>, key: K, length: Int, delta: Int): Int {
        val result = length + delta
        map.put(key, pair.second)
        return result
    }

    /**
     * Takes the local name of the SAX attribute at the zero-based index and returns the ordinal of
     * the AttributeKind that fromName gives for it.
     */
    @JvmStatic
    fun localNameOrdinal(attrs: Attributes, index: Int): Int {
        return AttributeKind.fromName(attrs.getLocalName(index)).ordinal
    }

    /**
     * Boolean.hashCode is 1231 for true and 1237 for false, so true, 0 and 31 give (1231 + 0) * 31
     * = 38161.
     */
    @JvmStatic
    inline fun hashBoolean(initialValue: Boolean, multiplier: Int, initializer: Int): Int {
        return (initialValue.hashCode() + multiplier) * initializer
    }

    /**
     * Wraps the parcel's next strong binder as an IObjectWrapper and then recycles the parcel. The
     * caller must not touch the parcel after this call.
     */
    @JvmStatic
    fun readObjectWrapper(parcel: Parcel): IObjectWrapper? {
        var wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder())
        parcel.recycle()
        return wrapper
    }

    /**
     * Turns the Java class into its KClass, asks the locator to resolve it, and returns the
     * instance held by the result.
     */
    @JvmStatic
    inline fun resolveInstance(param: Class<*>, scope: Locator): Any? {
        return scope.resolveInstance(param.kotlin).getInstance()
    }

    /**
     * For example, "ab" and 'c' give "abc"; the input string itself is left as it was.
     */
    @JvmStatic
    fun appendChar(param: String, c: Char): String {
        var result = StringBuilder(param)
        result.append(c)
        return result.toString()
    }

    /**
     * Appends to the caller's builder, so the builder keeps the added text afterwards. For
     * example, an empty builder with 42 and 's' returns "42s".
     */
    @JvmStatic
    fun appendLongAndChar(
        result: StringBuilder,
        longValue: Long,
        suffix: Char
    ): String {
        result.append(longValue)
        result.append(suffix)
        return result.toString()
    }

    /**
     * A null number or suffix is appended as the text "null", so an empty builder with null and
     * "px" yields "nullpx".
     */
    @JvmStatic
    fun appendIntegerAndString(result: StringBuilder, number: Int?, suffix: String?): String {
        result.append(number)
        result.append(suffix)
        return result.toString()
    }

    /**
     * Appends the four strings in order, each null as "null". The returned text is the builder's
     * whole content, including anything it held before.
     */
    @JvmStatic
    fun concatFourStrings(result: StringBuilder, s1: String?, s2: String?, s3: String?, s4: String?): String {
        result.append(s1)
        result.append(s2)
        result.append(s3)
        result.append(s4)
        return result.toString()
    }

    /**
     * Writes the size before any element so that readList can read it first. The caller must then
     * write every element through the returned iterator, in order, without changing the list in
     * between.
     */
    @JvmStatic
    fun <T> writeListSizeAndIterator(list: List<T>, parcel: Parcel): Iterator<T> {
        var iterator = list.iterator()
        parcel.writeInt(list.size)
        return iterator
    }

    /** Reads what [writeListSizeAndIterator] wrote: the size, then each element with [read]. */
    @JvmStatic
    fun <T> readList(parcel: Parcel, read: (Parcel) -> T): ArrayList<T> =
        parcel.readInt().let { size -> ArrayList<T>(size).apply { repeat(size) { add(read(parcel)) } } }

    /**
     * Hands the list and flag to the archive with a ClassHandler for classType and returns the
     * list the archive gives back. registerClassHandler makes the same call but drops that result.
     */
    @JvmStatic
    fun addClassHandler(
        classType: Class<*>,
        archive: Archive,
        list: List<*>,
        isNullable: Boolean
    ): List<*> {
        return archive.add(list, isNullable, ClassHandler(classType))
    }

    /**
     * Builds a mutable property reference whose owner is arrayObj and whose name and signature are
     * functionName and packageName, with mask as its flags. The reference is returned through
     * Reflection.mutableProperty1.
     */
    @JvmStatic
    fun mutableProperty(
        arrayObj: Class<*>,
        functionName: String,
        packageName: String,
        mask: Int
    ): KMutableProperty1<*, *> {
        return Reflection.mutableProperty1(MutablePropertyReference1Impl(arrayObj, functionName, packageName, mask))
    }

    /**
     * A null value passes; any non-null value throws ClassCastException.
     */
    @JvmStatic
    fun rejectNonNullParcelable(value: Parcelable?) {
        if (value != null) throw ClassCastException()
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

    /**
     * The message is the prefix followed by the value in decimal; for example, "retry " and 3 give
     * "retry 3". It is passed to Logger2 under tag.
     */
    @JvmStatic
    fun logFormatted(prefix: String, value: Int, tag: String) {
        Logger2.log(tag, StringBuilder(prefix).append(value).toString())
    }

    /**
     * Each pair is (value, name). style, window, sliceSize and chunkCount are the values checked,
     * and path, index, sliceIndex and chunkIndex supply the names for the error. The first null
     * value throws, and the checks after it don't run.
     */
    @JvmStatic
    fun checkNotNullPairs(
        style: String?,
        path: String?,
        window: String?,
        index: String?,
        sliceSize: String?,
        sliceIndex: String?,
        chunkCount: String?,
        chunkIndex: String?
    ) {
        Intrinsics.checkNotNullParameter(style, path)
        Intrinsics.checkNotNullParameter(window, index)
        Intrinsics.checkNotNullParameter(sliceSize, sliceIndex)
        Intrinsics.checkNotNullParameter(chunkCount, chunkIndex)
    }

    /**
     * Uses the same labels as dataCollectionLevelName, but an unknown code throws
     * NullPointerException instead of returning "null".
     */
    @JvmStatic
    fun requireDataCollectionLevelName(value: Int): String {
        if (value == 1) {
            return "OFF"
        } else {
            if (value == 2) {
                return "PERFORMANCE"
            } else {
                if (value == 3) {
                    return "USER_BEHAVIOR"
                }
            }
        }
        throw NullPointerException()
    }

    /**
     * Gives JSON token labels for codes 1 to 10; for example, 7 gives "NUMBER". Codes outside that
     * range return the text "null", which differs from code 9's "NULL" only by case.
     */
    @JvmStatic
    fun jsonTokenName(value: Int): String {
        if (value == 1) {
            return "BEGIN_ARRAY"
        } else {
            if (value == 2) {
                return "END_ARRAY"
            } else {
                if (value == 3) {
                    return "BEGIN_OBJECT"
                } else {
                    if (value == 4) {
                        return "END_OBJECT"
                    } else {
                        if (value == 5) {
                            return "NAME"
                        } else {
                            if (value == 6) {
                                return "STRING"
                            } else {
                                if (value == 7) {
                                    return "NUMBER"
                                } else {
                                    if (value == 8) {
                                        return "BOOLEAN"
                                    } else {
                                        if (value == 9) {
                                            return "NULL"
                                        } else {
                                            if (value == 10) {
                                                return "END_DOCUMENT"
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return "null"
    }
}

/*
 * Thin wrappers over standard array operations: copying ranges, filling, searching, joining into
 * strings, appending and sorting. Most pass their arguments straight to the matching
 * standard-library call, so that call's index checks and exceptions apply unchanged.
 */
@file:JvmName("ArraysKt")
@file:JvmMultifileClass

package kotlin.collections

import java.io.IOException

/**
 * Copies source from startIndex up to, but not including, endIndex into destination starting at
 * destinationOffset; a bad range throws.
 */
fun a(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun b(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun <T> c(source: Array<out T>, destination: Array<T>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun d(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Unlike the other copies, this writes from destination index 0, since no offset is passed.
 */
fun e(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

fun <T> f(source: Array<out T>, destination: Array<T>) {
    source.copyInto(destination)
}

/**
 * Fills indices from fromIndex up to, but not including, toIndex.
 */
fun <T> g(array: Array<T>, element: T, fromIndex: Int, toIndex: Int) {
    array.fill(element, fromIndex, toIndex)
}

/**
 * Every element becomes -1, whatever its old value.
 */
fun h(array: IntArray) {
    array.fill(-1)
}

fun <T> i(array: Array<T>, element: T) {
    array.fill(element)
}

/**
 * Compares with equals and returns -1 when the element is absent.
 */
fun <T> j(array: Array<out T>, element: T): Int = array.indexOf(element)

/**
 * Uses the default separator, so [1, 2] appends <1, 2> to builder; a null transform uses each
 * element's toString.
 */
fun <T> k(array: Array<out T>, builder: StringBuilder, transform: ((T) -> CharSequence)?) {
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

/**
 * Joins with no separator, so bytes 1 and 12 give 112 when transform is null.
 */
@Throws(IOException::class)
fun l(bytes: ByteArray, transform: ((Byte) -> CharSequence)?): String =
    bytes.joinToString("", transform = transform)

// Each set bit of mask makes the matching argument take joinToString's default.
fun <T> m(
    array: Array<out T>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((T) -> CharSequence)?,
    mask: Int
): String =
    array.joinToString(
        separator = if ((mask and 1) != 0) ", " else separator!!,
        prefix = if ((mask and 2) != 0) "" else prefix!!,
        postfix = if ((mask and 4) != 0) "" else postfix!!,
        transform = if ((mask and 32) != 0) null else transform
    )

/**
 * Returns a new array one longer, with element last; array itself is unchanged.
 */
fun <T> n(array: Array<T>, element: T): Array<T> = array + element

/**
 * Sorts in place, and the sort is stable.
 */
fun <T> o(array: Array<out T>, comparator: Comparator<in T>) {
    array.sortWith(comparator)
}

/**
 * Returns a new sorted list and leaves array in its original order.
 */
fun <T> p(array: Array<out T>, comparator: Comparator<in T>): List<T> = array.sortedWith(comparator)

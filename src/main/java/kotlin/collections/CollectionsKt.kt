/*
 * Thin wrappers over standard collection operations: bulk adds, reversed views, binary search, set
 * algebra, joining, removal by predicate and conversions. The add and remove wrappers change the
 * passed collection in place. Functions g, o, p and q return new objects, while d returns a live
 * view.
 */
@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

import kotlin.sequences.Sequence

/**
 * Adds the elements in array order.
 */
fun <T> a(collection: java.util.AbstractCollection<in T>, elements: Array<out T>) {
    collection.addAll(elements)
}

fun <T> b(collection: MutableCollection<in T>, elements: Iterable<T>) {
    collection.addAll(elements)
}

fun <T> c(collection: MutableCollection<in T>, elements: Sequence<T>) {
    collection.addAll(elements)
}

/**
 * The result is a live view: writes through it change list, and changes to list show through it.
 */
fun <T> d(list: ArrayList<T>): MutableList<T> = list.asReversed()

/**
 * list must be sorted ascending with nulls first; a missing element returns minus its insertion
 * point minus one, for example -3 when it belongs at index 2.
 */
fun <T : Comparable<T>> e(list: List<T?>, element: T?): Int = list.binarySearch(element)

/**
 * Gives the size for a Collection and 10 for any other Iterable, without iterating.
 */
fun <T> f(iterable: Iterable<T>): Int = iterable.collectionSizeOrDefault(10)

/**
 * Keeps the elements of iterable that are also in other, in iterable's order.
 */
fun <T> g(iterable: Iterable<T>, other: Collection<T>): Set<T> = iterable.intersect(other)

// Each set bit of mask makes the matching argument take joinTo's default.
fun <T, A : Appendable> h(
    iterable: Iterable<T>,
    buffer: A,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((T) -> CharSequence)?,
    mask: Int
): A =
    iterable.joinTo(
        buffer,
        separator = if ((mask and 2) != 0) ", " else separator!!,
        prefix = if ((mask and 4) != 0) "" else prefix!!,
        postfix = if ((mask and 8) != 0) "" else postfix!!,
        transform = if ((mask and 64) != 0) null else transform
    )

// Each set bit of mask makes the matching argument take joinToString's default.
fun <T> i(
    iterable: Iterable<T>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((T) -> CharSequence)?,
    mask: Int
): String =
    iterable.joinToString(
        separator = if ((mask and 1) != 0) ", " else separator!!,
        prefix = if ((mask and 2) != 0) "" else prefix!!,
        postfix = if ((mask and 4) != 0) "" else postfix!!,
        transform = if ((mask and 32) != 0) null else transform
    )

/**
 * Returns null for an empty list.
 */
fun <T : Comparable<T>> j(list: ArrayList<T>): T? = list.minOrNull()

/**
 * Removes every element matching predicate, in place.
 */
fun <T> k(list: MutableList<T>, predicate: (T) -> Boolean) {
    list.removeAll(predicate)
}

fun <T> l(list: ArrayList<T>) {
    // Does nothing on an empty list instead of throwing, and the removed element is dropped.
    list.removeLastOrNull()
}

fun <T> m(set: java.util.AbstractSet<T>, predicate: (T) -> Boolean) {
    // Keeps only the elements matching predicate and removes the rest in place.
    set.retainAll(predicate)
}

/**
 * An empty list gives 0, and the Int sum wraps around on overflow.
 */
fun n(list: ArrayList<Int>): Int = list.sum()

fun o(set: Set<Long>): LongArray = set.toLongArray()

/**
 * The result is a separate set, so changing it leaves set untouched.
 */
fun <T> p(set: Set<T>): MutableSet<T> = set.toMutableSet()

/**
 * Elements of set come first, then those of other that are not already present.
 */
fun <T> q(set: Set<T>, other: Set<T>): Set<T> = set.union(other)

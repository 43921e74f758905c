/*
 * Fixed-capacity LIFO pool over an array: release pushes at index size, and acquire pops from size
 * - 1. The variant picks the behaviour: 0 releases without a duplicate check, while any other
 * value first scans for the same instance and throws IllegalStateException if it is found.
 */
package app.pool

import androidx.core.util.Pools

/**
 * Simple (bounded) implementation of [Pools.Pool].
 */
@Suppress("UNCHECKED_CAST")
open class BoundedPool<T : Any>(maxPoolSize: Int, private val variant: Int) : Pools.Pool<T> {
    /**
     * Slots below size hold instances; the rest stay null.
     */
    private val pool: Array<Any?>
    private var size = 0

    init {
        when(variant){
            0 -> {
                // Zero or negative sizes throw IllegalArgumentException.
                require(maxPoolSize > 0) { "The max pool size must be > 0" }
                pool = arrayOfNulls<Any>(maxPoolSize)
            }
            else -> {
                require(maxPoolSize > 0) { "The max pool size must be > 0" }
                pool = arrayOfNulls<Any>(maxPoolSize)
            }
        }

    }

    override fun acquire(): T? {
        return when(variant){
            0 -> {
                if (size > 0) {
                    val lastPooledIndex = size - 1
                    val instance = pool[lastPooledIndex] as T?
                    pool[lastPooledIndex] = null
                    size = lastPooledIndex
                    instance
                } else {
                    null
                }
            }
            else -> {
                if (size > 0) {
                    val lastPooledIndex = size - 1
                    val instance = pool[lastPooledIndex] as T
                    pool[lastPooledIndex] = null
                    size--
                    instance
                } else {
                    null
                }
            }
        }

    }

    override fun release(instance: T): Boolean {
        when(variant){
            0 -> {
                // When the pool is full, release returns false and keeps nothing; for example,
                // capacity 2 holding 2 rejects a third.
                if (size < pool.size) {
                    pool[size] = instance
                    size++
                    return true
                }
                return false
            }
            else -> {
                // Without this check, acquire could hand one object to two callers.
                check(!isInPool(instance)) { "Already in the pool!" }
                if (size < pool.size) {
                    pool[size] = instance
                    size++
                    return true
                }
                return false
            }
        }

    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            // The match is by identity, not equals, so equal but distinct objects are separate
            // entries.
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }
}

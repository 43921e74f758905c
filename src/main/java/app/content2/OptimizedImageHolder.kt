/*
 * Keeps one private image mapper and declares no members beyond it.
 */
package app.content2

import images.OptimizedImageMapper

class OptimizedImageHolder(
    private val optimizedImageMapper: OptimizedImageMapper,
) {
}

/*
 * Bundles a button mapper, a text description mapper and an optimized-image mapper as private
 * fields.
 */
package talnodex

import app.mapper4.ButtonMapper
import uimapper.TextDescriptionMapper
import commonmapper.OptimizedImageMapper

class RecommendedMapper(
    private val buttonMapper: ButtonMapper,
    private val descriptionMapper: TextDescriptionMapper,
    private val imageMapper: OptimizedImageMapper)

package app.mapper.state

import app.validation.PointsValidation

/**
 * Plain wrapper, so instances compare by identity, not by the validation.
 */
class PointsValidationHolder(
    val pointsValidation: PointsValidation
)

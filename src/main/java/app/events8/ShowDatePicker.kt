package app.events8

import java.util.Calendar

/**
 * Built by createDateBounds, with minDate before currentDate and currentDate before maxDate.
 */
data class ShowDatePicker(
    val minDate: Calendar,     // ðŸ“… Minimum allowed date
    val maxDate: Calendar,     // ðŸ“… Maximum allowed date
    val currentDate: Calendar  // ðŸ“… Default pre-selected date
) : ProfileQuestionnaireViewEffect()

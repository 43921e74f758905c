package tokens

import le.b_2

/**
 * Declared var, so the count can be updated in place; starts at 0.
 */
internal data class TriesNetworkData(
    // количество попыток
    @field:b_2("tries") var tries: Int = 0
)

package extensions

import kotlin.math.abs

/** The count with the word for bonuses in its Russian plural form: 1 бонус, 3 бонуса, 5 бонусов. */
fun Int.pluralBonus(): String {
    val n = abs(this) % 100
    val word = when {
        n in 11..14 -> "бонусов"
        n % 10 == 1 -> "бонус"
        n % 10 in 2..4 -> "бонуса"
        else -> "бонусов"
    }
    return "$this $word"
}

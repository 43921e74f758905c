/*
 * Holds the roulette repository it is given as a public repository property.
 */
package roulette5

import roulettedata.RouletteRepository

class RouletteInfoProvider(
    val repository: RouletteRepository,
)

/*
 * Groups five roulette-related mappers in one object, each exposed as a public property, with no
 * logic here.
 */
package app.factory3

import app.mapper4.PairMapper
import app.warning.WarningDialogMapper

class RouletteMappers(
    val validityMapper: PairMapper,
    val rouletteInfoMapper: RouletteInfoMapper,
    val rouletteGameMapper: RouletteGameMapper,
    val saleAttemptMapper: SaleAttemptMapper,
    val warningDialogMapper: WarningDialogMapper,
)

/*
 * App event holding a product code and whether that product is alcohol.
 */
package app.events5

data class ChooseDelivery(
    val isAlcohol: Boolean,
    val productCode: String
) : AppEvent()

package roulette

/**
 * Maps the roulette wheel's view model; ReceiptMapper keeps it beside the date format.
 */
interface RouletteWheelViewUiModelMapper

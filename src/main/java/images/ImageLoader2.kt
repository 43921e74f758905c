package images

import roulette.RouletteWheelViewUiModelMapper

/** The roulette wheel's model mapper that the game's ReceiptMapper keeps beside its date format (it maps nothing itself). */
class ImageLoader2 : RouletteWheelViewUiModelMapper

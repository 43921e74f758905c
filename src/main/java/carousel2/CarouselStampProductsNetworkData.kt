package carousel2

/**
 * One carousel of a stamp program's products in the program's details answer
 * (`NorsaNixContentNetworkData.carouselStampProducts`); no screen reads its fields yet.
 */
class CarouselStampProductsNetworkData

package productcarousel

/** The product carousel's mapper as ComponentMapper keeps it (its mapping comes with the carousel's callers). */
class ProductCarouselMapper

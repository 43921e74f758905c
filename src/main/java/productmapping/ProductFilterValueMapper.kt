package productmapping

/** One of the product list and detail mappers that the holders carry; nothing of it is called yet. */
class ProductFilterValueMapper

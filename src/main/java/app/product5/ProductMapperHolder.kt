/*
 * Wraps ProductMappers so the whole set can be injected as one value.
 */
package app.product5

class ProductMapperHolder(val productMapper: ProductMappers) {
}

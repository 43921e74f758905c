package repository

/**
 * The products' repository that the product use cases hold; they read its implementation's sources
 * (`ProductRepositoryImpl`).
 */
interface ProductRepository

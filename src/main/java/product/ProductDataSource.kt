package product

/** The products' network source (ProductRepository over ProductApi) that the search assistant reads. */
interface ProductDataSource

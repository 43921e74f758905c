package network

/** The products' network source that `app.memory.ProductRepository` reads (`ProductsNetworkSourceImpl`). */
interface ProductsNetworkSource

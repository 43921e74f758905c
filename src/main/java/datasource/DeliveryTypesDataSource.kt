package datasource

/**
 * The delivery types' data source as its users see it: `app.delivery8.DeliveryTypesRepository`, the
 * types at a point from the server and the kept one.
 */
interface DeliveryTypesDataSource

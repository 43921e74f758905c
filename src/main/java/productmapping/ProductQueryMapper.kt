/*
 * Holds a query URL mapper and declares no methods of its own.
 */
package productmapping

class ProductQueryMapper(
    val queryUrlMapper: QueryUrlMapper
) {

}

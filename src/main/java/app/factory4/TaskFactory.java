/*
 * Contract that builds a MappedSingle from a ProductLookup and a raw ArrayList.
 */
package app.factory4;

import app.product.query.ProductLookup;

import java.util.ArrayList;

import concurrent.zip.MappedSingle;

public interface TaskFactory {

    MappedSingle createTask(ProductLookup product, ArrayList units);

}

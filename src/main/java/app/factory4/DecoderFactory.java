/*
 * Contract that turns a ProductLookup into an EventProcessor.
 */
package app.factory4;

import processing.EventProcessor;

import app.product.query.ProductLookup;

public interface DecoderFactory {

    EventProcessor createDecoder(ProductLookup product);

}

/*
 * Marker interface that adds no methods to BaseMarker; ProcessStep implements it.
 */
package app.payment3;

public interface ProcessStepMarker extends BaseMarker {}

package app.dispatch3

import app.events2.Action2

/**
 * A change of one order option (comment, pass, replacement, early delivery, additional product);
 * each names the feature by its orderFeatureCode.
 */
abstract class OrderOptionAction : Action2

/*
 * Joins TemporalAccessorImpl's query and range logic to the AdjustableTime contract and adds
 * nothing else.
 */
package app.temporal;

import time.AdjustableTime;

public abstract class AbstractTemporal extends TemporalAccessorImpl implements AdjustableTime {
}

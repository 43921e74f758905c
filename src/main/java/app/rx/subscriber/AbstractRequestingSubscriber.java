/*
 * Adds an AtomicLong requested counter to a SlotArray constructed with the fixed arguments 14 and
 * 0.
 */
package app.rx.subscriber;

import java.util.concurrent.atomic.AtomicLong;

import slots.SlotArray;

public abstract class AbstractRequestingSubscriber extends SlotArray {

  public final AtomicLong requested = new AtomicLong();

  public AbstractRequestingSubscriber() {
    super(14, 0);
  }
}

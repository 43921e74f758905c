/*
 * Registrar that passes each registered effect, cast to UpdateEffect, to
 * ViewUtils2.dispatchEffect, and exposes eventChannel through getComponent.
 */
package app.events8;

import app.module.Effect;
import app.module.EffectFlow;
import app.module.EffectObserver;
import app.module.Registrar;

import updates.UpdateEffect;

import utils.ViewUtils2;

public final class EventBus
implements Registrar {
  public final EffectObserver eventChannel = new EffectObserver(1);
  
  @Override
  public final void register(Effect effect) {
    // An effect of any other type throws ClassCastException here.
    ViewUtils2.dispatchEffect(this, (UpdateEffect)effect);
  }
  
  @Override
  public final EffectFlow getComponent() {
    return eventChannel;
  }
}

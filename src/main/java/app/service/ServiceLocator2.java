/*
 * Contract that supplies a Maybe and a Flowable, plus an EventProcessor built from a flag and a
 * Timeout.
 */
package app.service;

import app.reactive.EventProcessor;
import app.reactive.Maybe;
import concurrent.zip.FlowableFromSource;
import timeout.Timeout;

public interface ServiceLocator2 {

    Maybe getMaybe();

    EventProcessor getEventProcessor(boolean flag, Timeout timeout);

    FlowableFromSource getFlowable();

}

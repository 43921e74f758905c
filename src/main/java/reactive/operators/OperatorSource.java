/*
 * EventProcessor that subscribes an event to one source held as a plain Object, whose expected
 * type depends on kind: 0 a SingleSource, 1 an Object array, 2 an Iterable, 3 a DayOfWeek read as
 * DebouncedObservable, 4 an EventHandler, anything else an RxSingle. A source not matching its
 * kind fails with ClassCastException. subscribeIterator is shared with kind 2 and keeps one order:
 * onSubscribe always comes first, then at most one onError or onComplete from here.
 */
package reactive.operators;

import conditional.AdditionalOptionUiModel;
import observers.ZipObserver;
import rxcore.DayOfWeek;
import rxcore.DebouncedObservable;
import rxcore.EventProcessor;
import rxcore.RxSingle;
import rxcore.Single;
import rxcore.SingleSource;
import streams.Event;
import streams.EventHandler;
import subscriptions.ArrayEmitter;
import subscriptions.EventObserver;
import subscriptions.PartsViewModel;
import subscriptions.PermissionAware;
import support.AdditionalOptionsListUiModel;
import util.ViewUtils2;

import java.util.Iterator;

// The kind selects how the held source is subscribed to.
public final class OperatorSource extends EventProcessor {
    public final int kind;
    public final Object source;

    public OperatorSource(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Probes hasNext once to choose among three outcomes: a throwing iterator gives an error, an
     * empty one completes at once, otherwise a PartsViewModel emits the items.
     */
    public static void subscribeIterator(Event event, Iterator iterator) {
        AdditionalOptionsListUiModel disposable = AdditionalOptionsListUiModel.INSTANCE;
        boolean hasNext;
        try {
            hasNext = iterator.hasNext();
        } catch (Throwable e) {
            ViewUtils2.logError(e);
            event.onSubscribe(disposable);
            event.onError(e);
            return;
        }
        // The PartsViewModel's third argument is 0 when the event is a
        // conditional.AdditionalOptionUiModel and 1 otherwise; case 1 makes the same choice for
        // ArrayEmitter.
        if (!hasNext) {
            event.onSubscribe(disposable);
            event.onComplete();
        } else if (event instanceof AdditionalOptionUiModel) {
            event.onSubscribe(new PartsViewModel((AdditionalOptionUiModel) event, iterator, 0));
        } else {
            event.onSubscribe(new PartsViewModel(event, iterator, 1));
        }
    }

    @Override
    public final void subscribeActual(Event event) {
        switch (this.kind) {
            case 0:
                ((SingleSource) this.source).subscribe(new PermissionAware(event));
                return;
            case 1:
                if (event instanceof AdditionalOptionUiModel) {
                    event.onSubscribe(new ArrayEmitter((AdditionalOptionUiModel) event, (Object[]) this.source, 0));
                    return;
                } else {
                    event.onSubscribe(new ArrayEmitter(event, (Object[]) this.source, 1));
                    return;
                }
            case 2: {
                Iterator iterator;
                // A throwing iterator() is handled like a throwing hasNext: log, subscribe the
                // empty disposable, then signal the error.
                try {
                    iterator = ((Iterable) this.source).iterator();
                } catch (Throwable e) {
                    ViewUtils2.logError(e);
                    event.onSubscribe(AdditionalOptionsListUiModel.INSTANCE);
                    event.onError(e);
                    return;
                }
                subscribeIterator(event, iterator);
                return;
            }
            case 3:
                ((DebouncedObservable) ((DayOfWeek) this.source)).subscribe(new EventObserver(event));
                return;
            case 4:
                ((EventHandler) this.source).handle(event);
                return;
            default:
                ((Single) ((RxSingle) this.source)).subscribe(new ZipObserver(event));
                return;
        }
    }
}

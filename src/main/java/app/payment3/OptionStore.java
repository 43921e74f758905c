/*
 * Dispatcher that keeps two pieces of state, a card list and a last title, written by send and
 * answered by read. send routes TitleValue messages to the title and ListWrapper messages to the
 * list. read maps SdkOption keys to a deprecation flag derived from the list or to the stored
 * title. Reads before any send see an empty list and an empty title.
 */
package app.payment3;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import app.error3.Logger2;

public final class OptionStore implements Dispatcher {
    /**
     * Replaced wholesale on each ListWrapper message, never appended to across messages.
     */
    public final ArrayList cards = new ArrayList();
    /**
     * Starts empty so a title read before any TitleValue returns an empty string.
     */
    public String lastTitle = "";

    @Override // app.payment3.Dispatcher
    public final void send(Message2 message) {
        // A null or non-BaseMessage argument falls through to the warning below instead of
        // throwing.
        BaseMessage baseMessage = message instanceof BaseMessage ? (BaseMessage) message : null;
        if (baseMessage != null) {
            if (baseMessage instanceof TitleValue) {
                this.lastTitle = ((TitleValue) message).value;
                return;
            }
            if (baseMessage instanceof ListWrapper) {
                ArrayList arrayList = this.cards;
                // Clearing first makes the list mirror only the latest ListWrapper, dropping older
                // entries.
                arrayList.clear();
                arrayList.addAll(((ListWrapper) message).items);
                return;
            }
            // Any other BaseMessage subtype is rejected with an exception rather than ignored.
            throw new NoWhenBranchMatchedException();
        }
        // Example: send(null) logs Wrong argument: null and leaves both fields unchanged.
        Logger2.Leveled.INSTANCE.warn("Wrong argument: " + message);
    }

    @Override // app.payment3.Dispatcher
    public final Object read(OptionKey option) {
        Object result;
        // A null or non-SdkOption key skips this block and reaches the exception at the end.
        if ((option instanceof SdkOption ? (SdkOption) option : null) != null) {
            SdkOption sdkOption = (SdkOption) option;
            // The switch relies on constant order: ordinal 0 is IS_NOT_DEPRECATED, ordinal 1 is
            // GET_ACTUAL_SDK_VERSION.
            int ordinal = sdkOption.ordinal();
            if (ordinal == 0) {
                ArrayList arrayList = this.cards;
                // Deprecated only when the list is non-empty and names this SDK version
                result = Boolean.valueOf((!arrayList.isEmpty() && arrayList.contains("2.2.1")) ? false : true);
            } else if (ordinal == 1) {
                result = this.lastTitle;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            // A TitleValue that set the title to null makes this read throw
            // IllegalStateException.
            if (result != null) {
                return result;
            }
        }
        // Example: read(null) throws with the message Unknown option: null.
        throw new IllegalStateException("Unknown option: " + option);
    }
}

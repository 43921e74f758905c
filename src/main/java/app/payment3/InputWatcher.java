/*
 * Forwards text edits to a checkout target as messages. Only onTextChanged does any work, and the
 * before and after callbacks are empty. Each change converts the current text to a String and
 * sends it as a TextMessageEvent to the navigator's target.
 */
package app.payment3;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.Navigator;

public final class InputWatcher implements TextWatcher {
    public final Navigator owner;

    public InputWatcher(Navigator navigator) {
        this.owner = navigator;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The cast fails with ClassCastException if the navigator's target is not a
        // CheckoutDependencies.
        CheckoutDependencies target = (CheckoutDependencies) this.owner.getTarget();
        target.send(new TextMessageEvent(String.valueOf(charSequence)));
    }
}

/*
 * Redirect contract: canRedirect checks a Context, and handleRedirect is a suspending call that
 * takes the activity and an AuthMode.
 */
package app.payment3;

import android.content.Context;

import kotlin.coroutines.Continuation;

import spay.sdk.RedirectActivity;

public interface RedirectHandler {
    boolean canRedirect(Context context);

    Object handleRedirect(RedirectActivity redirectActivity, AuthMode authMode, Continuation continuation);
}

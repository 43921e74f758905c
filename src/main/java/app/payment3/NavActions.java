/*
 * Exposes the redirect action as a DispatchingLambda and as a ComputeBigInteger.
 */
package app.payment3;

import app.coroutines.ComputeBigInteger;
import app.coroutines.DispatchingLambda;

public interface NavActions {
    DispatchingLambda getRedirectAction();

    ComputeBigInteger getRedirectActionBi();
}

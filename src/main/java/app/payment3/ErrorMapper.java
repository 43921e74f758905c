/*
 * Contract that turns an arbitrary object into an ErrorEntity through mapError.
 */
package app.payment3;

import spay.sdk.domain.model.response.ErrorEntity;

public interface ErrorMapper {
    ErrorEntity mapError(Object obj);
}

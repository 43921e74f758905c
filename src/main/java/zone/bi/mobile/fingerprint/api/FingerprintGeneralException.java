/*
 * Unchecked exception that can wrap any caught throwable under a generic message.
 */
package zone.bi.mobile.fingerprint.api;

public class FingerprintGeneralException extends RuntimeException {

    public FingerprintGeneralException() {
    }

    public FingerprintGeneralException(Throwable e) {
        super("Unknown caught exception", e);
    }
}

/*
 * Checked exception wrapping the exception that stopped serialization.
 */
package zone.bi.mobile.fingerprint.api.serialize;

public class FingerprintSerializeException extends Exception {

    public FingerprintSerializeException(Exception e) {
        super(e);
    }

}

/*
 * Implements Hasher around a supplied MessageDigest; each instance creates its own HashBuilder at
 * construction and returns that same builder from every getHashBuilder call.
 */
package app.glide;

import hashing.HashBuilder;
import hashing.Hasher;

import java.security.MessageDigest;

public final class DigestHasher implements Hasher {
    public final HashBuilder hashBuilder = new HashBuilder();
    public final MessageDigest messageDigest;

    public DigestHasher(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }

    @Override
    public final HashBuilder getHashBuilder() {
        return hashBuilder;
    }
}

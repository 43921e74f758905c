/*
 * Holds a fixed table of fifteen strings, each the prefix sha256/ followed by a base64 value, plus
 * a PINNING_DISABLED flag set to false. ApiConfig copies SHA256_PINS into its pinnedHashes list
 * when it is constructed.
 */
package app.config2;

public abstract class CertificatePins {
    /**
     * ApiConfig reads these entries in the order they are given here.
     */
    public static final String[] SHA256_PINS = {
            "sha256/RRP3NgCH0375lcTobjcLym46wYjQHTYT+wCnnWQBShc=",
            "sha256/y05d+x6M8dMzy4ooeu0mpnxRN5rFJJN0xLdsEPJoKLs=",
            "sha256/EgEPPAEKOcVNGExi4gDYSq9BsSMxp2YHy5qbw45CBkM=",
            "sha256/H+c+hinFhHhO9TuftjSugUjo71HVmx3BGHpNi1ZceWs=",
            "sha256/jNnzDHMsykex6Z+VdNdyTpF0pevAe3QPbJx0DwWuXNE=",
            "sha256/sfGp8D84tSFX9iBgG3A1dwTauUf5urTMxL/lifNuCg8=",
            "sha256/9sAHfk4c46JTSFKGRpYdxgS8PanUMzA1F3kd2LDoN/k=",
            "sha256/15kQnf5YTMQ7lklqQdBX6dzlXnzvIcH7v74KVwdmw0g=",
            "sha256/ao9RrQvriNLmUXyUnBaXnhjG22nd5xaU5iSTLGX/alw=",
            "sha256/veVE3e+dP+dwVYs8vgikiwX8u1K2OnCCNfqJMxO59rk=",
            "sha256/EbK9q597w0WfzhmqA45yzpwj7Q3lGl/Qklxq2bDg0Yk=",
            "sha256/3HxU+3zkfop8Iqtmfq03ezp2ilyPRAzdpF5x4Ww6d7c=",
            "sha256/nuk7kzRyEhMJHlK4AbYz8Su/pq81BrEmQHB0GlFgZ1M=",
            "sha256/LV5ywklHogbgAZbbUeVtijEhbylTAPXP31nKbXX2quM=",
            "sha256/MYfJQM6/wzZelE+szJBUTTi3A13LJMJOpfqs7Vwzbnk="
    };
    /**
     * A boxed Boolean fixed to false, so unboxing it yields false and never throws on null.
     */
    public static final Boolean PINNING_DISABLED = false;
}

/*
 * Serializable value holding one needAuthorization flag, with equals, hashCode and toString all
 * based on that flag alone.
 */
package app.splash;


import java.io.Serializable;

public final class SplashScreenArguments implements Serializable {
    public final boolean needAuthorization;

    public SplashScreenArguments(boolean needAuthorization) {
        this.needAuthorization = needAuthorization;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SplashScreenArguments)) return false;
        return this.needAuthorization == ((SplashScreenArguments) other).needAuthorization;
    }

    @Override
    public int hashCode() {
        boolean flag = this.needAuthorization;
        // True yields 1; false reaches the inner test and yields 0, so equal flags always hash
        // equally.
        return flag ? 1 : (flag ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SplashScreenArguments(needAuthorization=");
        // For true this gives SplashScreenArguments(needAuthorization=true).
        return sb.append(this.needAuthorization).append(")").toString();
    }
}

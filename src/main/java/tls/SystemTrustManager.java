package tls;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SystemTrustManager implements X509TrustManager {
    public X509TrustManager platformManager = null;
    public X509Certificate[] acceptedIssuers = null;

    public SystemTrustManager(KeyStore systemKeyStore) throws KeyStoreException, NoSuchAlgorithmException {

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

        trustManagerFactory.init(systemKeyStore);

        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        X509TrustManager mainManager = null;

        int i = 0;

        while (true) {
            if (i < trustManagers.length) {
                if (trustManagers[i] instanceof X509TrustManager) {
                    mainManager = (X509TrustManager) trustManagers[i];
                    break;
                }

                i++;
            } else {
                break;
            }
        }

        platformManager = mainManager;

        if (mainManager == null) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }

        acceptedIssuers = mainManager.getAcceptedIssuers();
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain != null && chain.length == 1) {
            X509Certificate issuer = chain[0];

            if (issuer != null) {
                issuer.checkValidity();

                X509Certificate[] acceptable = this.acceptedIssuers;

                if (acceptable != null) {
                    for (int i = 0; i < acceptable.length; i++) {
                        if (chain[0].equals(acceptable[i])) {
                            return;
                        }
                    }
                }
            }
        }

        platformManager.checkServerTrusted(chain, authType);
    }
}

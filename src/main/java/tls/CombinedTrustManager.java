package tls;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.X509TrustManager;

public final class CombinedTrustManager implements X509TrustManager {
    public final X509Certificate[] acceptedIssuers;
    public SystemTrustManager keyStoreManager = null;
    public SystemTrustManager systemManager = null;

    public boolean validationDisabled = false;

    public CombinedTrustManager(KeyStore systemKeyStore, boolean disabled) throws KeyStoreException, NoSuchAlgorithmException {
        validationDisabled = disabled;

        ArrayList<X509Certificate> issuers = new ArrayList<X509Certificate>();

        systemManager = new SystemTrustManager(null);

        for (X509Certificate certificate : systemManager.getAcceptedIssuers()) {
            issuers.add(certificate);
        }

        if (systemKeyStore != null) {
            keyStoreManager = new SystemTrustManager(systemKeyStore);

            for (X509Certificate certificate : keyStoreManager.getAcceptedIssuers()) {
                issuers.add(certificate);
            }
        }

        acceptedIssuers = new X509Certificate[issuers.size()];
        issuers.toArray(acceptedIssuers);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }

    public final void checkTrusted(X509Certificate[] chain, String authType, boolean server) throws CertificateException {
        CertificateException e;

        SystemTrustManager lastManager = keyStoreManager;
        SystemTrustManager mainManager = systemManager;

        if (server) {
            try {
                mainManager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException ex) {
                e = ex;
            }

            if (lastManager == null) {
                throw e;
            }

            lastManager.checkServerTrusted(chain, authType);

            return;
        }

        try {
            mainManager.checkClientTrusted(chain, authType);
            return;
        } catch (CertificateException ex) {
            e = ex;
        }

        if (lastManager == null) {
            throw e;
        }

        lastManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        checkTrusted(certs, authType, false);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        checkTrusted(certs, authType, true);
    }
}

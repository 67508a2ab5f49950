/*
 * Builds an SSLSocketFactory for TLS that presents a client certificate. A BKS key store read from
 * raw resource xclient supplies the client's key, and a BKS trust store from tclient decides which
 * server certificates are accepted. Both stores are opened with the same password, and kmf.init
 * also uses that password to unlock the private key. Any exception along the way is logged and the
 * method returns null, so callers must check the result.
 */
package com.ralsadex.appstore.utils;

import android.content.Context;

import com.ralsadex.gamecenter.R;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SslUtil
{
    private static final String KEY_STORE_PASSWORD = "YOUR_KEY_STORE_PASSWORD";
    
    private static final String KEY_STORE_PROTOCOL = "TLS";

    private static final String KEY_STORE_TYPE_BKS = "BKS";

    public SslUtil()
    {

    }

    public static SSLSocketFactory getSSLSocketFactory(Context context)
    {
        SSLSocketFactory ssfFactory = null;
        try
        {

            KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS);
            KeyStore trustStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS);

            InputStream ksIn = context.getResources().openRawResource(
                    R.raw.xclient);
            InputStream tsIn = context.getResources().openRawResource(
                    R.raw.tclient);

            // A load failure is only printed here. The key store then stays unloaded, so kmf.init
            // below throws and the outer catch returns null.
            try
            {
                keyStore.load(ksIn, KEY_STORE_PASSWORD.toCharArray());

                trustStore.load(tsIn, KEY_STORE_PASSWORD.toCharArray());
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                // Each close has its own try, so a failure closing one stream still lets the other
                // close.
                try
                {
                    ksIn.close();
                } catch (Exception e)
                {
                }
                try
                {
                    tsIn.close();
                } catch (Exception e)
                {
                }
            }

            SSLContext sslContext = SSLContext.getInstance(KEY_STORE_PROTOCOL);

            KeyManagerFactory kmf = KeyManagerFactory
                    .getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, KEY_STORE_PASSWORD.toCharArray());
            
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(KeyManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            
            // A null SecureRandom lets the platform choose its default randomness source.
            sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            GameLog.d("andy-trace", "getSSLSocketFactory Success");
            
            ssfFactory = sslContext.getSocketFactory();
            
        } catch (Exception e)
        {
            GameLog.d("andy-trace", "e==" + e);
            e.printStackTrace();
        }

        return ssfFactory;
    }
}

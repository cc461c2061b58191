/*
 * Asks a remote HTTPS service whether purchase data and its signature match. verifySignature
 * decodes the service URL and the two query parameter names from ConfigKey through KeyedText,
 * using the app package name as the key. It appends the data and signature and downloads the
 * response body. Only a trimmed body of "1" counts as valid. The call blocks on network I/O, so it
 * must run off the main thread, as BillingManager does.
 */
package es.elvelio.enescards.billing;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Verifies the signature of a Google Play Billing purchase with a remote service.
 */
public class LicenseVerifier {
    private final Context context;

    public LicenseVerifier(Context context) {
        // Stores the application context, so the verifier does not keep the passed activity alive.
        this.context = context.getApplicationContext();
    }

    private static byte[] downloadBytes(String url) throws IOException {
        // The cast requires an https URL; any other scheme fails with a ClassCastException, which
        // verifySignature does not catch.
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            // For error statuses such as 404, getInputStream itself throws an IOException, before
            // the status check below is reached.
            InputStream s = c.getInputStream();
            int status = c.getResponseCode();
            if (status != 200) {
                throw new IOException(c.getResponseMessage() + ": with " + url);
            }
            byte[] buffer = new byte[1024];
            int len;
            // Reads in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = s.read(buffer)) > 0) {
                b.write(buffer, 0, len);
            }
            b.close();
            return b.toByteArray();
        } finally {
            // The finally block disconnects the connection on success and on every exception.
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static String downloadString(String url) throws IOException {
        // Decodes the bytes with the platform default charset.
        return new String(downloadBytes(url));
    }

    /**
     * @param data      The purchase data that was signed
     * @param signature A string signature
     * @return true on a "1" answer, false on a network error or any other answer
     */
    boolean verifySignature(String data, String signature) {
        String s;
        try {
            String packageName = context.getPackageName();
            // Each string is decoded with the package name as key, so a different package name
            // yields different text.
            Uri uri = Uri.parse(KeyedText.decodeText(ConfigKey.URL_VERIFY.getCodes(), packageName));
            uri = uri.buildUpon()
                    .appendQueryParameter(KeyedText.decodeText(ConfigKey.DATA.getCodes(), packageName), data)
                    .appendQueryParameter(KeyedText.decodeText(ConfigKey.SIGNATURE.getCodes(), packageName), signature)
                    .build();
            s = downloadString(uri.toString());
        } catch (IOException e) {
            // Network failures mean false, the same as a rejected signature.
            return false;
        }
        return s.trim().equals("1");
    }

}

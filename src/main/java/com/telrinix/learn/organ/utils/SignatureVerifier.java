/*
 * Hashes the app's own first signing certificate with a chosen digest and compares the result with
 * a fingerprint held in the class. getSignatureHash reads the certificate through the package
 * manager API suited to the SDK level, digests its encoded form and formats it through toHex.
 * isSignatureValid calls it and matches only when algorithm is exactly "SHA1" or "MD5", checking
 * the fingerprint kept for that algorithm. Any failure while reading or hashing yields an empty
 * string, which matches neither fingerprint.
 */
package com.telrinix.learn.organ.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureVerifier {

    private static final String signTag = "sign";
    /**
     * Holds the last hash computed by isSignatureValid; it is not read anywhere else.
     */
    private String computedHash = null;
    private Context context;
    private String algorithm = "MD5";
    /**
     * Compared as exact strings against toHex output, so case and colon placement must match that
     * format.
     */
    private String sha1Fingerprint = "31:04:E9:F5:A2:30:B6:48:23:2E:CB:BE:1C:0A:42:2F:10:9D:30:6A";
    private String md5Fingerprint = "0F:2A:97:E9:E5:1C:27:C7:4F:F7:D3:AF:F6:22:81:2F";

    /**
     * signAlgorithm replaces the "MD5" default and is used both as the MessageDigest name and as
     * the key for choosing a fingerprint.
     */
    public SignatureVerifier(Context context, String signAlgorithm) {
        this.context = context;
        algorithm = signAlgorithm;
    }

    /**
     * Formats bytes as uppercase hex pairs joined by ":", giving n bytes 3n - 1 characters (47 for
     * a 16-byte MD5).
     */
    private String toHex(byte[] raw) {
        final int bytesInSha = raw.length;
        StringBuilder hash = new StringBuilder(bytesInSha * 2);
        for (int i = 0; i < bytesInSha; i++) {
            // toHexString sign-extends negative bytes: byte -1 gives "ffffffff", trimmed below to
            // its last two chars "ff"; byte 10 gives "a", padded to "0a".
            String tmp = Integer.toHexString(raw[i]);
            int strLength = tmp.length();
            if (strLength == 1) tmp = "0" + tmp;
            if (strLength > 2) tmp = tmp.substring(strLength - 2, strLength);
            hash.append(tmp.toUpperCase());
            if (i < bytesInSha - 1) hash.append(':');
        }
        return hash.toString();
    }

    public boolean isSignatureValid() {
        // Without either fingerprint there is nothing to compare, so the check fails early.
        if ((sha1Fingerprint == null) && (md5Fingerprint == null)) {
            return false;
        }
        computedHash = getSignatureHash();
        // Any algorithm other than exactly "SHA1" or "MD5" makes both sides false, so the
        // signature is reported invalid.
        return (TextUtils.equals(algorithm, "SHA1") && computedHash.equals(sha1Fingerprint))
                ||
                (TextUtils.equals(algorithm, "MD5") && computedHash.equals(md5Fingerprint));
    }

    /**
     * Returns the formatted digest of the first signer's certificate, or an empty string when any
     * step throws.
     */
    public String getSignatureHash() {
        String hex = "";
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags;
        // P is API 28, so 29 and above read signingInfo; 28 and below use the older signatures
        // array. Both branches take only element 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            flags = PackageManager.GET_SIGNING_CERTIFICATES;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
                Signature[] signatures = packageInfo.signingInfo.getApkContentsSigners();
                byte[] cert = signatures[0].toByteArray();
                InputStream input = new ByteArrayInputStream(cert);
                CertificateFactory cf = CertificateFactory.getInstance("X509");
                X509Certificate c = (X509Certificate) cf.generateCertificate(input);
                // A digest name the provider does not know raises NoSuchAlgorithmException, which
                // is caught below and leaves hex empty.
                byte[] raw = MessageDigest.getInstance(algorithm).digest(c.getEncoded());
                hex = toHex(raw);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            flags = PackageManager.GET_SIGNATURES;

            try {
                PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
                Signature[] signatures = packageInfo.signatures;
                byte[] cert = signatures[0].toByteArray();
                InputStream input = new ByteArrayInputStream(cert);
                CertificateFactory cf = CertificateFactory.getInstance("X509");
                X509Certificate c = (X509Certificate) cf.generateCertificate(input);
                byte[] raw = MessageDigest.getInstance(algorithm).digest(c.getEncoded());
                hex = toHex(raw);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return hex.trim();
    }
}

/*
 * Reads the app's own signing certificate through the package manager of the context given at
 * construction and formats its SHA-1 digest.
 */
package com.pelnotor.downloader.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * SHA-1 fingerprint of the certificate the app is signed with, as upper-case hex pairs joined by
 * ':', e.g. "AB:01:...".
 */
public class SignatureChecker {

    private final Context context;

    public SignatureChecker(Context context) {
        this.context = context;
    }

    public String computeSignature() throws Exception {
        PackageInfo info = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        // Only the first certificate returned for GET_SIGNATURES is hashed.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // A colon goes before every byte but the first, so the 20 SHA-1 bytes give 20 pairs
            // and 19 colons.
            if (i > 0) {
                sb.append(':');
            }
            // Masked and upper-case, so byte 0xab prints "AB".
            sb.append(String.format("%02X", digest[i] & 0xff));
        }
        return sb.toString();
    }
}

/*
 * Derives a device identifier from three sources: the Android ID, the build serial and a UUID
 * computed from build fields. getDeviceId joins whichever sources are non-empty with "|", hashes
 * the joined string with SHA-1 and returns uppercase hex. Each source is read inside its own try
 * block, so a failing source only drops that part. When nothing is collected, or hashing produces
 * no bytes, it returns a random dashless UUID, which differs on every call.
 */
package com.pelnotor.downloader.tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class DeviceIdUtils {
    private static String bytesToHex(byte[] a) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < a.length; i++) {
            // Masking with 255 turns a signed byte into 0–255; for example, byte -1 becomes "ff".
            // Single-digit results get a leading zero so every byte contributes exactly two
            // characters.
            String hex = Integer.toHexString(a[i] & 255);

            if (hex.length() == 1) {
                sb.append("0");
            }

            sb.append(hex);
        }

        // The locale is fixed, so the uppercase result does not depend on the device's language
        // settings.
        return sb.toString().toUpperCase(Locale.CHINA);
    }

    public static String getAndroidId(Context context) {
        String result = "";

        try {
            result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            e.printStackTrace();

            result = "";
        }

        return result;
    }

    public static String getDeviceId(Context context) throws Throwable {
        StringBuilder deviceId = new StringBuilder();
        String id = null;

        try {
            id = getAndroidId(context);
        } catch (Throwable e) {
            e.printStackTrace();

            id = null;
        }

        String serial = null;

        try {
            serial = getSerial();
        } catch (Throwable e) {
            e.printStackTrace();

            serial = null;
        }

        String buildId = null;

        try {
            // The dashes are stripped from the UUID text before it is joined into the identifier.
            buildId = getBuildInfoId().replace("-", "");
        } catch (Throwable e) {
            e.printStackTrace();

            buildId = null;
        }

        // The order id, serial, buildId is fixed, and only the first two carry a trailing "|". The
        // same inputs therefore always produce the same joined string and the same hash.
        if (id != null && id.length() > 0) {
            deviceId.append(id);
            deviceId.append("|");
        }

        if (serial != null && serial.length() > 0) {
            deviceId.append(serial);
            deviceId.append("|");
        }

        if (buildId != null && buildId.length() > 0) {
            deviceId.append(buildId);
        }

        if (deviceId.length() > 0) {
            try {
                byte sha1[] = sha1(deviceId.toString());
                String realId = bytesToHex(sha1);

                // sha1 returns an empty array on failure, which gives empty hex; that falls
                // through to the random UUID below.
                if (realId != null && realId.length() > 0) {
                    return realId;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        UUID uid = UUID.randomUUID();

        return uid.toString().replace("-", "");
    }

    private static String getBuildInfoId() throws Throwable {
        String result = "";

        try {
            // Appends to the fixed prefix the last digit of the length of each of eight Build
            // fields; for example, a MODEL of 12 characters contributes "2".
            String id = "3883756".concat(Build.BOARD.length() % 10 + "").concat(Build.BRAND.length() % 10 + "").concat(
                    Build.DEVICE.length() % 10 + "").concat(Build.HARDWARE.length() % 10 + "").concat(
                    Build.ID.length() % 10 + "").concat(Build.MODEL.length() % 10 + "").concat(
                    Build.PRODUCT.length() % 10 + "").concat(Build.SERIAL.length() % 10 + "");
            // The hash codes of that digit string and of the serial become the two 64-bit halves
            // of the UUID. The result is therefore deterministic for the same build values.
            UUID uuid = new UUID(id.hashCode(), Build.SERIAL.hashCode());
            result = uuid.toString();
        } catch (Exception ex) {
            ex.printStackTrace();

            result = "";
        }

        return result;
    }

    private static byte[] sha1(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA1");

            digest.reset();
            byte[] data = s.getBytes("UTF-8");
            digest.update(data);

            return digest.digest();
        } catch (Exception ex) {
            // An empty array signals failure to getDeviceId instead of throwing.
            return "".getBytes();
        }
    }

    private static String getSerial() throws Throwable {
        String result = "";

        try {
            result = Build.SERIAL;
        } catch (Exception ex) {
            ex.printStackTrace();

            result = "";
        }

        return result;
    }
}

// Stand-in for the face SDK's helpers, computed for real: JPEG bytes of a bitmap, base64, an OSS file
// name, and the ID-card name and number checks (18-char number with its ISO 7064 MOD 11-2 checksum).
package com.dtf.face.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class MiscUtil {

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String genOssFileName(String prefix, String name, String ext) {
        return prefix + name + "_" + System.currentTimeMillis() + "." + ext;
    }

    public static boolean isIdCardNameValid(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5\\u00b7]{2,}");
    }

    public static boolean isIdCardNoValid(String no) {
        if (no == null || !no.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 18; i++) {
            char c = no.charAt(i);
            int digit = (c == 'X' || c == 'x') ? 10 : c - '0';
            sum += digit * ((1 << (17 - i)) % 11);
        }
        return sum % 11 == 1;
    }
}

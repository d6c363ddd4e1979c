package cn.m4399.offerwall.util;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * md5 of an APK file's signing certificates, in the same form as PackageUtils.getSignature gives
 * for an installed package (md5 of the certificates' hex chars).
 */
public class ApkSignatureUtil {

    public static String loadApkSignatureMd5(String apkPath) {
        try (JarFile jar = new JarFile(apkPath)) {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) continue;
                // certificates are known only once the entry has been read through
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                    }
                }
                Certificate[] certs = entry.getCertificates();
                if (certs == null || certs.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                for (Certificate cert : certs) {
                    for (byte b : cert.getEncoded()) {
                        sb.append(String.format("%02x", b & 0xff));
                    }
                }
                return Md5Util.md5Hex(sb.toString());
            }
        } catch (Exception e) {
            Logger.errorFormat("apk signature: %s", e.getMessage());
        }
        return "";
    }
}

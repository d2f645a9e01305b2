/*
 * Hashes strings to lowercase hexadecimal MD5 and writes strings to files or caller-owned streams
 * in a chosen charset. The writeToFile overloads fill in UTF-8 and overwrite mode, and all of them
 * reach the four-argument version. That version opens the file, hands the bytes to write and
 * closes the stream itself.
 */
package com.ralveza.jalbevo.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    public MD5Utils() {
    }

    /**
     * Hashes the UTF-8 bytes of password and returns null when the platform has no MD5 digest; a
     * null password throws.
     */
    public static String MD5Lower(String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(password.getBytes(Charset.forName("utf-8")));
            // Padded to 32 digits: BigInteger alone drops leading zeros.
            return String.format("%032x", new BigInteger(1, md.digest()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Delegates entirely to FileSizeUtil.md5.
     */
    public static String getFileMD5(File file) {
        return FileSizeUtil.md5(file);
    }

    /**
     * Writes nothing for null content and neither flushes nor closes os, so the caller keeps
     * ownership of the stream.
     */
    public static void write(String content, OutputStream os, Charset charsetName) throws IOException {
        if (content != null) {
            os.write(content.getBytes(charsetName));
        }

    }

    public static void writeToFile(File file, String content) {
        writeToFile(file, content, StandardCharsets.UTF_8, false);
    }

    public static void writeToFile(File file, String content, Charset charsetName) {
        writeToFile(file, content, charsetName, false);
    }

    /**
     * With append false, an existing file is truncated before writing.
     */
    public static void writeToFile(File file, String content, Charset charsetName, boolean append) {
        try {
            FileOutputStream fos = new FileOutputStream(file, append);
            // Records a failure from write so that a later close error is attached to it as
            // suppressed instead of replacing it.
            Throwable primaryException = null;

            try {
                write(content, fos, charsetName);
            } catch (Throwable e) {
                primaryException = e;
                throw e;
            } finally {
                if (fos != null) {
                    if (primaryException != null) {
                        try {
                            fos.close();
                        } catch (Throwable closeException) {
                            primaryException.addSuppressed(closeException);
                        }
                    } else {
                        fos.close();
                    }
                }

            }
        } catch (IOException e) {
            // Failures to open, write or close all end here: they are printed and the caller gets
            // no signal.
            e.printStackTrace();
        }

    }

    public static void writeToFile(File file, String content, boolean append) {
        writeToFile(file, content, StandardCharsets.UTF_8, append);
    }
}

// Stand-in for the HMS Audio Editor SDK's FileUtils (com.huawei.hms:audio-editor-sdk): file copy.
package com.huawei.hms.audioeditor.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Copies src to dst (parent folders are made, an existing dst is replaced). Returns false when
     * src is not a readable file or writing fails; a half-written dst is removed.
     */
    public static boolean copyFile(String src, String dst) {
        if (src == null || dst == null) {
            return false;
        }
        File in = new File(src);
        File out = new File(dst);
        if (!in.isFile() || in.getAbsoluteFile().equals(out.getAbsoluteFile())) {
            return false;
        }
        File parent = out.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = is.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            out.delete();
            return false;
        }
    }
}

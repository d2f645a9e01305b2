/*
 * Groups static helpers for logging, AES-CBC encryption, gzip, SHA-1 hashing, OpenGL shader
 * programs, app store launching, a lazily built secure store, and animation keyframe parsing. The
 * one shared state is the static context, which init() sets once from the application context. The
 * same class also serves as a device id reader that queries a content provider, as an object
 * constructor that yields empty ordered sets, and as an OAID provider that always reports itself
 * unsupported. The GL helpers need a current GL context on the calling thread and report errors
 * only by draining the GL error queue.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.github.gzuliyujiang.oaid.OAIDException;
import com.google.gson.internal.ObjectConstructor;

import oaid.OaidCallback;
import oaid.OaidProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import animation.Composition;

import common.CommonUtils;

import component.Component;

import deviceid.DeviceIdReader;

import keyframe.FloatValueParser;
import keyframe.KeyframeListParser;
import keyframe.PointValueParser;

import secure.SecureStore;

import store.StoreManager;

/**
 * 公共工具方法
 */
public final class AppUtils implements ObjectConstructor, DeviceIdReader, OaidProvider, Component {

    /**
     * The three constructors do no work; the Resources and int arguments are ignored.
     */
    public AppUtils() {
    }

    public AppUtils(Resources resources) {
    }

    public AppUtils(int value) {
    }

    /**
     * Keeps only the first non-null context and stores its application context, so a later call
     * with a different context changes nothing.
     */
    public static void init(Context context) {
        if (context == null)
            return;
        if (AppUtils.context == null)
            AppUtils.context = context.getApplicationContext();
    }

    /**
     * A null message becomes an empty string, so the "[TAG][msg]" formatting never shows the text
     * "null" for the message.
     */
    public static void log(String TAG, String msg) {
        if (msg == null)
            msg = "";
        String fmt = "[%s][%s]";
        String.format(fmt, TAG, msg);
    }

    /**
     * Renders the throwable's full stack trace into a string through a PrintWriter; any failure
     * while doing so is swallowed.
     */
    public static void printStackTrace(Throwable e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String stext = sw.toString();
        } catch (Throwable e2) {
        }
    }

    public static final byte[] startCode = {0, 0, 0, 1};
    /**
     * Returns an empty array when the source is null or empty, the key is null or shorter than 16
     * bytes, or the IV is shorter than 16 bytes. CBC with PKCS5 padding always adds padding, so 20
     * input bytes give 32 output bytes and 16 give 32.
     */
    public static byte[] aesEncrypt(byte[] sSrc, byte[] sKey, byte[] iVec) {
        if (sSrc == null)
            return new byte[0];
        if (sSrc.length == 0)
            return new byte[0];
        if (sKey == null)
            return new byte[0];
        if (sKey.length < 16)
            return new byte[0];
        if (iVec.length < 16)
            return new byte[0];
        byte[] raw = sKey;
        // Any key length is accepted here, but AES accepts only 16, 24 or 32 bytes, so a 20-byte
        // key fails in cipher.init with InvalidKeyException and yields an empty array.
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        try {
            //"算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // An IV longer than 16 bytes raises InvalidAlgorithmParameterException, which is also
            // mapped to an empty result.
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iVec));
            byte[] encrypted = cipher.doFinal(sSrc);
            return encrypted;
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
            return new byte[0];
        } catch (NoSuchPaddingException e) {
            e.getMessage();
            return new byte[0];
        } catch (InvalidKeyException e) {
            e.getMessage();
            return new byte[0];
        } catch (InvalidAlgorithmParameterException e) {
            e.getMessage();
            return new byte[0];
        } catch (IllegalBlockSizeException e) {
            e.getMessage();
            return new byte[0];
        } catch (BadPaddingException e) {
            e.getMessage();
            return new byte[0];
        }
    }

    /**
     * Mirrors aesEncrypt with an extra null check on the IV, and every failure returns an empty
     * array; callers cannot tell a failure from a ciphertext that decrypts to zero bytes.
     */
    public static byte[] aesDecrypt(byte[] sSrc, byte[] sKey, byte[] iVec) {

        if (sSrc == null)
            return new byte[0];
        if (sSrc.length == 0)
            return new byte[0];
        if (sKey == null)
            return new byte[0];
        // 判断Key是否正确
        if (sKey.length < 16)
            return new byte[0];
        if (iVec == null)
            return new byte[0];
        if (iVec.length < 16)
            return new byte[0];
        byte[] raw = sKey;
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        try {
            //"算法/模式/补码方式"
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iVec));
            byte[] encrypted1 = sSrc;
            // Input whose length is not a multiple of 16 throws IllegalBlockSizeException, and a
            // wrong key or IV usually fails the padding check with BadPaddingException; both fall
            // through to the empty return.
            byte[] original = cipher.doFinal(encrypted1);
            return original;
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
        } catch (NoSuchPaddingException e) {
            e.getMessage();
        } catch (InvalidKeyException e) {
            e.getMessage();
        } catch (InvalidAlgorithmParameterException e) {
            e.getMessage();
        } catch (IllegalBlockSizeException e) {
            e.getMessage();
        } catch (BadPaddingException e) {
            e.getMessage();
        }
        return new byte[0];
    }

    /**
     * Streams the source through a GZIPOutputStream in 4 KB chunks; finish() writes the gzip
     * trailer before the bytes are read out, so the result is a complete gzip member.
     */
    public static byte[] gzipCompress(byte[] src) throws IOException {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        byte[] bytes = null;
        try {
            in = new ByteArrayInputStream(src);
            out = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(out);
            byte[] tempbuf = new byte[4 * 1024];
            int n;
            while ((n = in.read(tempbuf)) != -1) {
                gzip.write(tempbuf, 0, n);
            }
            gzip.flush();
            gzip.finish();

            bytes = out.toByteArray();
            return bytes;
        } finally {
            try {
                in.close();
            } catch (Exception e) {
            }
            try {
                out.close();
            } catch (Exception e) {
            }
            try {
                gzip.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reads the whole array, from offset 0 for src.length bytes, through a GZIPInputStream in 4 KB
     * chunks; input that is not gzip data makes the constructor throw IOException to the caller.
     */
    public static byte[] gzipDecompress(byte[] src) throws IOException {
        // 偏移量
        int offset = 0;
        int count = src.length;
        byte[] bytes;
        ByteArrayInputStream byteIn = null;
        GZIPInputStream gzipIn = null;
        ByteArrayOutputStream byteOut = null;
        byte[] buffer = new byte[1024 * 4];
        int length = 0;
        try {
            byteIn = new ByteArrayInputStream(src, offset, count);
            gzipIn = new GZIPInputStream(byteIn);
            byteOut = new ByteArrayOutputStream();
            while ((length = gzipIn.read(buffer, 0, buffer.length)) != -1) {
                byteOut.write(buffer, 0, length);
            }
            byteOut.flush();
            bytes = byteOut.toByteArray();
            return bytes;
        } finally {
            try {
                byteOut.close();
            } catch (Exception e) {
            }
            try {
                gzipIn.close();
            } catch (Exception e) {
            }
            try {
                byteIn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns the lowercase hex SHA-1 digest of the UTF-8 bytes, always 40 characters for 20
     * digest bytes, or null when CommonUtils.isEmpty accepts the input or any exception occurs.
     */
    public static String sha1(String input) {
        try {
            if (CommonUtils.isEmpty(input))
                return null;
            MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
            sha1Digest.update(input.getBytes("UTF-8"));
            byte[] digestBytes = sha1Digest.digest();

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digestBytes.length; i++) {
                // Formatting a byte with %02x uses its unsigned value, so the byte -1 becomes "ff"
                // rather than a sign-extended value.
                sb.append(String.format("%02x", digestBytes[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Allocates 4 bytes per float in a direct buffer in native byte order, the form GL vertex
     * calls read; flip() leaves position 0 and limit a.length, so three floats give a 12-byte
     * buffer ready to read.
     */
    public static FloatBuffer toFloatBuffer(float[] a) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(a.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(a).flip();
        return buffer;
    }

    /**
     * Creates a program, compiles and attaches the vertex shader and then the fragment shader, and
     * links; the handle is returned even when compiling or linking fails, with the logs read but
     * not returned.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        checkGlError();

        compileAndAttachShader(GLES20.GL_VERTEX_SHADER, program, vertexSource);
        compileAndAttachShader(GLES20.GL_FRAGMENT_SHADER, program, fragmentSource);

        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            GLES20.glGetProgramInfoLog(program);
        }
        checkGlError();

        return program;
    }

    public static void compileAndAttachShader(int type, int program, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        // Get the compilation status.
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);

        // If the compilation failed, read the info log.
        if (status[0] != GLES20.GL_TRUE) {
            GLES20.glGetShaderInfoLog(shader);
        }
        GLES20.glAttachShader(program, shader);
        // 删除着色器
        GLES20.glDeleteShader(shader);
        checkGlError();
    }

    /**
     * glGetError returns one queued error per call, so the loop keeps calling it until GL_NO_ERROR
     * to empty the queue and keep old errors from showing up in later checks.
     */
    public static void checkGlError() {
        for (int error = GLES20.glGetError(); error != GLES20.GL_NO_ERROR; error = GLES20.glGetError()) {
            GLU.gluErrorString(error);
        }
    }

    /**
     * Throws an IllegalArgumentException with no message whenever the condition is false.
     */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static Context context;

    /**
     * Opens the market details page for a fixed package name; with no specific market package set,
     * the system chooses which installed app handles the URI.
     */
    public static void openAppStore(FragmentActivity activity) {
        String URL_MARKET = "market://details?id=";
        String pkname = "com.example.myapp";//应用包名
        String specifiedMarketPkg = "";//指定某个市场
        if (TextUtils.isEmpty(pkname)) return;

        try {
            Uri uri = Uri.parse(URL_MARKET + pkname);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            //若指定了某个应用市场，则调整跳转到该市场，否则跳转到系统的应用市场（google play）
            if (!TextUtils.isEmpty(specifiedMarketPkg))
                intent.setPackage(specifiedMarketPkg);//googleplay包名：com.android.vending
            // FLAG_ACTIVITY_NEW_TASK starts the store in its own task; any exception, such as no
            // app handling the market URI, is swallowed, so the call simply does nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            //手机未安装应用市场，无法跳转
        }
    }

    /**
     * Returns null for a null context; otherwise it builds the SecureStore singleton once under a
     * lock on SecureStore.class and hands it to a new StoreManager, so the password matters only
     * on the first call that creates the store.
     */
    public static StoreManager getInstance(Context context, String passwd) {
        if (context == null)
            return null;

        if (StoreManager.instance == null) {
            SecureStore secureStore;
            synchronized (SecureStore.class) {
                if (SecureStore.instance == null) {
                    SecureStore.instance = new SecureStore(context, passwd);
                }
                secureStore = SecureStore.instance;
            }
            StoreManager.secureStore = secureStore;
            StoreManager.instance = new StoreManager();
        }

        return StoreManager.instance;
    }

    /**
     * Keyframe values are scaled by the screen's dp factor only when allowComplexFrames is true,
     * and by 1 otherwise.
     */
    public static animatable.AnimatableScaledFloat parseScaledFloat(JsonReader reader, Composition composition, boolean allowComplexFrames) throws parsing.JsonParseException {
        animatable.AnimatableScaledFloat object = new animatable.AnimatableScaledFloat(KeyframeListParser.parse(reader, composition, allowComplexFrames ? display.ScreenUtils.dpScale() : 1, StoreManager.scaledFloatParser, false));
        return object;
    }

    public static animatable.AnimatableFloat parseFloat(com.airbnb.lottie.parser.moshi.a_2 json, Composition composition) throws parsing.JsonParseException {
        animatable.AnimatableFloat object = new animatable.AnimatableFloat(KeyframeListParser.parse(json, composition, 1f, FloatValueParser.INSTANCE, false), 0);
        return object;
    }

    public static animatable.AnimatableGradient parseGradient(com.airbnb.lottie.parser.moshi.a_2 reader, Composition composition) throws parsing.JsonParseException {
        // Unlike the float and path parsers, the gradient parser always applies the dp scale, uses
        // the point value parser, and passes true as the final flag.
        animatable.AnimatableGradient object = new animatable.AnimatableGradient(KeyframeListParser.parse(reader, composition, display.ScreenUtils.dpScale(), PointValueParser.INSTANCE, true));
        return object;
    }

    public static animatable.AnimatablePath parsePath(com.airbnb.lottie.parser.moshi.a_2 reader, Composition composition) throws parsing.JsonParseException {
        animatable.AnimatablePath object = new animatable.AnimatablePath(KeyframeListParser.parse(reader, composition, 1f, CommonUtils.pathParser, false), 0);
        return object;
    }

    /**
     * Queries the content URI and returns the value of the named column from the first row; a null
     * cursor or an empty result gives null, and the cursor is closed once it has been read.
     */
    @Override
    public String readDeviceId(Context context) {
        Uri uri = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        Cursor query = context.getContentResolver().query(uri, null, null, null, null);
        String id = null;
        if (query != null) {
            if (query.moveToNext()) {
                id = query.getString(query.getColumnIndex("device_ids_grndid"));
            }
            query.close();
        }
        return id;
    }

    @Override
    public Object construct() {
        return new LinkedHashSet();
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void requestOaid(OaidCallback callback) {
        Throwable cause = new OAIDException("Unsupported");
        callback.onError();
    }
}

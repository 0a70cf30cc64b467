/*
 * AES-CBC encryption and decryption keyed from the shared defaultKey, optionally combined with
 * caller text, plus RSA operations with a bundled public key and hex and Base64 helpers. Every AES
 * path first turns its key text into a 32-character MD5 hex digest through EncodeUtils.encode,
 * then uses the first 16 characters as the IV and the last 16 as a 128-bit key. The RSA key is
 * parsed into the static key field on the first RSA call. All state lives in mutable static
 * fields, so changing defaultKey changes the key of every later default-keyed call.
 */
package app.device2;

import android.util.Base64;

import com.obrevo.mobile.utils.StringUtils;
import com.obrevo.mobile.view.MyLog;

import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
    public static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    public static final String RSA_ALGORITHM = "RSA";
    public static final String ENC_MARK = "ENC";
    public static final String DEFAULT_IV_TEXT = "1111111111111111";
    /**
     * Mutable shared AES key text; generateDefaultKey replaces it only when it is null, and the
     * AES helpers read whatever value it holds at call time.
     */
    public static String defaultKey = "YOUR_DEFAULT_AES_KEY";
    /**
     * Cached public key, filled by loadPublicKey; null until the first RSA call or an explicit
     * load.
     */
    public static RSAPublicKey key;
    public final static String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2gXZ8azhH3+3BOfvA9sp\nr61vSDtaLnXm2/TL6gLT4o2kyNMEFsZA6hmixbuqF4TeEITk8O8RYu7fIFWICaBE\nJWEbpcwAz6GLG1RhWUFSAxX35ANVVvnWnnv2i2gJZHkceQW32fMBtBRJIuu95Yly\nmLsuZ/hSY2HIl2oCheAij5xbVhuH7g8T72TScUbEFQaUWynmaPG+t1a6Il4w6rWP\nceJWayDHUemMsu2r6RHzEy5yXnsyPoFaXjD785usIXOV/Wqg+MDiTIoZXNbQbWOH\n6KwEh0YrpfJiPZ4ydpgMk8GM5RITY+GZNtS3KE1erY43O4yuw3+nFx+bpRFAzOa8\nUQIDAQAB";
    /**
     * Builds a 16-character key from lowercase letters and digits with SecureRandom only when
     * defaultKey is null, stores it and returns defaultKey; with a non-null value it just returns
     * that value unchanged.
     */
    public static String generateDefaultKey() {
        if (defaultKey == null) {
            int length = 16;
            char[] arrayOfChar = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            StringBuffer stringbuffer = new StringBuffer("");
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < length; i++) {
                // nextInt(36) yields 0 to 35, a valid index into the 36-character table.
                int k = Math.abs(random.nextInt(arrayOfChar.length));
                if (k >= 0 && k < arrayOfChar.length) {
                    stringbuffer.append(arrayOfChar[k]);
                } else {
                    i--;
                }
            }
            defaultKey = stringbuffer.toString();
        }
        return defaultKey;
    }


    /**
     * Decodes PUBLIC_KEY into X.509 SubjectPublicKeyInfo bytes and builds an RSA public key from
     * them; a malformed text or key spec makes this throw, leaving key unchanged.
     */
    public static void loadPublicKey() throws Exception {
        byte[] decoder = Base64.decode(PUBLIC_KEY, Base64.CRLF);
        KeyFactory keyFact = KeyFactory.getInstance(RSA_ALGORITHM);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoder);
        key = (RSAPublicKey) keyFact.generatePublic(keySpec);
    }

    /**
     * 使用默认AES秘钥解密
     */
    public static String decryptWithDefaultKey(String encData) throws Exception {
        return decryptAes(encData, defaultKey);
    }

    /**
     * 使用RSA公钥解密
     */
    public static String rsaDecrypt(String encData) throws Exception {
        // Loads the public key on first use; the cached instance is reused afterwards.
        if (key == null) {
            loadPublicKey();
        }
        // Input must be URL-safe Base64 without line breaks, the same form rsaEncrypt emits.
        byte[] enData = Base64.decode(encData, Base64.URL_SAFE | Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Decrypted bytes become a String in the platform default charset.
        return new String(cipher.doFinal(enData));
    }

    /**
     * 使用RSA公钥加密
     */
    public static String rsaEncrypt(final String data) throws Exception {
        if (key == null) {
            loadPublicKey();
        }
        Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding caps the input at the key's modulus size in bytes minus 11, so
        // longer data makes doFinal throw; the output is URL-safe Base64 without line breaks.
        return Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.URL_SAFE | Base64.NO_WRAP);
    }


    /**
     * Parses two characters at a time: null or a one-character input gives an empty array, an odd
     * trailing character is dropped, and a non-hex pair throws NumberFormatException. Example:
     * "0aFF" gives {10, -1}.
     */
    public static byte[] hexToBytes(String hexstr) {
        if (hexstr == null || hexstr.length() < 2) {
            return new byte[0];
        }
        hexstr = hexstr.toLowerCase();
        byte[] digest = new byte[hexstr.length() / 2];
        for (int i = 0; i < digest.length; i++) {
            String byteString = hexstr.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            digest[i] = (byte) (byteValue & 0xFF);
        }
        return digest;
    }

    /**
     * Prints the default-key AES encryption of a sample query string; any failure is printed as a
     * stack trace.
     */
    public static void printSampleEncryption(String[] args) {
        try {
            System.out.println(encryptWithOptionalSalt("requestTime=1581058623&deviceId=e4529bf1-27f8-4af0-a353-09566937ae3f&code=y216leB5", null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Example: "ab+/=" comes back as "ab-_~" and is also written to the log.
     */
    public static String toUrlSafe(String encodeStr) {
        encodeStr = encodeStr.replace("+", "-");//网址加密+变为-
        encodeStr = encodeStr.replace("=", "~");//网址加密=变为~
        encodeStr = encodeStr.replace("/", "_");//网址加密/变为_
        MyLog.e("DESUtils-->", "des=replace=" + encodeStr);
        return encodeStr;
    }

    /**
     * Two uppercase hex digits per byte: a negative byte is shifted by 256 (-1 becomes 255, giving
     * "FF"), and values below 16 get a leading zero (10 gives "0A").
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }

    /**
     * A fixed 16-byte IV, one AES block, with every byte set to 1; each call returns a new spec.
     */
    public static AlgorithmParameterSpec getIV() {
        return new IvParameterSpec(new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1});
    }

    /**
     * Encrypts Q with defaultKey, or with defaultKey followed by P when P is non-empty; for
     * defaultKey "k" and P "x" the key text is "kx".
     */
    public static String encryptWithOptionalSalt(String Q, String P) throws Exception {
        String result;
        String key = defaultKey;
        if (StringUtils.isNotEmpty(P)) {
            key = new StringBuilder().append(defaultKey).append(P).toString();
        }
        result = encryptAes(Q, key);
        return result;
    }

    /**
     * Encrypts Q with AES/CBC/PKCS5Padding and returns URL-safe Base64 without line breaks; the
     * plaintext bytes use the platform default charset.
     */
    public static String encryptAes(String Q, String key) throws Exception {
        // Hashing first gives a 32-character lowercase hex string whatever the key length, so both
        // halves below are always 16 characters; a null from encode would make substring throw
        // NullPointerException.
        key = EncodeUtils.encode(key);
        // Characters 0-15 of the digest are the IV and 16-31 the key, so one key text always gives
        // the same IV and identical plaintexts give identical ciphertexts.
        String iv = key.substring(0, 16);
        key = key.substring(16, key.length());
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        byte[] input = Q.getBytes();
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));

        byte[] result = cipher.doFinal(input);

        return Base64.encodeToString(result, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /**
     * Reverses encryptAes with the same key and IV derivation; Q is decoded with the
     * Base64.DEFAULT flag and the result with the platform default charset.
     */
    public static String decryptAes(String Q, String key) throws Exception {
        key = EncodeUtils.encode(key);
        String iv = key.substring(0, 16);
        key = key.substring(16, key.length());
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
        byte[] input = Base64.decode(Q, Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv.getBytes()));

        // A wrong key or damaged input typically fails here with a padding exception.
        byte[] result = cipher.doFinal(input);

        return new String(result);
    }

    /**
     * 以param为前缀拼接默认秘钥后解密
     */
    public static String decryptWithPrefixKey(String param, String Q) throws Exception {
        String result;
        // param goes before defaultKey, whereas encryptWithOptionalSalt puts its extra text after
        // it; with param "x" and defaultKey "k" the key text is "xk".
        if (StringUtils.isNotEmpty(param)) {
            String key = new StringBuilder().append(param).append(defaultKey).toString();
            result = decryptAes(Q, key);
        } else {
            result = decryptAes(Q, defaultKey);
        }
        return result;
    }

    /**
     * 以param拼接默认秘钥后的MD5作为秘钥解密
     */
    public static String decryptWithSuffixKey(String Q, String param) throws Exception {
        String key = defaultKey;
        if (StringUtils.isNotEmpty(param)) {
            // The key text is already the MD5 hex of param plus defaultKey, and decryptAes hashes
            // it again, so the AES key and IV come from the MD5 of that 32-character digest.
            key = EncodeUtils.encodeConcat(param, defaultKey);
            return decryptAes(Q, key);
        } else {
            return decryptAes(Q, defaultKey);
        }
    }
}

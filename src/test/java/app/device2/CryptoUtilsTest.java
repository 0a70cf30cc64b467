package app.device2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wire rules beside PlatformSdkTest's init and node list: the start auth (default key), its verify
 * value, the tenant config path and the platform API request sign.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoUtilsTest {

    public static String md5(String s) throws Exception {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The cipher the platform uses: AES/CBC/PKCS5 with iv = first and key = last 16 chars of MD5 hex of the key text, Base64. */
    public static String encrypt(String plain, String keyText) throws Exception {
        String k = md5(keyText);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k.substring(16).getBytes(), "AES"), new IvParameterSpec(k.substring(0, 16).getBytes()));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void startAuthDecryptsWithTheDefaultKey() throws Exception {
        String auth = "c=18&gsIp=10.0.0.1&tcpPort=9000";
        assertEquals(auth, CryptoUtils.decryptWithDefaultKey(encrypt(auth, CryptoUtils.defaultKey)));
    }

    @Test
    public void verifyAndRequestSign() throws Exception {
        // startGame accepts verify == MD5(auth + salt) only
        assertEquals(md5("AUTH" + EncodeUtils.SALT), EncodeUtils.encodeWithSalt("AUTH"));
        assertEquals(md5("tenantAAndroid"), EncodeUtils.encodeConcat("tenantA", "Android"));

        // voucher / ISP sign: MD5 of secret + sorted non-empty key/value pairs + secret, upper hex
        Map<String, String> params = new HashMap<>();
        params.put("tenantKey", "tenantA");
        params.put("requestTime", "1700000000000");
        params.put("signMethod", "md5");
        params.put("empty", "");
        String expected = md5("sec" + "requestTime1700000000000" + "signMethodmd5" + "tenantKeytenantA" + "sec").toUpperCase();
        assertEquals(expected, SignUtils.signParams(params, "sec", "md5"));
    }
}

package stubs.server;

import app.device2.CryptoUtils;
import app.device2.EncodeUtils;

import java.security.MessageDigest;

/**
 * Stand-in for the platform's side of the SDK's encodings (part of the loopback stand-in for the
 * platform's servers, see PlatformServer): it encrypts what the SDK decrypts, with the SDK's own
 * helpers (app.device2.CryptoUtils, EncodeUtils) and the keys the SDK's decrypting calls build.
 * CryptoUtils.encryptAes writes the URL-safe Base64 alphabet while decryptAes reads the standard
 * one, so ciphertext handed to the SDK is turned into the standard alphabet. Nothing here is a key
 * for a licence check: the tenant check in PlatformSdk.init is a sign-in with the tenant's own key.
 */
public final class PlatformCrypto {

    private PlatformCrypto() {
    }

    /** MD5 hex as the SDK computes it (EncodeUtils.encode). */
    public static String md5(String text) {
        return EncodeUtils.encode(text);
    }

    /** MD5 hex of bytes (EncodeUtils.toHex), as OSS ETags carry it. */
    public static String md5Bytes(byte[] bytes) {
        try {
            return EncodeUtils.toHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CryptoUtils.encryptAes(plain, key) in the alphabet CryptoUtils.decryptAes reads. */
    public static String encryptAes(String plain, String key) {
        try {
            return standard(CryptoUtils.encryptAes(plain, key));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CryptoUtils.decryptAes(text, key), for text in either alphabet (CryptoUtils.toUrlSafe's too). */
    public static String decryptAes(String text, String key) {
        try {
            return CryptoUtils.decryptAes(standard(text.trim()).replace('~', '='), key);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The init string (appSecret), read by PlatformSdk.init with CryptoUtils.decryptWithPrefixKey(tenantKey, text). */
    public static String encryptInitParams(String tenantKey, String query) {
        return encryptAes(query, tenantKey + CryptoUtils.defaultKey);
    }

    /** Tenant config and per-game node lists, read with CryptoUtils.decryptWithSuffixKey(text, tenantKey). */
    public static String encryptForTenant(String json, String tenantKey) {
        return encryptAes(json, EncodeUtils.encodeConcat(tenantKey, CryptoUtils.defaultKey));
    }

    /** The start data's auth, read by PlatformSdk.startGame with CryptoUtils.decryptWithDefaultKey. */
    public static String encryptAuth(String query) {
        return encryptAes(query, CryptoUtils.defaultKey);
    }

    /** Reverse of encryptAuth (and of WLCGUserModelImpl's CryptoUtils.encryptWithOptionalSalt(text, null)). */
    public static String decryptAuth(String auth) {
        return decryptAes(auth, CryptoUtils.defaultKey);
    }

    /** The digest a start data's verify (PlatformSdk.startGame) and get_code_rate's verify carry: EncodeUtils.encodeWithSalt(auth). */
    public static String verifyOf(String auth) {
        return EncodeUtils.encodeWithSalt(auth);
    }

    /** The tenant part of the tenant config path: GetTenantConfigImpl's EncodeUtils.encodeConcat(tenantKey, "Android"). */
    public static String pingName(String tenantKey) {
        return EncodeUtils.encodeConcat(tenantKey, "Android");
    }

    private static String standard(String base64) {
        return base64.replace('-', '+').replace('_', '/');
    }
}

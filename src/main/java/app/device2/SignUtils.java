/*
 * Request signing and form posting over HttpURLConnection. signParams sorts parameter names, joins
 * names and values, hashes with MD5 or HMAC-MD5 and renders uppercase hex; postForm URL-encodes
 * the parameters into a form body, sends it and reads the reply through readResponse, parseCharset
 * and readStream. Blank names or values are left out of both the signature and the body by the
 * same isNotEmpty check.
 */
package app.device2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {
    public static final String UTF8_CHARSET = "utf-8";
    public static final String MD5_ALGORITHM = "md5";
    public static final String HMAC_ALGORITHM = "hmac";
    public static final String GZIP_ENCODING = "gzip";

    public static void main(String[] args) throws Exception {
        new HashMap<String, String>();
    }

    /**
     * Hashes the UTF-8 bytes of text with MD5, giving 16 bytes.
     */
    public static byte[] md5Bytes(String text) throws IOException {
        return md5(text.getBytes(UTF8_CHARSET));
    }

    /**
     * True only if the string has at least one non-whitespace character, so null, "" and "  " all
     * count as empty.
     */
    public static boolean isNotEmpty(String string) {
        if (string == null)
            return false;

        int len = string.length();

        // string.length() will throw NullPointerException
        // for null string
        if (len == 0)
            return false;

        for (int i = 0; i < len; i++) {
            if (Character.isWhitespace(string.charAt(i)) == false)
                return true;
        }

        return false;
    }

    /**
     * 签名字符串
     *
     * @param text 需要签名的字符串
     * @param key 密钥
     * @return 签名结果
     */
    public static byte[] hmacMd5(String text, String key) throws IOException {
        try {
            // The secret's UTF-8 bytes are the HMAC key; a missing algorithm or bad key is
            // rethrown as IOException.
            SecretKey secretKey = new SecretKeySpec(key.getBytes(UTF8_CHARSET), "HmacMD5");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);

            return mac.doFinal(text.getBytes(UTF8_CHARSET));
        } catch (GeneralSecurityException e) {
            throw new IOException(e.toString());
        }
    }

    /**
     * 签名请求参数
     *
     * @param params 请求参数Map
     * @param secret 签名密钥
     * @param signMethod 签名方式，MD5_ALGORITHM以及HMAC_ALGORITHM
     * @return 签名
     */
    public static String signParams(Map<String, String> params, String secret, String signMethod) throws IOException {
        // 第一步：参数名排序
        String[] keys = params.keySet().toArray(new String[0]);
        // String's natural order compares UTF-16 code units, so uppercase names sort before
        // lowercase ones ("Z" before "a").
        Arrays.sort(keys);

        // 第二步：把所有参数名和参数值串在一起
        StringBuilder query = new StringBuilder();
        // Only "md5" wraps the joined text with the secret on both sides; "hmac" uses the secret
        // as the HMAC key, and any other value, null included, appends it only at the end. Example
        // with {b=2, a=1} and secret "s": "md5" hashes "sa1b2s", "hmac" signs "a1b2" with key "s",
        // anything else hashes "a1b2s".
        if (MD5_ALGORITHM.equals(signMethod)) {
            query.append(secret);
        }
        for (String key : keys) {
            String value = params.get(key);
            // Pairs with a blank name or value are skipped, so a parameter set to "" signs the
            // same as one left out.
            if (isNotEmpty(key) && isNotEmpty(value)) {
                query.append(key).append(value);
            }
        }

        // 第三步：使用MD5/HMAC加密
        byte[] bytes;
        if (HMAC_ALGORITHM.equals(signMethod)) {
            bytes = hmacMd5(query.toString(), secret);
        } else {
            query.append(secret);
            bytes = md5Bytes(query.toString());
        }

        // 第四步：把二进制转化为大写的十六进制
        return bytesToHex(bytes);
    }

    /**
     * 执行HTTP POST请求。
     *
     * @param url 目标网址
     * @param params 请求参数
     * @return 响应字符串
     */
    public static String postForm(URL url, Map<String, String> params) throws IOException {
        // Both start null so the finally block can tell what was opened.
        HttpURLConnection conn = null;
        OutputStream out = null;
        String rsp = null;
        try {
            String query = buildQuery(params, UTF8_CHARSET);

            byte[] content = {};
            // buildQuery returns null for a null or empty map, leaving an empty body.
            if (query != null) {
                content = query.getBytes(UTF8_CHARSET);
            }

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("Host", url.getHost());
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + UTF8_CHARSET);
            // The body is written before readResponse, whose getResponseCode call sends the
            // request and waits for the reply.
            out = conn.getOutputStream();
            out.write(content);
            rsp = readResponse(conn);


        } finally {
            // The stream and connection are released even if writing or reading throws; an
            // exception from close replaces any earlier one.
            if (out != null) {
                out.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return rsp;
    }

    /**
     * 构造请求参数字符串
     */
    public static String buildQuery(Map<String, String> params, String charset) throws IOException {
        // Returns null rather than "" for a null or empty map; if every pair is skipped the result
        // is "".
        if (params == null || params.isEmpty()) {
            return null;
        }

        StringBuilder query = new StringBuilder();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        boolean hasParam = false;

        for (Map.Entry<String, String> entry : entries) {
            String name = entry.getKey();
            String value = entry.getValue();
            // 忽略参数名或参数值为空的参数
            if (isNotEmpty(name) && isNotEmpty(value)) {
                if (hasParam) {
                    query.append("&");
                } else {
                    hasParam = true;
                }

                // Only values are URL-encoded, names are appended as given: {q="a b"} becomes
                // "q=a+b". Pair order follows the map's iteration order.
                query.append(name).append("=").append(URLEncoder.encode(value, charset));
            }
        }
        return query.toString();
    }

    /**
     * 从响应中获取字符串。
     */
    public static String readResponse(HttpURLConnection conn) throws IOException {
        String charset = parseCharset(conn.getContentType());
        // Status 400 and above raises IOException carrying code and message, for example "404 Not
        // Found", without reading the error body.
        if (conn.getResponseCode() < 400) {
            String contentEncoding = conn.getContentEncoding();
            // A gzip Content-Encoding is inflated before decoding; any other encoding is read as
            // is.
            if (GZIP_ENCODING.equalsIgnoreCase(contentEncoding)) {
                return readStream(new GZIPInputStream(conn.getInputStream()), charset);
            } else {
                return readStream(conn.getInputStream(), charset);
            }
        } else {
            throw new IOException(conn.getResponseCode() + " " + conn.getResponseMessage());
        }
    }

    /**
     * 解析字符集。
     *
     * @param ctype Content-Type
     * @return 字符集
     */
    public static String parseCharset(String ctype) {
        // Takes the value of the first parameter starting with "charset": "text/html;
        // charset=ISO-8859-1" gives "ISO-8859-1". The prefix test is case-sensitive, and a charset
        // parameter without a value stops the scan; in those and all other cases the result is
        // "utf-8".
        if (isNotEmpty(ctype)) {
            String params[] = ctype.split(";");
            for (String param : params) {
                param = param.trim();
                if (param.startsWith("charset")) {
                    String[] pair = param.split("=", 2);
                    if (pair.length == 2) {
                        if (isNotEmpty(pair[1])) {
                            return pair[1].trim();
                        }
                    }
                    break;
                }
            }
        }
        return UTF8_CHARSET;
    }

    /**
     * 将二进制转换为字符串。
     *
     * @return 响应字符串
     */
    public static String readStream(InputStream stream, String charset) throws IOException {
        try {
            // An unknown charset name makes the reader constructor throw
            // UnsupportedEncodingException; the finally block still closes the stream.
            Reader reader = new InputStreamReader(stream, charset);
            StringBuilder response = new StringBuilder();

            final char[] buff = new char[1024];
            int read = 0;
            // read blocks until it has at least one char or reaches the end, so the loop ends on
            // -1.
            while ((read = reader.read(buff)) > 0) {
                response.append(buff, 0, read);
            }

            return response.toString();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Same output as CryptoUtils.bytesToHex: two uppercase digits per byte, with 10 giving "0A"
     * and -1 giving "FF".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();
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
            md5str.append(Integer.toHexString(digital).toUpperCase());
        }

        return md5str.toString();
    }

    /**
     * NoSuchAlgorithmException is rethrown as IOException so callers handle a single exception
     * type.
     */
    public static byte[] md5(byte[] source) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return digest.digest(source);
        } catch (GeneralSecurityException e) {
            throw new IOException(e.toString());
        }
    }
}

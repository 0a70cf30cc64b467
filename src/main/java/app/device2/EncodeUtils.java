/*
 * MD5 hashing helpers that return 32-character lowercase hex text, with variants that add extra
 * text before or after the input before hashing; CryptoUtils derives its AES keys and IVs from
 * encode.
 */
package app.device2;

import java.security.MessageDigest;

/**
 * 加密
 */
public class EncodeUtils {

    /**
     * Public and non-final, so reassigning it changes the digest used by every encode call.
     */
    public static String ALGORITHM = "MD5";//指定加密算法
    public static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    public final static String SALT = "YOUR_MD5_SALT";

    public static void main(String[] args) {
    }

    /**
     * Maps one byte to two lowercase hex digits via the table: -1 becomes 255, 255/16 = 15 and
     * 255%16 = 15, giving "ff".
     */
    public static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            n = 256 + n;
        }

        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String toHex(byte[] md) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < md.length; i++) {
            sb.append(byteToHex(md[i]));
        }
        return sb.toString();
    }

    /**
     * Hashes the UTF-8 bytes of src; any failure, including a null src, is printed and null is
     * returned.
     */
    public static String encode(String src){
        String enStr = null;
        try {
            MessageDigest md = MessageDigest.getInstance(ALGORITHM);//生成一个MD加密计算摘要
            enStr = toHex(md.digest(src.getBytes("utf-8")));//计算后获得字节数组,这就是那128位了
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enStr;
    }

    public static String encodeWithSalt(String src){
        return encode( src + SALT);
    }

    /**
     * Compares src, ignoring case, with the MD5 hex of charset followed by value.
     */
    public boolean verify(String src,String charset,String value){
        String encodeStr=EncodeUtils.encode(value,charset);
        return src.toUpperCase().equals(encodeStr.toUpperCase());
    }

    /**
     * charset is prepended to the hashed text as data; it is not used as an encoding.
     */
    public static String encode(String src,String charset){
        return EncodeUtils.encode(charset + src);
    }

    public static String encodeConcat(String src,String param){
        return EncodeUtils.encode(src + param);
    }

}

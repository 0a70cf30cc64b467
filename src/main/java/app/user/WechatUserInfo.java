/*
 * Holds one user's index, nickname, avatar and last-used time, and derives a key by hashing the
 * nickname and avatar together. getKey joins them as "nick:avatar". encode returns the MD5 digest
 * of that string's UTF-8 bytes as 32 lowercase hex characters, built by bytesToHex from hexDigits.
 * lastTime is -1 until set.
 */
package app.user;

import java.security.MessageDigest;

public class WechatUserInfo {

    /**
     * Lookup table for byteToHex; indexes 0 to 15 map to lowercase hex digits.
     */
    public static final String[] hexDigits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
    public int userIndex;
    public String nick;
    public String avatar;
    public long lastTime = -1;

    public WechatUserInfo() {
    }

    public WechatUserInfo(int index, String nick,String avatar, long lastTime) {
        this.userIndex = index;
        this.nick = nick;
        this.avatar = avatar;
        this.lastTime = lastTime;
    }

    private String byteToHex(byte b) {
        int n = b;
        // Adds 256 to negative bytes so n lies in 0..255. For example, byte -1 becomes 255, giving
        // d1 15 and d2 15, which produces "ff".
        if (n < 0) n = b + 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    private String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    public void setLastTime(long time) {
        lastTime = time;
    }
    public String encode(String code) {
        String id = null;
        // Returns null if getting the digest or the encoding fails, since the exception is only
        // printed.
        try { MessageDigest md5 = MessageDigest.getInstance("MD5");
            id = bytesToHex(md5.digest(code.getBytes("utf-8")));
        } catch (Exception err) { err.printStackTrace();
        }
        return id;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public String getKey() {
        // Null fields are joined as the text "null", so two users with both fields null share one
        // key.
        String key = encode(nick + ":" + avatar);
        return key;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }


    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public long getLastTime(){
        return lastTime ;
    }

    @Override
    public String toString() {
        return "WechatUserInfoEntity{" +
                "userindex=" + userIndex +
                ", nick=\'" + nick + '\'' +
                ", avatar=\'" + avatar + '\'' +
                ", mLastTime=" + lastTime +
                '}';
    }


}

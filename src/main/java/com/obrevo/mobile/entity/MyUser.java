/*
 * Process-wide singleton that caches session and account values (user id, token, game and instance
 * ids, connection settings) in fields and persists each through a key-value storage object.
 * init(Context) must run first: it creates the storage once, and every setter as well as clearData
 * dereference it without a check. Getters return the cached field and reload from storage when it
 * is empty or, for the two int settings, outside the accepted values. Setters skip work when the
 * new value equals the cached one; otherwise they update the field and save it under a fixed key.
 */
package com.obrevo.mobile.entity;

import android.content.Context;
import android.text.TextUtils;

import com.obrevo.game.utils.Constant;
import com.eldanex.storage.StorageProtol;
import com.eldanex.storage.WLStorageFactory;

import java.io.Serializable;

public class MyUser implements Constant, Serializable {
    public String userId;
    public String token;
    public String gameId;
    public String tenantKey;  //租户秘钥
    public String uuId;
    public String recordId;
    public String hostUrl;
    public String secret;
    public String instanceId;
    public String extInfo;//dock服参数
    public String secretKey;
    public String serverLocation; // 容器分配的地区
    public String nodeId; //dock服参数
    /**
     * The getter accepts 0 and 1 as cached; any other value triggers a reload with default 0.
     */
    public int connectType = 0;
    /**
     * Starts at 18, so the getter reads storage only after the field holds something other than 18
     * or 21.
     */
    public int codecType = 18;
    public String gsId;
    /**
     * Null until init(Context) runs; check() tests exactly this.
     */
    public StorageProtol mStorageProtol;

    /**
     * Holder class: the JVM creates INSTANCE on the first call to getInstances, and class
     * initialization guarantees it is created once even across threads.
     */
    private static final class InstanceHolder {
        public static final MyUser INSTANCE = new MyUser();
    }

    public static MyUser getInstances() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Private, so getInstances is the normal way to obtain the instance.
     */
    private MyUser() {
    }

    public void init(Context context) {
        // Only the first call, while storage is null, creates it; later contexts are ignored.
        if (null == mStorageProtol)
            mStorageProtol = WLStorageFactory.getInstance().getStorageProtocol(context, "gamemsdk_set_xml");
    }

    public void clearCachedGameParams(){

    }

    public void clearData() {
        // Wipes storage but not the cached fields, so getters keep returning old values until
        // those are set again or become empty.
        mStorageProtol.clearAll();
    }

    public String getUserId() {
        if (check()) {
            // TextUtils.isEmpty treats null and empty alike, so if storage also holds an empty
            // value it is read again on every call.
            if (TextUtils.isEmpty(userId)) {
                userId = mStorageProtol.getString("userId", "");
            }
        }
        return userId;
    }

    public void setUserId(String userId) {
        // TextUtils.equals handles null on either side; an equal value skips both the assignment
        // and the save.
        if (TextUtils.equals(this.userId, userId))
            return;
        this.userId = userId;
        // Throws NullPointerException if init(Context) has not run, because setters do not call
        // check().
        mStorageProtol.save("userId", userId);
    }

    public String getToken() {
        if (check()) {
            if (TextUtils.isEmpty(token)) {
                token = mStorageProtol.getString("token", "");
            }
        }
        return token;
    }

    public int getCodecType() {
        if (check()) {
            if (codecType != 18 && codecType != 21) {
                // Example: after setCodecType(5) the field is 5, so this reloads and returns the
                // saved 5; with no saved value it would return 18.
                codecType = mStorageProtol.getInt("codecType", 18);
            }
        }
        return codecType;
    }

    public void setCodecType(int codecType) {
        if (this.codecType == codecType)
            return;
        this.codecType = codecType;
        mStorageProtol.save("codecType", codecType);
    }

    public int getConnectType() {
        if (check()) {
            if (connectType != 0 && connectType != 1) {
                connectType = mStorageProtol.getInt("connectType", 0);
            }
        }
        return connectType;
    }

    public void setConnectType(int connectType) {
        if (this.connectType == connectType)
            return;
        this.connectType = connectType;
        mStorageProtol.save("connectType", connectType);
    }

    public void setExtInfo(String extInfo) {
        if (TextUtils.equals(this.extInfo, extInfo))
            return;
        this.extInfo = extInfo;
        // Saved under ext_info rather than the field name; getExtInfo reads the same key.
        mStorageProtol.save("ext_info", extInfo);
    }

    public void setToken(String token) {
        if (TextUtils.equals(this.token, token))
            return;
        this.token = token;
        mStorageProtol.save("token", token);
    }

    public void setSecretKey(String secretKey) {
        if (TextUtils.equals(this.secretKey, secretKey))
            return;
        this.secretKey = secretKey;
        mStorageProtol.save("secretKey", secretKey);
    }

    public void setGsId(String gsId) {
        if (TextUtils.equals(this.gsId, gsId))
            return;
        this.gsId = gsId;
        mStorageProtol.save("gsId", gsId);
    }

    public void setServerLocation(String serverLocation) {
        if (TextUtils.equals(this.serverLocation, serverLocation))
            return;
        this.serverLocation = serverLocation;
        // Saved under server_location, the key getServerLocation also uses.
        mStorageProtol.save("server_location", serverLocation);
    }

    public void setNodeId(String nodeId) {
        if (TextUtils.equals(this.nodeId, nodeId))
            return;
        this.nodeId = nodeId;
        mStorageProtol.save("nodeId", nodeId);
    }

    public String getExtInfo() {
        if (check()) {
            if (TextUtils.isEmpty(extInfo)) {
                extInfo = mStorageProtol.getString("ext_info", "");
            }
        }
        return extInfo;
    }

    public String getSecretKey() {
        if (check()) {
            if (TextUtils.isEmpty(secretKey)) {
                secretKey = mStorageProtol.getString("secretKey", "");
            }
        }
        return secretKey;
    }

    public String getGsId() {
        if (check()) {
            if (TextUtils.isEmpty(gsId)) {
                gsId = mStorageProtol.getString("gsId", "");
            }
        }
        return gsId;
    }

    public String getServerLocation() {
        if (check()) {
            if (TextUtils.isEmpty(serverLocation)) {
                serverLocation = mStorageProtol.getString("server_location", "");
            }
        }
        return serverLocation;
    }

    public String getNodeId() {
        if (check()) {
            if (TextUtils.isEmpty(nodeId)) {
                nodeId = mStorageProtol.getString("nodeId", "");
            }
        }
        return nodeId;
    }

    public String getUuId() {
        if (check()) {
            if (TextUtils.isEmpty(uuId)) {
                // Key is lower-case uuid, matching setUuId.
                uuId = mStorageProtol.getString("uuid", "");
            }
        }
        return uuId;
    }

    public void setUuId(String uuId) {
        if (TextUtils.equals(this.uuId, uuId))
            return;
        this.uuId = uuId;
        mStorageProtol.save("uuid", uuId);
    }

    public String getInstanceId() {
        if (check()) {
            if (TextUtils.isEmpty(instanceId)) {
                instanceId = mStorageProtol.getString("instanceId", "");
            }
        }
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        if (TextUtils.equals(this.instanceId, instanceId))
            return;
        this.instanceId = instanceId;
        mStorageProtol.save("instanceId", instanceId);
    }

    public String getRecordId() {
        if (check()) {
            if (TextUtils.isEmpty(recordId)) {
                // Key is lower-case recordid, matching setRecordId.
                recordId = mStorageProtol.getString("recordid", "");
            }
        }
        return recordId;
    }

    public void setRecordId(String recordId) {
        if (TextUtils.equals(this.recordId, recordId))
            return;
        this.recordId = recordId;
        mStorageProtol.save("recordid", recordId);
    }

    public String getHostUrl() {
        // Reads storage without check(), so before init(Context) this throws NullPointerException
        // whenever hostUrl is empty.
        if (TextUtils.isEmpty(hostUrl)) {
            hostUrl = mStorageProtol.getString("hostUrl", "");
        }
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        if (TextUtils.equals(this.hostUrl, hostUrl))
            return;
        this.hostUrl = hostUrl;
        mStorageProtol.save("hostUrl", hostUrl);
    }

    public String getSecret() {
        if (check()) {
            if (TextUtils.isEmpty(secret)) {
                secret = mStorageProtol.getString("secret", "");
            }
        }
        return secret;
    }

    public void setSecret(String secret) {
        if (TextUtils.equals(this.secret, secret))
            return;
        this.secret = secret;
        mStorageProtol.save("secret", secret);
    }

    public String getGameId() {
        if (check()) {
            if (TextUtils.isEmpty(gameId)) {
                gameId = mStorageProtol.getString("gameId", "");
            }
        }

        return gameId;
    }

    public void setGameId(String gameId) {
        if (TextUtils.equals(this.gameId, gameId))
            return;
        this.gameId = gameId;
        mStorageProtol.save("gameId", gameId);
    }

    public String getTenantKey() {
        if (check()) {
            if (TextUtils.isEmpty(tenantKey)) {
                tenantKey = mStorageProtol.getString("tenantKey", "");
            }
        }
        return tenantKey;
    }

    public void setTenantKey(String tenantKey) {
        if (TextUtils.equals(this.tenantKey, tenantKey))
            return;
        this.tenantKey = tenantKey;
        mStorageProtol.save("tenantKey", tenantKey);
    }

    private boolean check() {
        // Guards every getter except getHostUrl; before init they return the cached field, which
        // may be null.
        return null != mStorageProtol;
    }
}

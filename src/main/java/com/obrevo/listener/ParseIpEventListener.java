/*
 * An OkHttp EventListener that keeps records keyed by the full request URL rather than in single
 * fields. connectFailed and connectionAcquired store "ip:port" in mHashMap through parseConnectIp,
 * and dnsStart and dnsEnd stamp the two time maps. getConnectIP and dnsEnd(String) look values up
 * by the string from call.request().url(), so callers must pass that exact form. Entries are never
 * removed, so the maps grow with each distinct URL, and a repeated URL keeps only its latest
 * values.
 */
package com.obrevo.listener;

import com.obrevo.game.log.LogUtils;
import com.eldanex.storage.TAGUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Route;

import org.jetbrains.annotations.NotNull;

public class ParseIpEventListener extends EventListener {

    public static final String TAG = TAGUtils.buildLogTAG("ParseIpEventListener");

    /**
     * Maps the full URL string to "ip:port"; getConnectIP reads it with that key, so a bare host
     * name finds nothing.
     */
    public HashMap<String, String> mHashMap = new HashMap<>();
    public HashMap<String, Long> mStartTimeMap = new HashMap<>();
    public HashMap<String, Long> mEndTimeMap = new HashMap<>();

    /**
     * Any exception here is caught and printed, so an unresolved address leaves the map unchanged.
     */
    private void parseConnectIp(Call call, InetSocketAddress inetSocketAddress) {
        try {
            String ipAndPort = null;
            int port = inetSocketAddress.getPort();
            String address = inetSocketAddress.getAddress().getHostAddress();
            ipAndPort = address + ":" + port;
            Request request = call.request();
            HttpUrl httpUrl = request.url();
            String urlStr = httpUrl.toString();
            mHashMap.put(urlStr, ipAndPort);
            LogUtils.debug_d(TAG, "url:" + urlStr + ",ip:" + ipAndPort + ",host:" + httpUrl.host() + ",port:" + httpUrl.port());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A later connect event for the same URL overwrites this failed address.
        parseConnectIp(call, inetSocketAddress);
        LogUtils.debug_d(TAG, "connectFailed: \ninetSocketAddress=" + (inetSocketAddress == null ? "null" : inetSocketAddress.toString())
                + "\nproxy=" + (proxy == null ? "null" : proxy.toString())
                + "\nprotocol=" + (protocol == null ? "null" : protocol.toString())
                + "\nioe=" + (ioe == null ? "null" : ioe.toString()));
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        Protocol p = connection.protocol();
        Handshake h = connection.handshake();
        InetAddress ad = connection.socket().getInetAddress();
        Route route = connection.route();

        // The route's socket address is stored, not the socket's peer address ad, which is only
        // logged.
        InetSocketAddress address = route.socketAddress();
        parseConnectIp(call, address);
        LogUtils.debug_d(TAG, "connectionAcquired: \nprotocol=" + (p == null ? "null" : p.toString())
                + "\nhandshake=" + (h == null ? "null" : h.toString())
                + "\ninetAddress=" + (ad == null ? "null" : ad.toString())
                + "\nroute=" + route.toString());
    }

    @Override
    public void dnsEnd(@NotNull Call call, @NotNull String s, @NotNull List<InetAddress> list) {
        String urlStr = call.request().url().toString();
        LogUtils.debug_d(TAG, "[" + urlStr + "]dnsEnd");
        // Keyed the same way as the start time, so dnsEnd(String) can pair the two.
        mEndTimeMap.put(urlStr, System.currentTimeMillis());
        super.dnsEnd(call, s, list);
    }

    @Override
    public void dnsStart(@NotNull Call call, @NotNull String s) {
        String urlStr = call.request().url().toString();
        LogUtils.debug_d(TAG, "[" + urlStr + "]dnsStart");
        mStartTimeMap.put(urlStr, System.currentTimeMillis());
        super.dnsStart(call, s);
    }

    public String getConnectIP(String host) {
        String ip = mHashMap.get(host);
        // An unknown URL yields the "NULL_ConnectIP" placeholder.
        return ip == null ? "NULL_ConnectIP" : ip;
    }

    /**
     * For example, start 2000 ms and end 2042 ms give 42; if either time is missing for the URL,
     * the result is -1.
     */
    public long dnsEnd(String url) {
        Long endL = mEndTimeMap.get(url);
        Long startL = mStartTimeMap.get(url);
        if (endL != null && startL != null) {
            return endL - startL;
        } else {
            return -1;
        }

    }

}

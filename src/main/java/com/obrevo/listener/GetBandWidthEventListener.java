/*
 * An OkHttp EventListener that records which address a call connects to and how long its DNS
 * lookup took. The connect start, end, failure and connection-acquired callbacks each overwrite
 * mConnectIp with "address:port", so the value reflects the latest connect event. dnsStart and
 * dnsEnd stamp wall-clock times. getConnectIp and dnsEnd() read these plain instance fields
 * afterwards, so one instance holds the values of one call at a time.
 */
package com.obrevo.listener;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrevo.mobile.view.MyLog;
import com.eldanex.storage.TAGUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Route;

import org.jetbrains.annotations.NotNull;

/**
 * 统计ip时间的event listener
 */
@Deprecated
public class GetBandWidthEventListener extends EventListener {

    public static final String TAG = TAGUtils.buildLogTAG("BandWidthEventListener");

    /**
     * Milliseconds stamped by dnsStart and dnsEnd; dnsEnd() returns their difference.
     */
    public long startTime;
    public long endTime;
    public String mConnectIp;

    public GetBandWidthEventListener() {
        Log.d(TAG, "create...");
    }

    /**
     * getAddress() returns null for an unresolved InetSocketAddress, which makes the next call
     * throw; every caller wraps this in try/catch, so mConnectIp then keeps its previous value.
     */
    private void parseConnectIp(InetSocketAddress inetSocketAddress) {
        int port = inetSocketAddress.getPort();
        String address = inetSocketAddress.getAddress().getHostAddress();
        mConnectIp = address + ":" + port;
    }

    /**
     * After clearing, getConnectIp returns the placeholder until the next connect event.
     */
    public void clearConnectIp() {
        mConnectIp = null;
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        try {
            parseConnectIp(inetSocketAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "connectEnd");
    }

    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        try {
            // A failed attempt is recorded too, so getConnectIp may report an address that never
            // connected.
            parseConnectIp(inetSocketAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyLog.d(TAG, "connectFailed: \ninetSocketAddress=" + (inetSocketAddress == null ? "null" : inetSocketAddress.toString())
                + "\nproxy=" + (proxy == null ? "null" : proxy.toString())
                + "\nprotocol=" + (protocol == null ? "null" : protocol.toString())
                + "\nioe=" + (ioe == null ? "null" : ioe.toString()));
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        try {
            parseConnectIp(inetSocketAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "connectStart");
    }

    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        super.connectionAcquired(call, connection);
        // These four values are gathered mainly for the debug log; only the route's address is
        // stored, unless parsing it fails.
        Protocol p = connection.protocol();
        Handshake h = connection.handshake();
        InetAddress ad = connection.socket().getInetAddress();
        Route route = connection.route();

        try {
            InetSocketAddress address = route.socketAddress();
            parseConnectIp(address);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback stores the bare peer IP with no ":port" suffix.
            if (ad != null) {
                mConnectIp = ad.getHostAddress();
            }
        }
        MyLog.d(TAG, "connectionAcquired: \nprotocol=" + (p == null ? "null" : p.toString())
                + "\nhandshake=" + (h == null ? "null" : h.toString())
                + "\ninetAddress=" + (ad == null ? "null" : ad.toString())
                + "\nroute=" + (route == null ? "null" : route.toString()));
    }

    @Override
    public void dnsEnd(@NotNull Call call, @NotNull String s, @NotNull List<InetAddress> list) {
        endTime = System.currentTimeMillis();
        super.dnsEnd(call, s, list);
    }

    @Override
    public void dnsStart(@NotNull Call call, @NotNull String s) {
        startTime = System.currentTimeMillis();
        super.dnsStart(call, s);
    }

    public String getConnectIp() {
        // Null or empty values map to the "NULL_ConnectIP" placeholder.
        return TextUtils.isEmpty(mConnectIp)?"NULL_ConnectIP":mConnectIp;
    }

    /**
     * For example, dnsStart at 1000 ms and dnsEnd at 1035 ms give 35. With no DNS event both
     * fields are 0 and the result is 0, and with only dnsStart fired the result is negative.
     */
    public long dnsEnd(){
        return endTime-startTime;
    }
}

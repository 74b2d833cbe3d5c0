/*
 * Static helpers that query Android system services. The active network's type and state come from
 * ConnectivityManager, and enabled location providers come from LocationManager. getNetworkState,
 * isNetworkAvailable, isWifiNetwork and isMobileNetwork all go through obtainNetworkInfo. It
 * yields null when there is no ConnectivityManager or no active network, and each of these helpers
 * then reports no network.
 */
package com.raldavex.basehttp.http.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;

/**
 * @describe 网络状态的工具方法
 */
public class HpNetWorkStateUtil {
    /**
     * Result codes of getNetworkState; only these five values are ever returned.
     */
    private static final int NETWORK_NONE = 0;
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_MOBILE = 2;
    private static final int NETWORK_ETHERNET = 3;
    private static final int NETWORK_OTHER = 10;

    /**
     * 返回当前的网络状态
     *
     * @return 0表示没有网络, 1表示wifi网络, 2表示mobile网络 10表示其他网络类型(wimax, bluetooth等),
     * 3:表示使用了以太网模式上网
     */
    public static int getNetworkState(Context context) {
        int state = NETWORK_NONE;
        NetworkInfo ni = obtainNetworkInfo(context);
        if (ni != null) {
            NetworkInfo.State s = ni.getState();
            // Only CONNECTED or CONNECTING counts, so an active Wi-Fi network in any other state
            // still yields NETWORK_NONE (0).
            if ((s == NetworkInfo.State.CONNECTED) || (s == NetworkInfo.State.CONNECTING)) {
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                    state = NETWORK_WIFI;
                } else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                    state = NETWORK_MOBILE;
                } else if (ni.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    state = NETWORK_ETHERNET;
                } else {
                    // Any other transport, for example Bluetooth, yields 10.
                    state = NETWORK_OTHER;
                }
            }
        }
        return state;
    }


    /**
     * 判断网络是否连接
     *
     * @param context 上下文
     * @return boolean 真或假
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = obtainNetworkInfo(context);
        // isAvailable reports that connecting is possible, which is a weaker check than getState
        // being CONNECTED.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * 判断是否有可用的定位服务（GPS等）
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isGpsEnabled(Context context) {
        // 获取GPS定位的管理服务
        LocationManager manager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        List<String> accessibleProviders = null;
        if (manager != null) {
            // getProviders(true) lists only enabled providers, so any enabled provider makes the
            // result true, not just GPS.
            accessibleProviders = manager.getProviders(true);
        }

        // Null manager or an empty provider list both give false.
        return accessibleProviders != null && accessibleProviders.size() > 0;
    }

    /**
     * 判断WIFI是否可用
     *
     * @param context 上下文
     * @return true or false
     */
    public static boolean isWifiEnabled(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager phoneManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // True when the active network of any type is CONNECTED, or when the telephony network
        // type is UMTS. For example, a connected mobile data network returns true even with Wi-Fi
        // off.
        return (connectivity != null
                && connectivity.getActiveNetworkInfo() != null
                && connectivity.getActiveNetworkInfo().getState() == NetworkInfo.State.CONNECTED)
                || (phoneManager != null && (phoneManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS));
    }

    /**
     * 判断WIFI网络是否可用
     *
     * @param context Context
     * @return true表示WIFI可用, 反之表示不可用
     */
    public static boolean isWifiNetwork(Context context) {
        NetworkInfo networkInfo = obtainNetworkInfo(context);
        // Checks only the network type, not its state, so an active Wi-Fi network that is still
        // connecting also returns true.
        return networkInfo != null && ConnectivityManager.TYPE_WIFI == networkInfo.getType();

    }

    /**
     * 判断Mobile网络是否可用
     *
     * @param context Context
     * @return true表示Mobile网络可用, 反之表示不可用
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo networkInfo = obtainNetworkInfo(context);
        // Same type-only check as isWifiNetwork, applied to mobile networks.
        return networkInfo != null && ConnectivityManager.TYPE_MOBILE == networkInfo.getType();

    }

    /**
     * Single lookup shared by the helpers above; the null result is expected and every caller must
     * check for it.
     */
    public static NetworkInfo obtainNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = null;
        if (cm != null) {
            ni = cm.getActiveNetworkInfo();
        }
        return ni;
    }
}

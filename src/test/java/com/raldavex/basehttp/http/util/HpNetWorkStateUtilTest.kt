/*
 * Checks HpNetWorkStateUtil's readings against networks faked through Robolectric's
 * ConnectivityManager, TelephonyManager and LocationManager shadows. The active helpers replace
 * the active network with null or with a NetworkInfo of a given type, state and availability.
 * readings gathers the five answers into one list, so each case compares with a single assertion.
 */
package com.raldavex.basehttp.http.util

import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.NetworkInfo.DetailedState
import android.net.NetworkInfo.State
import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class HpNetWorkStateUtilTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The detailed state is fixed at CONNECTED; only the plain state and the availability vary
     * between cases.
     */
    private fun active(type: Int, state: State = State.CONNECTED, available: Boolean = true) = active(
        ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, 0, available, state)
    )

    private fun active(info: NetworkInfo?) =
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(info)

    /** State code, available, wifi network, mobile network, wifi enabled. */
    private fun readings() = listOf(
        HpNetWorkStateUtil.getNetworkState(context),
        HpNetWorkStateUtil.isNetworkAvailable(context),
        HpNetWorkStateUtil.isWifiNetwork(context),
        HpNetWorkStateUtil.isMobileNetwork(context),
        HpNetWorkStateUtil.isWifiEnabled(context),
    )

    @Test
    fun networkStateFollowsTheActiveNetwork() {
        // Codes seen here: 0 for no network, 1 for wifi, 2 for mobile, 3 for ethernet, and 10 for
        // unavailable bluetooth.
        active(null)
        assertEquals(listOf(0, false, false, false, false), readings())
        active(ConnectivityManager.TYPE_WIFI)
        assertEquals(listOf(1, true, true, false, true), readings())
        // A mobile network still counts as mobile and available while CONNECTING.
        active(ConnectivityManager.TYPE_MOBILE, State.CONNECTING)
        assertEquals(listOf(2, true, false, true, false), readings())
        // isWifiEnabled reads true for ethernet and bluetooth too, but false for mobile and for a
        // disconnected wifi network.
        active(ConnectivityManager.TYPE_ETHERNET)
        assertEquals(listOf(3, true, false, false, true), readings())
        active(ConnectivityManager.TYPE_BLUETOOTH, available = false)
        assertEquals(listOf(10, false, false, false, true), readings())
        // A disconnected wifi network still counts as available and as wifi, while its state code
        // is 0.
        active(ConnectivityManager.TYPE_WIFI, State.DISCONNECTED)
        assertEquals(listOf(0, true, true, false, false), readings())
    }

    @Test
    fun wifiEnabledOnUmtsWithoutAConnection() {
        active(null)
        // With no active network, a UMTS telephony type alone makes isWifiEnabled true.
        shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            .setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS)
        assertEquals(true, HpNetWorkStateUtil.isWifiEnabled(context))
    }

    @Test
    fun gpsEnabledWhileAnyProviderIs() {
        val location = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        assertEquals(true, HpNetWorkStateUtil.isGpsEnabled(context))
        // All four providers are turned off before false is expected.
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER, LocationManager.FUSED_PROVIDER)) {
            location.setProviderEnabled(provider, false)
        }
        assertEquals(false, HpNetWorkStateUtil.isGpsEnabled(context))
    }
}

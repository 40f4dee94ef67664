/*
 * Sends statistics reports. Each report method builds a model, serializes it with Gson, encrypts
 * the bytes with AesCipher, hex-encodes the result in lowercase and passes the string to a
 * StatRepository call. The object injects the repository from the app's Kodein on first use. A
 * guid saved after a successful statUv is attached to later history and uv reports.
 */
package com.mi.earing.viewmodel

import com.github.salomonbrys.kodein.KodeinInjected
import com.github.salomonbrys.kodein.KodeinInjector
import com.github.salomonbrys.kodein.android.appKodein
import com.google.gson.Gson
import com.mi.earing.MainApp
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.base.log.Logger
import com.mi.earing.base.rx.io
import com.mi.earing.base.utils.AppUtils
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.data.models.jsondata.StatAv
import com.mi.earing.data.models.jsondata.StatHis
import com.mi.earing.data.models.jsondata.StatShare
import com.mi.earing.data.models.jsondata.StatUv
import com.mi.earing.data.repositories.StatRepository
import com.mi.earing.network.device.DeviceInfo
import com.mi.earing.network.device.DeviceInfoFacade
import com.mi.earing.util.crypto.AesCipher
import timber.log.Timber

object StatViewModel : KodeinInjected {
    const val TODAY_UV_KEY = "todayUV"
    const val GUID_KEY = "guid"

    override val injector = KodeinInjector()

    /**
     * This delegate is declared before init, so initialization order places the init block's
     * inject call after it; repository resolves only once that call has run.
     */
    private val repositoryDelegate = injector.injector.Instance(StatRepositoryType(), null)
    private val repository: StatRepository by repositoryDelegate

    init {
        injector.inject(MainApp.instance.appKodein.invoke())
    }

    /**
     * Only id, status and msg vary, and "audio" and "android" are fixed. If encryption returns
     * null, the method logs an error and sends nothing.
     */
    fun reportAv(id: String, status: String, msg: String) {
        val gson = Gson()
        val statAvInfo = StatAv(id, "audio", status, "android", msg)
        var statAvString = gson.toJson(statAvInfo)
        Logger.i(TAG, "stat av info: $statAvString")
        val requestBody = AesCipher.encrypt(statAvString.toByteArray())
        if (requestBody == null) {
            Timber.e("stat av encrypt fail")
            return
        }
        Timber.d("statAv body hex ${toHex(requestBody).toLowerCase()}")
        // The returned Subscription is not kept, so this request cannot be cancelled from here.
        repository.statAv(toHex(requestBody).toLowerCase()).compose(io()).subscribe(StatAvResultLogAction.instance, StatAvErrorLogAction.instance)
    }

    /**
     * The whole array goes out as one JSON array in one request. The guid sent is "" until a
     * successful statUv has stored one.
     */
    fun reportHistory(his: Array<StatHis>) {
        val gson = Gson()
        var statHisString = gson.toJson(his)
        val requestBody = AesCipher.encrypt(statHisString.toByteArray())
        if (requestBody == null) {
            Timber.e("stat his encrypt fail")
            return
        }
        Timber.d("statHis body hex ${toHex(requestBody).toLowerCase()}")
        repository.statHis(toHex(requestBody).toLowerCase(), PreferenceHelper.editor.getString(GUID_KEY, "")).compose(io()).subscribe(StatHisResultLogAction.instance, StatHisErrorLogAction.instance)
    }

    /**
     * The table is uppercase, but every caller lowercases toHex's output.
     */
    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    /**
     * Each byte becomes two characters, high nibble first. Masking with 0xF0 before the shift
     * drops sign extension, so byte -1 (0xFF) gives "FF" and 0x3A gives "3A".
     */
    private fun toHex(bs: ByteArray): String {
        var buf = StringBuffer()
        for (b in bs) {
            buf.append(HEX_DIGITS[(b.toInt() and 0xF0) ushr 4])
            buf.append(HEX_DIGITS[b.toInt() and 0xF])
        }
        return buf.toString()
    }

    fun reportUv(regId: String) {
        // Returns without reporting when no Application is available.
        val application = AppUtils.getApplication() ?: return
        val userAccountManager = UserAccountManager2(application)
        // userId falls back to "" when there is no account info or when its userId is null.
        val userId = if (userAccountManager.getAccountInfo() != null) userAccountManager.getAccountInfo()!!.userId
                ?: "" else ""
        val guid = PreferenceHelper.editor.getString(GUID_KEY, "")
        val versionCode = 7.toString()
        val channel = DeviceInfoFacade.getChannel(application)
        val location = DeviceInfo.getLocale(application)
        val screenResolution = DeviceInfo.getResolution(application)
        val networkAccessType = DeviceInfo.getNetworkType()
        val model = DeviceInfo.getModel()
        val os = "android"
        val osVersion = android.os.Build.VERSION.RELEASE
        val sdk = 1050002L.toString()
        // This is the same DeviceInfo.getNetworkType() value already used for networkAccessType.
        val networkType = DeviceInfo.getNetworkType()
        val gaid = DeviceInfo.getDeviceId(application)
        val imei = DeviceInfo.getImeis(application)
        val androidId = DeviceInfo.getAndroidId(application)
        val mac = DeviceInfo.getMacAddress(application) ?: ""
        val installId = DeviceInfo.getRandomUuid()
        // StatUv takes its arguments by position, so this order must match its constructor; guid,
        // read from preferences, comes last.
        val statUvInfo = StatUv(versionCode, userId, regId, channel, location, screenResolution, networkAccessType, model, os, osVersion, sdk, networkType, gaid, imei, androidId, mac, installId, guid)
        val gson = Gson()
        val statUvString = gson.toJson(statUvInfo)
        val requestBody = AesCipher.encrypt(statUvString.toByteArray())
        if (requestBody == null) {
            Logger.d2(TAG, "stat uv encrypt fail")
            return
        }
        Logger.d2(TAG, "statUv body hex ${toHex(requestBody).toLowerCase()}")
        // The success action saves the day and any returned guid; the error action clears
        // TODAY_UV_KEY.
        repository.statUv(toHex(requestBody).toLowerCase()).compose(io()).subscribe(StatUvSuccessAction.instance, StatUvErrorAction.instance)
    }

    private const val TAG = "StatViewModel"

    /**
     * Uses the same pipeline as reportAv with a StatShare of type and id; a null encryption result
     * stops before any request.
     */
    fun reportShare(type: String, id: String) {
        val gson = Gson()
        val statShareInfo = StatShare(type, id)
        var statShareString = gson.toJson(statShareInfo)
        Timber.i("stat share info: $statShareString")
        val requestBody = AesCipher.encrypt(statShareString.toByteArray())
        if (requestBody == null) {
            Timber.e("stat share encrypt fail")
            return
        }
        Timber.d("statShare body hex ${toHex(requestBody).toLowerCase()}")
        repository.statShare(toHex(requestBody).toLowerCase()).compose(io()).subscribe(StatShareResultLogAction.instance, StatShareErrorLogAction.instance)
    }
}

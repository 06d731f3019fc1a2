/*
 * Casts a locally picked video to a DLNA renderer. onActivityResult turns the returned media URI
 * into a file path and stores it in mMediaPath. It then calls initDlna if no device is connected
 * yet, or startPlay if one is. initDlna creates mDLNAPlayer and registers two listeners: one
 * connects to matching devices whenever the discovered list changes, the other records the device
 * and starts playback once a connection succeeds. startPlay reads mDLNAPlayer, which only initDlna
 * assigns.
 */
package com.example.testlecast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.widget.Toast
import com.ykbjson.lib.screening.DLNAManager
import com.ykbjson.lib.screening.DLNAPlayer
import com.ykbjson.lib.screening.bean.DeviceInfo
import com.ykbjson.lib.screening.bean.MediaInfo
import com.ykbjson.lib.screening.listener.DLNAControlCallback
import com.ykbjson.lib.screening.listener.DLNADeviceConnectListener
import com.ykbjson.lib.screening.listener.DLNARegistryListener
import org.fourthline.cling.model.action.ActionInvocation

class FirstFragment(private val context: Context? = null) {

    companion object {
        val TAG = "TEST"
    }

    private fun initDlna() {
        Log.e(TAG, "初始化dlna")
        // The !! throws if this object was built without a context, because every later DLNA call
        // depends on this player.
        mDLNAPlayer = DLNAPlayer(get_context()!!)
        mDLNAPlayer.setConnectListener(object : DLNADeviceConnectListener {
            override fun onConnect(deviceInfo: DeviceInfo?, errorCode: Int) {
                Log.e(TAG, "设备连接")
                // 100000: connection succeeded
                if (errorCode == 100000) {
                    mDeviceInfo = deviceInfo
                    Toast.makeText(get_context(), "连接设备成功", Toast.LENGTH_SHORT).show()
                    startPlay()
                }
            }

            override fun onDisconnect(deviceInfo: DeviceInfo?, type: Int, errorCode: Int) {
                Log.e(TAG, "设备断线")
            }

        })
        // The listener goes on the shared DLNAManager instance, so each initDlna call adds another
        // one.
        DLNAManager.getInstance().registerListener(object : DLNARegistryListener {
            override fun onDeviceChanged(deviceInfoList: List<DeviceInfo>) {
                Log.e(TAG, "设备列表:")
                deviceInfoList.forEach {
                    Log.e(TAG, String.format("\t设备:%s,%s", it.name, it.mediaID))
                    // Devices whose name contains this character get a connect call until one
                    // connects; a later list change connects none again.
                    if (mDeviceInfo == null && it.name.contains("星")) {
                        mDLNAPlayer.connect(it)
                    }
                }
            }

        })

    }

    /**
     * Sends mMediaPath with mediaType curItemType to the connected device; every control callback
     * below ignores its result.
     */
    fun startPlay() {
        val mediaInfo = MediaInfo()
        // With an empty path, only mediaType is set on the MediaInfo.
        if (!TextUtils.isEmpty(mMediaPath)) {
            // NO_WRAP keeps the Base64 id on a single line with no line breaks.
            mediaInfo.mediaId = Base64.encodeToString(mMediaPath.toByteArray(), Base64.NO_WRAP)
            mediaInfo.uri = mMediaPath

        }
        mediaInfo.mediaType = curItemType
        mDLNAPlayer.setDataSource(mediaInfo)
        mDLNAPlayer.start(object :
            DLNAControlCallback {
            override fun onFailure(
                invocation: ActionInvocation<*>?,
                errorCode: Int,
                errorMsg: String?
            ) {
            }

            override fun onReceived(invocation: ActionInvocation<*>?, vararg extra: Any?) {
            }

            override fun onSuccess(invocation: ActionInvocation<*>?) {

            }
        })
    }

    lateinit var mDLNAPlayer: DLNAPlayer

    val TAG = "TEST"
    var mMediaPath = ""

    private val CODE_REQUEST_PERMISSION = 1010
    var CODE_REQUEST_MEDIA = 1011
    /**
     * Stays null until onConnect reports success; onActivityResult uses it to choose between
     * discovery and direct playback.
     */
    var mDeviceInfo: DeviceInfo? = null
    /**
     * Defaults to 0; selectVideo sets it to 2, and startPlay sends it as the media type.
     */
    var curItemType = 0

    fun get_context(): Context? {

        return context
    }

    private fun selectVideo() {
        curItemType = 2
        val intent =
            Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CODE_REQUEST_MEDIA) {
            // A cancelled pick or one with no data leaves all state unchanged.
            if (resultCode != Activity.RESULT_OK || data == null) return
            val uri = data.data

            var path: String?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                path = Util.getRealPathFromUriAboveApi19(get_context(), uri)
            } else {
                path = uri!!.path
            }
            // A selection whose path can't be resolved is rejected and leaves mMediaPath unchanged.
            mMediaPath = path ?: return
            Log.e(TAG, path)
            if (mDeviceInfo == null) initDlna() else startPlay()
        }
    }

}

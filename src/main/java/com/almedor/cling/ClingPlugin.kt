/*
 * Bridges a Flutter method channel named "cling" to a DLNA screening library so Flutter can find
 * renderers and cast a URL or local file to one. "init" starts the DLNA manager, and once it
 * connects, init_dlna creates the player and registers a listener that caches devices and pushes
 * them to Flutter as "on_browse". "play" looks up a cached device by name and reconnects the
 * player to it. Only the connect callback sets the media source and starts playback, so "play"
 * does nothing until "init" has connected and a device list has arrived.
 */
package com.almedor.cling

import android.content.Context
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.widget.Toast
import com.example.testlecast.FirstFragment
import com.ykbjson.lib.screening.DLNAManager
import com.ykbjson.lib.screening.DLNAPlayer
import com.ykbjson.lib.screening.bean.DeviceInfo
import com.ykbjson.lib.screening.bean.MediaInfo
import com.ykbjson.lib.screening.listener.DLNAControlCallback
import com.ykbjson.lib.screening.listener.DLNADeviceConnectListener
import com.ykbjson.lib.screening.listener.DLNARegistryListener
import com.ykbjson.lib.screening.listener.DLNAStateCallback
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.meta.Service

class ClingPlugin : FlutterPlugin, MethodCallHandler {
  // The MethodChannel that will the communication between Flutter and native Android
  //
  // This local reference serves to register the plugin with the Flutter Engine and unregister it
  // when the Flutter Engine is detached from the Activity
  private lateinit var channel: MethodChannel
  var mDeviceInfo: DeviceInfo?=null

  companion object {
    /**
     * Set in onAttachedToEngine and read by DLNA setup, the local server address lookup and the
     * toasts, so all of them need the plugin attached first.
     */
    lateinit  var context:Context;
    val TAG = "ClingPlugin"
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The Dart side must use this same name, and device lists are sent back over this same
    // channel.
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cling")
    channel.setMethodCallHandler(this)
    context=flutterPluginBinding.getApplicationContext();
    Log.e(TAG, "注册")
  }

  /**
   * Every branch except "getPlatformVersion" replies success(null) before the asynchronous DLNA
   * work finishes, so Flutter learns of devices only through "on_browse" and of playback only
   * through native toasts.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {

    if (call.method == "getPlatformVersion") {
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    }else if(call.method == "init"){
        init()
        result.success(null)
    }else if(call.method == "dispose"){
      dispose()
      result.success(null)
    }else if(call.method == "play"){
      // Because of !!, a call missing "media_id" or "url" throws NullPointerException instead of
      // replying with an error.
      var device_media_id=call.argument<String>("media_id")!!;
      var url=call.argument<String>("url")!!;
      play(device_media_id,url);
      result.success(null)
    }else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  /**
   * Stays null until the first onDeviceChanged, and play returns early while it is null; each
   * change replaces the whole list.
   */
  var devices: List<DeviceInfo>?=null
  /**
   * Assigned only in init_dlna, which runs from onConnected, so stop() and connect() throw
   * UninitializedPropertyAccessException if used before that.
   */
  lateinit var mDLNAPlayer: DLNAPlayer;

    fun init_dlna(){
      Log.e(FirstFragment.TAG, "初始化dlna");
        mDLNAPlayer = DLNAPlayer(context)
        DLNAManager.getInstance().registerListener(
            object : DLNARegistryListener {
              override fun onDeviceChanged(deviceInfoList: MutableList<DeviceInfo>) {
                devices=deviceInfoList;
                Log.e(FirstFragment.TAG, "设备列表:")


                for (d in deviceInfoList) {
                  Log.e(FirstFragment.TAG, String.format("\t设备:%s,%s", d.name,d.mediaID))
                  if(d.name.contains("星")){
                    //选定
                  }
                }
                Log.e(TAG, "通知flutter")
                var data=ArrayList<Map<String,String>>();
                for(d in deviceInfoList){
                  // Both keys carry the device name, so the id Flutter passes back to "play" is
                  // compared with d.name there.
                  data.add(mapOf("mediaId" to d.name, "name" to d.name));
                }
                // Sends the full current list each time, so Flutter can replace its view rather
                // than merge it.
                channel.invokeMethod("on_browse",data)
              }
              })
    }

    fun init(){
      //注册（设备发现）
      DLNAManager.getInstance().init(context, object : DLNAStateCallback {
        override fun onConnected() {
          Log.e(TAG, "DLNAManager.状态变化-连接事件")
          // Player creation and listener registration wait for this callback, and onDisconnected
          // does not undo them.
          init_dlna()
        }

        override fun onDisconnected() {
          Log.e(TAG, "DLNAManager.状态变化-断连事件")
        }
      })
    }

    fun start_browse(){
      DLNAManager.getInstance().startBrowser()
    }

    fun stop_browse(){
      DLNAManager.getInstance().stopBrowser()
    }

    fun connect(dev: DeviceInfo) {
      mDLNAPlayer.connect(dev)
    }

    fun dispose(){
      // Pushes an empty list so Flutter clears its shown devices before the manager is destroyed;
      // devices and mDLNAPlayer here keep their values.
      channel.invokeMethod("on_browse", emptyList<Map<String, String>>());
      DLNAManager.getInstance().destroy()
    }




    fun stop() {
      mDLNAPlayer.stop(object : DLNAControlCallback {

        override fun onSuccess(invocation: ActionInvocation<out Service<*, *>>?) {
          Log.e(TAG, "停止成功")
        }

        override fun onFailure(
          invocation: ActionInvocation<out Service<*, *>>?,
          errorCode: Int,
          errorMsg: String?

        ) {
          //失败处理
          Log.e(TAG, "停止失败")
        }

        override fun onReceived(
          invocation: ActionInvocation<out Service<*, *>>?,
          vararg results: Any?
        ) {
          Log.e(TAG, "停止oNReceived")
        }
      })
    }

    /**
     * Only the first device whose name equals device_media_id is used, since the loop breaks after
     * it; with no match, nothing happens.
     */
    fun play(device_media_id:String,sourceUrl_:String,type:String="video") {
      var sourceUrl=sourceUrl_;
      if(devices==null){
        Log.e(TAG, "无可用设备")
        return
      }
      for (d in devices!!){
        if(d.name==device_media_id){
          stop();
          //发现目标设备
          mDLNAPlayer.disconnect()
          // The listener is set before connect(d) so the result is caught, and playback setup runs
          // inside onConnect, not in play itself.
          mDLNAPlayer.setConnectListener(object : DLNADeviceConnectListener {
            override fun onConnect(deviceInfo: DeviceInfo?, errorCode: Int) {
              Log.e(FirstFragment.TAG, "设备连接")
              // Only errorCode 100000 goes on to playback; any other code is just logged.
              if (errorCode == 100000) {
                //连接成功

                //播放
                stop();

                if(sourceUrl.startsWith('/')){
                  //本地媒体服务
                  val dir:List<String> = sourceUrl.split('/')
                  // For "/sdcard/Movies/a.mp4" the split gives ["", "sdcard", "Movies", "a.mp4"],
                  // so basename is "a.mp4" and dirname rejoins to "/sdcard/Movies".
                  var basename=dir.last();
                  var dirname=dir.subList(0, dir.size - 1).joinToString(separator = "/") ;
                  DLNAManager.getInstance().initLocalMediaServer(dirname);
                  // The renderer is then given the local HTTP server address plus "/a.mp4" instead
                  // of the file path.
                  sourceUrl=DLNAManager.getLocalHttpServerAddress(context)+"/"+basename;
                }
                val mediaInfo = MediaInfo()
                var type_=0;
                if (!TextUtils.isEmpty(sourceUrl)) {
                  // mediaId is the Base64 of the URL bytes with no line breaks; an empty URL
                  // leaves mediaId and uri unset.
                  val mediaId =
                    Base64.encodeToString(sourceUrl.toByteArray(), Base64.NO_WRAP)
                  mediaInfo.mediaId = mediaId
                  mediaInfo.uri = sourceUrl
                }


               // Only "video" maps to mediaType 2; any other type string leaves it 0.
               if(type=="video"){
                  type_=2;
               }
                mediaInfo.mediaType =type_

                // The source must be set before start, which sends it to the connected renderer.
                mDLNAPlayer.setDataSource(mediaInfo);
                mDLNAPlayer.start(object : DLNAControlCallback {

                  override fun onSuccess(invocation: ActionInvocation<*>?) {
                    // The result shows only as a toast; nothing is sent back over the channel.
                    Toast.makeText(context, "投屏成功", Toast.LENGTH_SHORT).show()
                  }

                  override fun onFailure(
                    invocation: ActionInvocation<*>?,
                    errorCode: Int,
                    errorMsg: String?
                  ) {
                    //失败处理
                    Toast.makeText(context, "投屏失败", Toast.LENGTH_SHORT).show()
                  }

                  override fun onReceived(
                    invocation: ActionInvocation<*>?,
                    vararg results: Any?
                  ) {}
                })
              }
            }

            override fun onDisconnect(deviceInfo: DeviceInfo?, type: Int, errorCode: Int) {
              Log.e(FirstFragment.TAG, "设备断线")
            }
          }
          )
          mDLNAPlayer.connect(d)
          break;
        }
      }
    }
  }

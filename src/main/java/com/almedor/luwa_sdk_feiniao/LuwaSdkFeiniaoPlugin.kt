/*
 * Bridges a Flutter method channel named by TAG to the TopFlowSDK ad library on Android.
 * onAttachedToEngine stores the application context and binding in companion state, registers
 * three platform view factories whose frame layouts host banner, feed and full-screen ads, and
 * installs the call handler. onMethodCall dispatches by method name to companion functions that
 * start an SDK request, then answers the call straight away; ad lifecycle events arrive later
 * through SDK listeners and reach Dart through resultCallback. set_activity has to run before init
 * or any ad call, because each of them reads the lateinit activity.
 */
package com.almedor.luwa_sdk_feiniao

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log

import com.liuguilin.topflowengine.entity.ErrorMessage
import com.liuguilin.topflowengine.impl.OnInitListener
import com.liuguilin.topflowengine.impl.ad.IBannerListener
import com.liuguilin.topflowengine.impl.ad.IFeedListener
import com.liuguilin.topflowengine.impl.ad.IFullListener
import com.liuguilin.topflowengine.impl.ad.IInterstitialListener
import com.liuguilin.topflowengine.impl.ad.IRewardVideoListener
import com.liuguilin.topflowengine.openapi.TopFlowSDK

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.util.HashMap

class LuwaSdkFeiniaoPlugin: FlutterPlugin, MethodCallHandler {
  /**
   * Receives incoming calls only; outgoing event calls go through a separate channel that
   * resultCallback builds on the same name.
   */
  private lateinit var pluginChannel : MethodChannel


  /**
   * Static state shared by all plugin instances; each attach to an engine overwrites context, fpb
   * and the three factories.
   */
  companion object{
    lateinit var activity:Activity
    lateinit var fpb : FlutterPluginBinding
    lateinit var context :Context
    private  var channel:MethodChannel? = null

    /**
     * View type ids the Dart side uses to embed the factories: the first hosts banners, the second
     * feed ads from stripAd, the third full-screen ads.
     */
    private const val VIEW_FLOW_CHANNEL = "xg_advert_view"
    private const val VIEW_FLOW_CHANNEL2 = "xg_advert_view2"
    private const val VIEW_FLOW_CHANNEL3 = "xg_advert_view3"

    lateinit var sspViewFactory: XgAdvertSspViewFactory
    lateinit var sspViewFactory2: XgAdvertSspViewFactory
    lateinit var sspViewFactory3: XgAdvertSspViewFactory


    internal const val TAG = "luwa_sdk_feiniao"

    fun set_activity(act:Activity){
      activity = act
    }



    /**
     * Needs fpb, so it works only after onAttachedToEngine. For example, resultCallback("banner",
     * "onShow") invokes "bannerCallBack" on Dart with the map {"args": "onShow"}.
     */
    fun resultCallback(method_name: String,args: String) {
      Log.i("Test","=============>" + method_name + ":" + args)
      channel = MethodChannel(fpb.binaryMessenger, TAG)
      if (channel != null) {
        val arguments = HashMap<String, String>()
        arguments["args"] = args
        channel?.invokeMethod(method_name + "CallBack", arguments)
      }
    }

    /**
     * Returns early when the SDK is already initialized, so a repeated init neither re-initializes
     * nor re-binds the activity. The outcome reaches Dart later as initCallBack with "onSuccess"
     * or "onError".
     */
    fun sdk_init(call:MethodCall){
      val appid =  call.argument<String>("appid")

      val impl = TopFlowSDK.getInstance()
      if (impl.isInit){
        return
      }

      // The cast works because context is the application context stored in onAttachedToEngine.
      TopFlowSDK.getInstance().init(context as Application?, appid, object : OnInitListener {
        override fun onSuccess() {
          Log.d(TAG, "luwa_sdk_feiniao init succ")
          resultCallback("init","onSuccess")
        }
        override fun onFail(message: ErrorMessage) {
          Log.d(TAG, "luwa_sdk_feiniao init fail$message")
          resultCallback("init","onError")
        }
      })
      // Runs right after init is requested, without waiting for onSuccess.
      TopFlowSDK.getInstance().bindMain(activity)
    }

    /**
     * Draws into the frame layout of sspViewFactory3, so the xg_advert_view3 view is the one that
     * shows this ad. Unlike the other ad types, it also forwards onSkip and onTimeout, all under
     * "fullCallBack".
     */
    fun fullAd(call:MethodCall,result: Result){
      val impl = TopFlowSDK.getInstance()
      impl.full(activity, sspViewFactory3.frameLayout, object : IFullListener {
        override fun onClose() {
          Log.d(TAG, "luwa_sdk_feiniao full onClose")
          resultCallback("full","onClose")
        }


        override fun onClick() {
          Log.d(TAG, "luwa_sdk_feiniao full onClick")
          resultCallback("full","onClick")
        }

        override fun onError(errorMessage: ErrorMessage) {
          Log.d(TAG, "luwa_sdk_feiniao full onError $errorMessage")
          resultCallback("full","onError")
        }


        override fun onShow() {
          Log.d(TAG, "luwa_sdk_feiniao full onShow")
          resultCallback("full","onShow")
        }


        override fun onSkip() {
          Log.d(TAG, "luwa_sdk_feiniao full onSkip")
          resultCallback("full","onSkip")
        }


        override fun onTimeout() {
          Log.d(TAG, "luwa_sdk_feiniao full onTimeout")
          resultCallback("full","onTimeout")
        }
      })

    }

    /**
     * Does nothing when "width" is missing or not an Int, yet onMethodCall still answers
     * "success", so Dart gets no event at all in that case.
     */
    fun bannerAd(call:MethodCall,result: Result){
      val width =  call.argument<Int>("width")
      if (width != null) {
        val impl = TopFlowSDK.getInstance()
        impl.banner(
          activity,
          sspViewFactory.frameLayout,
          width,
          object : IBannerListener {
            override fun onClose() {
              Log.d(TAG, "luwa_sdk_feiniao banner_ad onClose")
              resultCallback("banner","onClose")
            }

            override fun onClick() {
              Log.d(TAG, "luwa_sdk_feiniao banner_ad onClick")
              resultCallback("banner","onClick")
            }

            override fun onError(errorMessage: ErrorMessage) {
              Log.d(TAG, "luwa_sdk_feiniao banner_ad onError $errorMessage")
              resultCallback("banner","onError")
            }

            override fun onShow() {
              Log.d(TAG, "luwa_sdk_feiniao banner_ad onShow")
              resultCallback("banner","onShow")
            }
          }
        )

      }

    }

    /**
     * Needs no arguments from the call. Events go to Dart as "interstitialAdCallBack" rather than
     * under the method name used to request the ad.
     */
    fun interstitialAd(call:MethodCall,result: Result){
      val impl = TopFlowSDK.getInstance()
      impl.interstitial(activity, true, object : IInterstitialListener {
        override fun onClose() {
          Log.d(TAG, "luwa_sdk_feiniao interstitial_ad onClose")
          resultCallback("interstitialAd","onClose")
        }

        override fun onClick() {
          Log.d(TAG, "luwa_sdk_feiniao interstitial_ad onClick")
          resultCallback("interstitialAd","onClick")
        }

        override fun onError(errorMessage: ErrorMessage) {
          Log.d(TAG, "luwa_sdk_feiniao interstitial_ad onError $errorMessage")
          resultCallback("interstitialAd","onError")
        }

        override fun onShow() {
          Log.d(TAG, "luwa_sdk_feiniao interstitial_ad onShow")
          resultCallback("interstitialAd","onShow")
        }

      })

    }

    /**
     * user_id is passed to the SDK as read, even when it is null.
     */
    fun rewardAd(call:MethodCall,result: Result){
      val userId = call.argument<String>("user_id")
      val impl = TopFlowSDK.getInstance()
      impl.rewardVideo(activity, userId, true, object : IRewardVideoListener {
        override fun onClose() {
          Log.d(TAG, "luwa_sdk_feiniao reward_ad onClose")
          resultCallback("rewardVideo","onClose")
        }

        override fun onClick() {
          Log.d(TAG, "luwa_sdk_feiniao reward_ad onClick")
          resultCallback("rewardVideo","onClick")
        }

        override fun onError(errorMessage: ErrorMessage) {
          Log.d(TAG, "luwa_sdk_feiniao reward_ad onError $errorMessage")
          resultCallback("rewardVideo","onError")
        }

        override fun onShow() {
          Log.d(TAG, "luwa_sdk_feiniao reward_ad onShow")
          resultCallback("rewardVideo","onShow")
        }

        // Verification is folded into the usual event names: a granted reward becomes "onReward",
        // and a refused one is reported as "onError", the same value Dart gets when the ad fails
        // to load.
        override fun onRewardVerify(isReward: Boolean, userId: String) {
          Log.d(TAG, "luwa_sdk_feiniao reward_ad onRewardVerify $userId")
          if (isReward){
            resultCallback("rewardVideo","onReward")
          } else {
            resultCallback("rewardVideo","onError")
          }
        }
      })
    }

    /**
     * Both "width" and "height" must be Ints; if either is missing, no feed ad is requested.
     * Events go to Dart as "stripCallBack".
     */
    fun stripAd(call:MethodCall,result: Result){
      val width = call.argument<Int>("width")
      val height = call.argument<Int>("height")
      if (width != null && height != null) {
        val impl = TopFlowSDK.getInstance()
        impl.feed(
          activity,
          sspViewFactory2.frameLayout,
          width,
          height,
          object : IFeedListener {
            override fun onClose() {
              Log.d(TAG, "luwa_sdk_feiniao strip_ad onClose")
              resultCallback("strip","onClose")
            }

            override fun onClick() {
              Log.d(TAG, "luwa_sdk_feiniao strip_ad onClick")
              resultCallback("strip","onClick")
            }

            override fun onError(errorMessage: ErrorMessage) {
              Log.d(TAG, "luwa_sdk_feiniao strip_ad onError $errorMessage")
              resultCallback("strip","onError")
            }

            override fun onShow() {
              Log.d(TAG, "luwa_sdk_feiniao strip_ad onShow")
              resultCallback("strip","onShow")
            }

          }
        )

      }

    }

  }

  /**
   * context and fpb are assigned first, because sdk_init and resultCallback read them from the
   * companion.
   */
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
    context = flutterPluginBinding.applicationContext
    fpb = flutterPluginBinding
    pluginChannel = MethodChannel(flutterPluginBinding.binaryMessenger, TAG)
    pluginChannel.setMethodCallHandler(this)

    // New factories replace any from an earlier attach, and the ad functions always use the
    // current ones.
    sspViewFactory = XgAdvertSspViewFactory()
    sspViewFactory2 = XgAdvertSspViewFactory()
    sspViewFactory3 = XgAdvertSspViewFactory()
    flutterPluginBinding.platformViewRegistry
      .registerViewFactory(VIEW_FLOW_CHANNEL, sspViewFactory)

    flutterPluginBinding.platformViewRegistry
      .registerViewFactory(VIEW_FLOW_CHANNEL2, sspViewFactory2)

    flutterPluginBinding.platformViewRegistry
      .registerViewFactory(VIEW_FLOW_CHANNEL3, sspViewFactory3)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    val method = call.method
    // Each branch tests whether the incoming name is contained in the literal, and the branches
    // are checked top to bottom. An exact name matches, but so does a fragment: "ad" skips the
    // first two branches and reaches full_ad.
    if ("getPlatformVersion".contains(method)) {
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else if ("init".contains(method)){
      sdk_init(call)
      // "success" only means the request was dispatched; the real result comes later through the
      // matching CallBack method.
      result.success("success")
    } else if ("full_ad".contains(method)){
      fullAd(call,result)
      result.success("success")
    } else if ("banner_ad".contains(method)){
      bannerAd(call,result)
      result.success("success")
    } else if ("interstitial_ad".contains(method)){
      interstitialAd(call,result)
      result.success("success")
    } else if ("strip_ad".contains(method)) {
      stripAd(call, result)
      result.success("success")
    } else if ("reward_ad".contains(method)) {
      rewardAd(call,result)
      result.success("success")
    } else {
      // Reached only by names that are not part of any literal above.
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    // Only stops incoming calls. Companion state, including fpb used by resultCallback, stays in
    // place, so SDK listeners that are still pending can still send events.
    pluginChannel.setMethodCallHandler(null)
  }
}

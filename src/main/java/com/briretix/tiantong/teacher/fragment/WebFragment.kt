/*
 * Hosts a web page in a WebView and exposes this fragment to page script as "android", so the page
 * can ask for native work and get results back through named JavaScript functions such as
 * getNativeTokenReply or uploadImageReply. The page URL comes from the arguments built by
 * newInstance and is loaded in onViewCreated. Bridge calls arrive off the UI thread, so methods
 * that touch the WebView or activity post to it. nativeInitData must run before picking, recording
 * or uploading, because it sets directory and ossKeys, which those flows share. onActivityResult
 * routes results by request code: 0x111 is a cropped upload, 0x1111 is the homework editor, and
 * anything else goes to PictureProcess.
 */
package com.briretix.tiantong.teacher.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import cn.briretix.zypizhu.CheckHomeWorkActivity
import cn.briretix.zypizhu.utils.SignatureUtil

import com.czt.mp3recorder.MP3Recorder
import com.briretix.tiantong.teacher.MyApplication
import com.briretix.tiantong.teacher.R
import com.briretix.tiantong.teacher.activity.ImageCropActivity
import com.briretix.tiantong.teacher.activity.LoginActivity
import com.briretix.tiantong.teacher.activity.MainActivity
import com.briretix.tiantong.teacher.activity.WebActivity
import com.briretix.tiantong.teacher.bean.OssFilePubStsBean
import com.briretix.tiantong.teacher.bean.OssKeys
import com.briretix.tiantong.teacher.config.UrlSet
import com.briretix.tiantong.teacher.config.WebViewConfig
import com.briretix.tiantong.teacher.oss.OSSPublicMessageUtil
import com.briretix.tiantong.teacher.utils.CompressImageUtil
import com.briretix.tiantong.teacher.utils.DownloadDataUtil
import com.briretix.tiantong.teacher.utils.GetAppId
import com.briretix.tiantong.teacher.utils.GsonUtil
import com.briretix.tiantong.teacher.utils.HashUtil
import com.briretix.tiantong.teacher.utils.OkHttpControl
import com.briretix.tiantong.teacher.utils.PizhuGetSign
import com.briretix.tiantong.teacher.utils.ShareUtil
import com.briretix.tiantong.teacher.utils.UpLoadFileUtils
import com.briretix.util.Permission

import java.io.File

import me.jessyan.autosize.AutoSizeConfig
import me.leefeng.promptlibrary.PromptDialog

import net.soulwolf.image.picturelib.PictureFrom
import net.soulwolf.image.picturelib.PictureProcess
import net.soulwolf.image.picturelib.exception.CameraOpenException
import net.soulwolf.image.picturelib.listener.OnPicturePickListener

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as MainActivity's back-press handler, as the listener for pictures chosen through
 * PictureProcess, and as the signature source for the homework editor.
 */
class WebFragment : Fragment(), MainActivity.BackPressedInterface, OnPicturePickListener,
        SignatureUtil.SignatureInterface {
    /**
     * 网页url地址
     */
    private var mUrl: String? = null
    /**
     * WebView
     */
    private lateinit var mWebView: WebView
    /**
     * 启动当前布局的Activity
     */
    lateinit var mActivity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an Activity. It is kept so bridge methods can still reach it even when
        // the fragment's activity getter returns null.
        mActivity = context as Activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ARG_URL must be present, since onViewCreated calls loadUrl(mUrl!!). newInstance always
        // puts it there.
        arguments?.let {
            mUrl = it.getString(ARG_URL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mWebView = view.findViewById<WebView>(R.id.web_view)!!
        // The loading prompt stays up until the WebViewConfig listener fires. Both of its
        // arguments are ignored.
        val promptDialog = PromptDialog(mActivity)
        promptDialog.showLoading(getString(R.string.wait_for_a_moment))
        WebViewConfig.settingWebView(mWebView, WebViewConfig.OnWebViewClientLisener { _, _ ->
            promptDialog.dismiss()
        })
        // Every @JavascriptInterface method below becomes callable from the page as
        // android.methodName(...).
        mWebView.addJavascriptInterface(this, "android")
        // Appends a tab and "/tiantong" to the default user agent, which gives the page a marker
        // for this app.
        val mUserAgent = mWebView.settings.userAgentString + "\t/tiantong"
        mWebView.settings.userAgentString = mUserAgent
        //        通过接口传过来的url地址
        mWebView.loadUrl(mUrl!!)
    }

    /**
     * 原生token 刷新
     */
    @JavascriptInterface
    fun getNativeToken() {
        // Replies by loading a javascript: URL, with the token inside single quotes. A null token
        // sends no reply at all.
        activity?.runOnUiThread {
            val mShareUtils = ShareUtil.getInstance(MyApplication.getContextObject())
            val mToken = mShareUtils.token
            if (mToken != null) {
                val mTokenURL = "javascript:getNativeTokenReply('$mToken')"
                mWebView.loadUrl(mTokenURL)
            }
        }
    }

    /**
     * 页面跳转
     */
    @JavascriptInterface
    fun jumpWeb(url: String) {
        // The activity getter is null while the fragment is detached, and the jump is then
        // skipped.
        if (activity != null) {
            WebActivity.showWebActivity(activity, url)
        }
    }

    /**
     * 调用内部分享功能
     */
    @JavascriptInterface
    fun share(content: String) {
        if (TextUtils.isEmpty(content)) return
        mActivity.runOnUiThread { }
    }

    /**
     * 关闭  WebActivity
     */
    @JavascriptInterface
    fun close() {
        mActivity.runOnUiThread {
            mActivity.finish()
        }
    }

    @JavascriptInterface
    fun getPlayData() {
        activity?.runOnUiThread {
            // If the arguments or ARG_VIDEO are missing, the interpolation yields the text null,
            // so the page receives getPlayDataReply('null').
            val mCollectionURL = "javascript:getPlayDataReply('${arguments?.getString(ARG_VIDEO)}')"
            mWebView.loadUrl(mCollectionURL)
        }
    }

    /**
     * 内页 token 错误  返回登录页面
     */
    @JavascriptInterface
    fun innerPageTokenError() {
        // Clearing the saved password, then starting LoginActivity with NEW_TASK plus CLEAR_TASK
        // from the application context, empties the task so only the login screen remains.
        // NEW_TASK is required when starting from a non-activity context.
        val mShareUtil = ShareUtil.getInstance(context)
        mShareUtil.savePassword("")
        val mIntent = Intent(MyApplication.getContextObject(), LoginActivity::class.java)
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        MyApplication.getContextObject().startActivity(mIntent)
    }

    /**
     * html5 调用 原生 环境
     */
    @JavascriptInterface
    fun getEnv(): String {
        val mShareUtil = ShareUtil.getInstance(context)
        // Returns the stored "ENV_DEV" value, or the given default when that key has never been
        // saved.
        return mShareUtil.getString("ENV_DEV", "p!")
    }

    /**
     * html5 调用 native 讨论正在进行
     */
    @JavascriptInterface
    fun haveClass(json: String) {
        Log.e("测试", "产品正在讨论")
    }

    override fun onDestroy() {
        if (mWebView != null) {
            mWebView.clearHistory()
            mWebView.destroy()
        }
        super.onDestroy()
    }

    /**
     * Lets the page decide first. evaluateJavascript passes back the JSON form of nativeBack()'s
     * result: "true", or "null" when it returns nothing, means native back runs. History then goes
     * back, or the activity finishes. "false", or a string such as "\"true\"", leaves navigation
     * to the page. Always reports the press as consumed.
     */
    override fun backClick(): Boolean {
        if (null != mWebView) {
            mWebView.evaluateJavascript("nativeBack();") {
                if (!TextUtils.isEmpty(it) && (TextUtils.equals("true", it) || TextUtils.equals("null", it))) {
                    if (mWebView.canGoBack())
                        mWebView.goBack()
                    else mActivity.finish()
                }
            }
        }
        return true
    }

    /**
     * Unregisters so MainActivity stops forwarding back presses while this fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        if (mActivity is MainActivity) {
            (mActivity as MainActivity).setBackPressedInterface(null)
        }
    }

    /**
     * Re-registers as MainActivity's back handler each time the fragment becomes active.
     */
    override fun onResume() {
        super.onResume()
        if (mActivity is MainActivity) {
            (mActivity as MainActivity).setBackPressedInterface(this)
        }
    }

    // MainActivity switches tabs with hide / show, which calls neither onPause nor onResume
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (mActivity is MainActivity) {
            (mActivity as MainActivity).setBackPressedInterface(if (hidden) null else this)
        }
    }

    @JavascriptInterface
    fun uploadImage() {
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // under code 0x111.
        val intent = Intent(context, ImageCropActivity::class.java)
        intent.putExtra("ACTION", "action-gallery")
        startActivityForResult(intent, 0x111)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0x111) {
            if (resultCode == Activity.RESULT_OK) {
                // ImageCropActivity returns the local path under "image-path". An empty or missing
                // path uploads nothing.
                val result = data?.getStringExtra("image-path")
                if (!TextUtils.isEmpty(result))
                    initOSSData(result)
            }
        }
        else if (requestCode == 0x1111) {
            // Undoes the AutoSize stop made in nativeStartEditor. This runs whatever the result
            // code is.
            AutoSizeConfig.getInstance().restart()
            if (resultCode == Activity.RESULT_OK)
                try {
                    val imageArray = data!!.getStringExtra("return_results")
                    // "return_results" must be a JSON array string. An empty array sends no reply,
                    // and parse errors are caught.
                    val array = JSONArray(imageArray)
                    if (array.length() != 0) {
                        Log.e("测试批注结果", array.toString())
                        mWebView.evaluateJavascript("javascript:nativeStartEditorReply('" + array.toString() + "')", null)
                    }
                } catch (e: Exception) {
                    e.toString()
                }
        } else {
            // Other codes belong to PictureProcess, which requires that nativeInsertImages or
            // nativeTakePhoto has created mPictureProcess.
            mPictureProcess.onProcessResult(requestCode, resultCode, data)
        }
    }

    fun initOSSData(headPath: String?) {
        val mParams = HashMap<String, String>()
        // Fetches temporary upload credentials with no parameters. The upload then runs on a new
        // thread, so the blocking OSSPublicMessageUtil.upload call stays off the callback thread.
        OkHttpControl.getRequest(context, UrlSet.OSS_PUBLIC_FILE, mParams, null, object : OkHttpControl.Callback {
            override fun onSuccess(response: String) {
                val mOssFilePubStsBean = GsonUtil.GsonToBean(response, OssFilePubStsBean::class.java) as OssFilePubStsBean
                Thread { uploadHeadToOss(headPath, mOssFilePubStsBean) }.start()
            }

            override fun onFailed(e: Exception) {

            }
        })
    }

    fun uploadHeadToOss(imagePath: String?, bean: OssFilePubStsBean) {
        // The object key is the server's uploadPath followed by a hash-based key of the local
        // file, and the page receives this key, not a full URL.
        val objectKey = bean.data.uploadPath + HashUtil.getObjectImageKey(imagePath)
        val result = OSSPublicMessageUtil.upload(context, bean.data.accessKeyId, bean.data.accessKeySecret, bean.data.stsToken, bean.data.expire, bean.data.endPoint, bean.data.bucket, objectKey, imagePath)
        // An empty upload result means the page gets no uploadImageReply.
        if (!TextUtils.isEmpty(result)) {
            mActivity.runOnUiThread { mWebView.evaluateJavascript("javascript:uploadImageReply('" + objectKey + "')", null) }
        }
    }

    @JavascriptInterface
    fun isNativeHorizontalScreen(bool: String) {
        // Only the exact string "true" turns the mode on; any other value, such as "TRUE", turns
        // it off. The flag is forwarded to whichever host type is present.
        if (mActivity != null) {
            mActivity.runOnUiThread {
                if (mActivity is WebActivity)
                    (mActivity as WebActivity).isNativeHorizontalScreen(TextUtils.equals("true", bool))
                if (mActivity is MainActivity)
                    (mActivity as MainActivity).isNativeHorizontalScreen(TextUtils.equals("true", bool))
            }
        }
    }

    @JavascriptInterface
    fun isNativeFullScreen(bool: String) {
        if (mActivity != null) {
            // Only MainActivity supports full-screen; inside WebActivity this call does nothing.
            mActivity.runOnUiThread {
                if (mActivity is MainActivity)
                    (mActivity as MainActivity).isNativeFullScreen(TextUtils.equals("true", bool))
            }
        }
    }

    fun goBack() {
        // Goes back in page history when possible, otherwise closes the host activity, with no
        // page involvement.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack()
        }
        else mActivity.finish()
    }

    private lateinit var directory: String
    @JavascriptInterface
    fun nativeInitData(params: String) {
        // params 含 OSS 凭证，不写入日志
        Log.e("测试", "nativeInitData  ")
        // Sets the app-specific external "homework" folder used for compressed images and
        // recordings.
        directory = context!!.getExternalFilesDir("homework")!!.path
        // The same ossKeys object is later used by every OSS upload and is changed by
        // nativeStartUpimeRecorder.
        ossKeys = GsonUtil.GsonToBean(params, OssKeys::class.java) as OssKeys
    }

    private lateinit var mPictureProcess: PictureProcess

    /**
     * Chooses which reply function onSuccess calls: true gives nativeInsertImagesReply, false
     * gives nativeTakePhotoReply.
     */
    private var isInsertImage = true

    @JavascriptInterface
    fun nativeInsertImages() {
        Log.e("测试", "nativeInsertImages  ")
        isInsertImage = true
        // A new PictureProcess is created for each request: gallery, up to 3 pictures, no
        // cropping, portrait.
        mPictureProcess = PictureProcess(this)
        mPictureProcess.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mPictureProcess.setPictureFrom(PictureFrom.GALLERY)
        mPictureProcess.isClip = false
        mPictureProcess.setMaxPictureCount(3)
        mPictureProcess.execute(this)
    }

    override fun onSuccess(pictures: MutableList<String>?) {
        if (null == pictures) return
        // Only the first picture is checked, in lower or upper case. ["a.gif","b.jpg"] drops the
        // whole batch, while ["b.jpg","a.gif"] goes through.
        if(pictures[0].endsWith(".gif") || pictures[0].endsWith(".GIF")) {
            Log.e("测试GIF路径", pictures[0])
            return
        }
        // Each compressed file is uploaded on its own, so three pictures produce three separate
        // reply calls.
        CompressImageUtil().compressImage(context, directory, pictures, true, CompressImageUtil.CompressCallBack { compressedPaths ->
            // 压缩后的图片上传到 OSS，并把地址回传给页面
            for (path in compressedPaths) {
                UpLoadFileUtils(context, path).uploadFileToOss(path, ossKeys, UpLoadFileUtils.UploadSucceedInterface { url ->
                    val reply = if (isInsertImage) "nativeInsertImagesReply" else "nativeTakePhotoReply"
                    mActivity.runOnUiThread {
                        mWebView.evaluateJavascript("javascript:$reply('$url')", null)
                    }
                })
            }
        })
    }

    override fun onError(e: Exception?) {
        if (e is CameraOpenException) {
            mActivity.runOnUiThread { }
        }
    }

    private lateinit var mp3Path: String
    private lateinit var mp3Recorder: MP3Recorder
    @JavascriptInterface
    fun nativeStartRecord() {
        // Names the file by the current time in milliseconds inside directory, so nativeInitData
        // must have run.
        mp3Path = "$directory/${System.currentTimeMillis()}.mp3"
        Log.e("测试", "nativeStartRecord  $mp3Path")
        val file = File(mp3Path)
        if (!file.exists())
            file.createNewFile()
        mp3Recorder = MP3Recorder(file)
        // The recorder is started on the UI thread, and start failures are swallowed.
        mActivity.runOnUiThread {
            try {
                mp3Recorder.start()
            } catch (e: Exception) {

            }
        }
    }

    @JavascriptInterface
    fun nativeFinishRecord() {
        Log.e("测试", "nativeFinishRecord  ")
        // Requires an earlier nativeStartRecord. It stops the recording first, then uploads the
        // finished file and hands its URL to nativeFinishRecordReply.
        mp3Recorder.stop()
        val upLoadFileUtils = UpLoadFileUtils(context, mp3Path)
        upLoadFileUtils.uploadFileToOss(mp3Path, ossKeys, UpLoadFileUtils.UploadSucceedInterface { url ->
            mActivity.runOnUiThread {
                mWebView.evaluateJavascript("javascript:nativeFinishRecordReply('$url')", null)
            }
        })
    }

    private lateinit var exerciseId: String
    @JavascriptInterface
    fun nativeStartEditor(params: String) {
        Log.e("测试", "nativeStartEditor  $params")
        // From now on the editor's signature requests reach getSignature on this fragment.
        SignatureUtil.getInstance().setSignatureInterface(this)
        val json = JSONObject(params)
        // params must contain "exerciseId" and "imageList"; otherwise a JSONException is thrown
        // out of the bridge call before the editor opens.
        exerciseId = json.getString("exerciseId")
        val imageList = json.getJSONArray("imageList")
        activity?.runOnUiThread {
            // AutoSize is stopped for the editor and restarted when the 0x1111 result arrives.
            AutoSizeConfig.getInstance().stop(activity)
            val intent = Intent(activity, CheckHomeWorkActivity::class.java)
            try {
                intent.putExtra("image_url", imageList.toString())
                intent.putExtra("app_id", GetAppId.getAppId())
                intent.putExtra("exerciseId", exerciseId)
                intent.putExtra("multi_label", true)
                intent.putExtra("show_evaluate_dialog", false)
                startActivityForResult(intent, 0x1111)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    @JavascriptInterface
    fun nativeFinishEditor() {
        Log.e("测试", "nativeFinishEditor  ")
    }


    @JavascriptInterface
    fun nativeStartUpimeRecorder(params: String) {
        Log.e("测试", "nativeStartUpimeRecorder  $params")
        // This changes the shared ossKeys, so the ML upload path also applies to later uploads
        // until nativeInitData replaces the object.
        ossKeys.uploadPathForML = params
        activity?.runOnUiThread(Runnable {
            nativeStartRecord()
        })
    }

    @JavascriptInterface
    fun nativeTakePhoto() {
        Log.e("测试", "nativeTakePhoto  ")
        // The camera flow takes one picture with cropping, and its upload replies through
        // nativeTakePhotoReply.
        isInsertImage = false
        mPictureProcess = PictureProcess(this)
        mPictureProcess.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mPictureProcess.setPictureFrom(PictureFrom.CAMERA)
        mPictureProcess.isClip = true
        mPictureProcess.setMaxPictureCount(1)
        mPictureProcess.execute(this)
    }

    @JavascriptInterface
    fun initUserInfo(): String{
        // Always returns an empty string.
        return ""
    }

    override fun getSignature(callBack: SignatureUtil.SignatureCallBack){
        // Delegates signing to PizhuGetSign, which answers through the editor's callback.
        PizhuGetSign.getSign(callBack)
    }

    /**
     * 原生分享接口
     */
    @JavascriptInterface
    fun nativeShare(params: String) {
        // Forwards to whichever host type is present; any other host ignores the call.
        if (mActivity is MainActivity) {
            (mActivity as MainActivity).nativeShare(params)
        }
        if (mActivity is WebActivity) {
            (mActivity as WebActivity).nativeShare(params)
        }
    }

    private lateinit var ossKeys: OssKeys

    /**
     * Holds the download request while the storage permission dialog is open.
     */
    var downloadParams: String? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // 666 matches the request in downLoadFile, and only the first grant result (write) is
            // checked before downloading the saved params.
            666 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    DownloadDataUtil().download(downloadParams, activity)
                }
            }
        }
    }

    @JavascriptInterface
    fun downLoadFile(params: String) {
        // If read/write permission is missing, the params are saved and the download resumes in
        // onRequestPermissionsResult. Otherwise it starts at once.
        val per = Permission.permissionRW(activity)
        if (!per) {
            downloadParams = params
            requestPermissions(
                    arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写权限
                            Manifest.permission.READ_EXTERNAL_STORAGE//读权限
                    ), 666)
        } else {
            DownloadDataUtil().download(params, activity)
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 url String.
         */
        @JvmStatic
        fun newInstance(param1: String): WebFragment =
                WebFragment().apply {
                    // Puts the page URL under ARG_URL, which onCreate reads.
                    arguments = Bundle().apply {
                        putString(ARG_URL, param1)
                    }
                }

        @JvmStatic
        fun newInstance(param1: String, bundle: Bundle): WebFragment =
                WebFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_URL, param1)
                        // Added after the URL, so an ARG_URL inside bundle replaces param1. Extras
                        // such as ARG_VIDEO for getPlayData travel in this bundle.
                        putAll(bundle)
                    }
                }
    }
}

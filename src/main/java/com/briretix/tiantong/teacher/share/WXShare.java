/*
 * Shares a web page link through the WeChat open SDK, either to a chat or to the timeline. The
 * constructor reads the app id from resources and creates the API object. register and unregister
 * bind that id to the API or drop it, and the caller invokes them around sharing. shareUrl builds
 * a webpage message with a title, a description and an optional thumbnail, and returns what
 * sendReq reports.
 */
package com.briretix.tiantong.teacher.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.briretix.tiantong.teacher.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享：网页链接发到会话或朋友圈
 */
public class WXShare {
    /**
     * The thumbnail edge in pixels. Every thumbnail is scaled to a square of this size.
     */
    private static final int THUMB_SIZE = 120;

    private final String appId;
    private final IWXAPI api;

    public WXShare(Context context) {
        appId = context.getString(R.string.wx_app_id);
        api = WXAPIFactory.createWXAPI(context, appId, true);
    }

    public void register() {
        api.registerApp(appId);
    }

    public void unregister() {
        api.unregisterApp();
    }

    /**
     * @param toSession true: 会话, false: 朋友圈
     * @param thumb     may be null
     */
    public boolean shareUrl(boolean toSession, String url, String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (thumb != null) {
            // The bitmap is stretched to 120×120 without keeping its aspect ratio. For example, a
            // 240×120 image is squeezed to half its width.
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds makes the transaction tag different for each share.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // true picks the chat scene and false picks the timeline scene.
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The result only tells whether the request was handed over. It does not say whether the
        // user finished sharing.
        return api.sendReq(req);
    }
}

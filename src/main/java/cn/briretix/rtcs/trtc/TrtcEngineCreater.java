/*
 * Factory that returns a new TrtcEngine built from the app id and context, passing on any
 * exception its constructor throws.
 */
package cn.briretix.rtcs.trtc;

import android.content.Context;

import cn.briretix.prtcw.EngineCreater;
import cn.briretix.prtcw.RtcEngine;

/**
 * Engine type 3: Tencent TRTC.
 */
public class TrtcEngineCreater implements EngineCreater {
    @Override
    public RtcEngine create(String appId, Context context) throws Exception {
        return new TrtcEngine(appId, context);
    }
}

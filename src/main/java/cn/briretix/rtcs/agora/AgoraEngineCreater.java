/*
 * Factory that returns a new AgoraEngine1609 built from the app id and context, passing on any
 * exception its constructor throws.
 */
package cn.briretix.rtcs.agora;

import android.content.Context;

import cn.briretix.prtcw.EngineCreater;
import cn.briretix.prtcw.RtcEngine;

/**
 * Engine type 2: Agora.
 */
public class AgoraEngineCreater implements EngineCreater {
    @Override
    public RtcEngine create(String appId, Context context) throws Exception {
        return new AgoraEngine1609(appId, context);
    }
}

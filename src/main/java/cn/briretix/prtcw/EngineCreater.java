package cn.briretix.prtcw;

import android.content.Context;

/**
 * Builds the engine of one RTC service; registered with Engines under the service's type.
 */
public interface EngineCreater {
    /**
     * May throw; Engines.selectEngine passes the exception on to its caller.
     */
    RtcEngine create(String appId, Context context) throws Exception;
}

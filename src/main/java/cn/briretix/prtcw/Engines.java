package cn.briretix.prtcw;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine creators by service type and the one engine in use.
 */
public class Engines {

    /**
     * Public and mutable; selectEngine and releaseEngine change it under the class lock.
     */
    public static RtcEngine engine;

    private static final Map<Integer, EngineCreater> creaters = new HashMap<>();

    /**
     * A later register for the same type replaces the earlier creator.
     */
    public static void register(int type, EngineCreater creater) {
        creaters.put(type, creater);
    }

    /**
     * Creates the engine registered for type, releasing the one in use first.
     */
    public static synchronized RtcEngine selectEngine(String appId, int type, Context context)
            throws Exception {
        EngineCreater creater = creaters.get(type);
        if (creater == null) {
            throw new IllegalArgumentException("No engine registered for type " + type);
        }
        // Released before create, so if create throws, no engine is left in use.
        releaseEngine();
        engine = creater.create(appId, context);
        return engine;
    }

    public static synchronized void releaseEngine() {
        if (engine != null) {
            engine.releaseEngine();
            engine = null;
        }
    }
}

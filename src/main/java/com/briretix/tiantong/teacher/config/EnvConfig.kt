/*
 * Picks the REST and web-page base URLs from an environment key kept in shared settings, and lets
 * that key be switched. Both getters fall back to production for an unset or unknown key; changEnv
 * saves the key and ends the process, so the new URLs apply from the next start.
 */
package com.briretix.tiantong.teacher.config

import com.briretix.tiantong.teacher.MyApplication
import com.briretix.tiantong.teacher.utils.ShareUtil

object EnvConfig {



    @JvmStatic
    fun initEnv(): String {
        var env = ShareUtil.getInstance(MyApplication.getContextObject()).getString("ENV_DEV", "")
        var res = "https://rest-prod.example/api"
        // Only "d!" and "p!" are matched; an empty or any other stored value keeps the production
        // default.
        when (env) {
            //测试
            "d!" -> {
                res = "https://rest-dev.example/api"
            }

            //生产
            "p!" -> {
                res = "https://rest-prod.example/api"
            }
        }
        // a run on this machine (start command, tests) points the API at its stand-in server
        return System.getProperty("tiantong.api.host") ?: res
    }

    @JvmStatic
    fun initHtmlEnv(): String {
        var env = ShareUtil.getInstance(MyApplication.getContextObject()).getString("ENV_DEV", "")
        var res = "https://h5-prod.example/#/"
        when (env) {
            //测试
            "d!" -> {
                res = "https://h5-dev.example/#/"
            }

            //生产
            "p!" -> {
                res = "https://h5-prod.example/#/"
            }
        }
        // Unlike initEnv, no system property can override this result.
        return res
    }

    /**
     * Only the two known keys are saved; any other name writes nothing, skips the exit and returns
     * false.
     */
    fun changEnv(name: String): Boolean {
        var needReboot = true
        if (name.equals("d!")) {
            ShareUtil.getInstance(MyApplication.getContextObject()).putString("ENV_DEV", "d!")
        } else if (name.equals("p!")) {
            ShareUtil.getInstance(MyApplication.getContextObject()).putString("ENV_DEV", "p!")
        } else {
            needReboot = false
        }


        if (needReboot) {
            // Ends the process right after saving, so the true result is not reached in practice.
            System.exit(0)
        }
        return needReboot
    }
}

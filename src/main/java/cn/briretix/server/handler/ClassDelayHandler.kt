/*
 * After the base handling, reads the delay from the second params element as an Int and publishes
 * it through SubjectManager.
 */
package cn.briretix.server.handler

import cn.briretix.bridge.SubjectManager
import cn.briretix.server.BaseService

class ClassDelayHandler(service: BaseService) : BaseHandler(service) {
    override fun handle(params: List<Any?>?) {
        super.handle(params)
        val delayTime = params?.get(1) as Int
        SubjectManager.getInstance().publishClassDelay(delayTime)
    }
}

package cn.briretix.api.resp

/**
 * The live-class server's answer: code 0 is success, obj the payload, msg the server's message.
 */
class BaseResp<T>(
    val code: Int,
    val msg: String?,
    val obj: T?
) {
    /**
     * Any nonzero code is a failure, whatever obj holds.
     */
    val isSuccessful: Boolean
        get() = code == 0

    override fun toString(): String = "BaseResp(code=$code, msg=$msg, obj=$obj)"
}

/*
 * Always reports the star as shown and returns image URLs unchanged.
 */
package cn.briretix.bridge

class EnvFactory : IEnvFactory {
    override val isShowStar: Boolean
        get() = true

    override fun acquireImageHead(imageUrl: String): String {
        return imageUrl
    }
}

/*
 * Lets callers supply an image head for a URL and a star-display flag.
 */
package cn.briretix.bridge

interface IEnvFactory {
    fun acquireImageHead(imageUrl: String): String

    /**
     * 是否展示星标
     */
    val isShowStar: Boolean
}

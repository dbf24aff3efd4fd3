package cn.briretix.upime

/** The host app's resource centre (Globals.resourceProvider). */
interface IResourceProvider {
    fun showResourceCenter()
}

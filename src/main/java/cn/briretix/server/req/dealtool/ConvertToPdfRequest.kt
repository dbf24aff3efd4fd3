/*
 * Builds the parameter map for a deal-tool request named "converToPdf" that carries the caller's
 * query and file path.
 */
package cn.briretix.server.req.dealtool

import cn.briretix.server.req.DealToolRequest

class ConvertToPdfRequest : DealToolRequest {
    private val query: String
    private val filePath: String

    constructor(query: String, filePath: String) {
        this.query = query
        this.filePath = filePath
    }

    override val parameter: Any
        get() {
            // A LinkedHashMap keeps the keys in insertion order (name, query, path), and each read
            // of the property builds a new map.
            val parameter: MutableMap<String, String> = LinkedHashMap()
            parameter["name"] = "converToPdf"
            parameter["query"] = query
            parameter["path"] = filePath
            return parameter
        }

}

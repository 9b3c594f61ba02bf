/*
 * Holds app-wide constants: the API base address, two resource base addresses and a debug flag.
 */
package cn.valbevik.crm.core.config

object Config {
    const val ENDPOINT = "https://crm.example/api/"
    const val RESOURCE_POINT_E5 = "https://icons.example/mobile-icons/"
    const val RESOURCE_POINT_E7 = "https://h5.example/%E7%A7%BB%E5%8A%A8%E7%AB%AF-H5/"
    val DEBUG = true
}

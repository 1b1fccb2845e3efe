package com.ad.report.common

/** Names of ad SDKs and ad types as reported: the network code or type itself. */
object DensityUtils {
    @JvmStatic
    fun getSdkName(code: String): String = code

    @JvmStatic
    fun getTypeName(type: String): String = type
}

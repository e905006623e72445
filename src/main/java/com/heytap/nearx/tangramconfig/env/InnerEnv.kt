package com.heytap.nearx.tangramconfig.env

object InnerEnv {

    /** The check URL of one product: the pattern with the product path in place of its "%s". */
    fun getSingleProductConfigUpdateUrls(pattern: String, productPath: String): String = String.format(pattern, productPath)
}

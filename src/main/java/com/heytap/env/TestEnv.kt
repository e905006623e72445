package com.heytap.env

/**
 * The test environment, used by debuggable builds.
 */
object TestEnv {

    /** The hex X.509 encoding of the test environment's EC P-256 public key for config signatures. */
    fun cloudConfigSignatureKey(): String =
        "3059301306072a8648ce3d020106082a8648ce3d030107034200040356e0faa12ecb923d1576bdb127d391bea4b48b60cbbf11ee8007563e1f9bfc65d535157a0dd33625830225ea71c8c5c2cf9de0a254d26cbafd2c86aa57f66b"
}

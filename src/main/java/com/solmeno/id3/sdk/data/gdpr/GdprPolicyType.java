package com.solmeno.id3.sdk.data.gdpr;

/** The kinds of policy document; the name is what the server is asked for. */
public enum GdprPolicyType {
    privacyPolicy, termsOfUse, Unknow
}

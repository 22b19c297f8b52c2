/*
 * Holds one privacy policy record made of a type, a version string and a link, set either through
 * the three-argument constructor or one at a time through the setters; no value is checked, so any
 * field may stay null.
 */
package com.solmeno.id3.sdk.data.gdpr;

public class GdprPolicy {

    private GdprPolicyType policyType;
    private String version;
    private String policyUrl;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public GdprPolicy() {
    }

    public GdprPolicy(GdprPolicyType policyType, String version, String policyUrl) {
        this.policyType = policyType;
        this.version = version;
        this.policyUrl = policyUrl;
    }

    public GdprPolicyType getPolicyType() {
        return policyType;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setPolicyType(GdprPolicyType policyType) {
        this.policyType = policyType;
    }

    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}

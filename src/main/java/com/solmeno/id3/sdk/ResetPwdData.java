/*
 * Holds the account and the reset token that a checked password-reset code returns; it has only
 * getters.
 */
package com.solmeno.id3.sdk;

import java.io.Serializable;

/** What a checked password-reset code gives back. */
public class ResetPwdData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String account;

    private String resetToken;

    public String getAccount() {
        return account;
    }

    public String getResetToken() {
        return resetToken;
    }
}

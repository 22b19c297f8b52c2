package com.solmeno.id3.sdk.data.response;

/** The tokens that sign-in and token refresh return. */
public class UserTokenResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private String accessToken;

    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}

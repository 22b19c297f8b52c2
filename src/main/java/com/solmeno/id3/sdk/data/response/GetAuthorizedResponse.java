package com.solmeno.id3.sdk.data.response;

import java.io.Serializable;
import java.util.ArrayList;

/** The accounts a home or a device is shared with. */
public class GetAuthorizedResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

    private ArrayList<DestAccount> destAccounts;

    public ArrayList<DestAccount> getDestAccounts() {
        return destAccounts;
    }

    public static class DestAccount implements Serializable {

        private static final long serialVersionUID = 1L;

        private String loginName;

        public String getLoginName() {
            return loginName;
        }

        /** The account's display text, read for the row title of a shared account. */
        private String logo;

        public String getLogo() {
            return logo;
        }
    }
}

package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/** A configuration transfer: who offers it and what it takes along. */
public class TransferInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String transferCode;

    private String srcAccount;

    private Scope scope;
}

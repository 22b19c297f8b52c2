package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/** Whether a feedback thread has a reply the user has not read. */
public class MsgState implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean hasNew;
}

package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/** One feedback thread of the user. */
public class FeedBack implements Serializable {

    private static final long serialVersionUID = 1L;

    private String feedbackId;

    private String title;

    private int status;
}

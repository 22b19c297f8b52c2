/*
 * Holds a feedback thread's id, title, content and its records as strings; the class has no
 * constructor or accessors of its own.
 */
package com.solmeno.id3.sdk.data;

import java.io.Serializable;
import java.util.ArrayList;

/** A feedback thread with its records. */
public class FeedBackInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String feedbackId;

    private String title;

    private String content;

    private ArrayList<String> records;
}

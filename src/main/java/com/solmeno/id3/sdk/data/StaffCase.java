package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/** A support case a staff member opened for the user. */
public class StaffCase implements Serializable {

    private static final long serialVersionUID = 1L;

    private String staffId;

    private String staffName;

    private int status;
}

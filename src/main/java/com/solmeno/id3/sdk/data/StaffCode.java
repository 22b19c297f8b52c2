package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/** The code the user gives a staff member to let them in. */
public class StaffCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private long expireTime;
}

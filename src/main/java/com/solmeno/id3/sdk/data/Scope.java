package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/** What a configuration transfer takes along. */
public class Scope implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean home;

    private boolean scene;

    private boolean timer;
}

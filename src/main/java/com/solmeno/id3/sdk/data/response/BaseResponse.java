package com.solmeno.id3.sdk.data.response;

import java.io.Serializable;

/** What every response body shares. */
public class BaseResponse implements Serializable {
}

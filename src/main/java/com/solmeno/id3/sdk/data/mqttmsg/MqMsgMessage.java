package com.solmeno.id3.sdk.data.mqttmsg;

import java.io.Serializable;

/** A message to the user (not a device message) that arrives over MQTT. */
public class MqMsgMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String msgId;

    private String title;

    private String content;
}

package com.solmeno.id3.sdk.data;

import java.io.Serializable;

/** One attribute of a device type's data model. A valueDataType of 5 is a JSON array. */
public class DataModelAttr implements Serializable {

    private static final long serialVersionUID = 1L;

    private String attrName;

    private String parentAttrName;

    private boolean priKey;

    private int valueDataType;

    public String getAttrName() {
        return attrName;
    }

    public String getParentAttrName() {
        return parentAttrName;
    }

    public boolean isPriKey() {
        return priKey;
    }

    public int getValueDataType() {
        return valueDataType;
    }
}

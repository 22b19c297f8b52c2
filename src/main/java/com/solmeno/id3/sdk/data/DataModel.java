/*
 * Describes a device model: its code, name, description, device type and a list of named
 * attributes. getDataModelAttr searches that list by name, and update replaces all five values in
 * place from a newer model.
 */
package com.solmeno.id3.sdk.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class DataModel implements Serializable {
    
    private static final long serialVersionUID = -5167419976554460002L;
    
    private ArrayList<DataModelAttr> attrs;
    
    private String deviceType;
    
    /**
     * Starts as an empty string rather than null, but update and setModelCode can still store
     * null.
     */
    private String modelCode = "";
    
    private String modelDes;
    
    private String modelName;
    
    /**
     * Scans the list in order and returns the first attribute whose name equals attrName. Returns
     * null for a null or empty name, a null list, or no match.
     */
    public DataModelAttr getDataModelAttr(String attrName) {
        if (!TextUtils.isEmpty(attrName) && attrs != null) {
            for (DataModelAttr attr : attrs) {
                if (attrName.equals(attr.getAttrName())) {
                    return attr;
                }
            }
        }
        return null;
    }
    
    /**
     * attrs becomes newDataModel's own list, so later edits to either list affect both.
     */
    public void update(DataModel newDataModel) {
        modelCode = newDataModel.getModelCode();
        modelDes = newDataModel.getModelDes();
        modelName = newDataModel.getModelName();
        deviceType = newDataModel.getDeviceType();
        attrs = newDataModel.getAttrs();
    }
    
    public ArrayList<DataModelAttr> getAttrs() {
        return attrs;
    }
    
    public String getDeviceType() {
        return deviceType;
    }
    
    public String getModelCode() {
        return modelCode;
    }
    
    public String getModelDes() {
        return modelDes;
    }
    
    public String getModelName() {
        return modelName;
    }
    
    public void setAttrs(ArrayList<DataModelAttr> attrs) {
        this.attrs = attrs;
    }
    
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    
    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
    
    public void setModelDes(String modelDes) {
        this.modelDes = modelDes;
    }
    
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
}

/*
 * Response for one data model, holding its code, name, description and attribute list.
 * getDataModel builds a new DataModel from these four fields on every call, and nothing here
 * checks that any of them is present.
 */
package com.solmeno.id3.sdk.data.response;

import com.solmeno.id3.sdk.data.DataModel;
import com.solmeno.id3.sdk.data.DataModelAttr;

import java.util.ArrayList;

public class DataModelResponse extends BaseResponse {

    private static final long serialVersionUID = 3221114970096696773L;
    private String modelCode;
    private String modelName;
    private String modelDes;
    private ArrayList<DataModelAttr> attrs;

    /**
     * Any field missing from the response is passed on as null, including the attribute list, so
     * callers of the returned model must allow for that.
     */
    public DataModel getDataModel(){
        DataModel dataModel=new DataModel();
        dataModel.setModelCode(modelCode);
        dataModel.setModelName(modelName);
        dataModel.setModelDes(modelDes);
        dataModel.setAttrs(attrs);
        return dataModel;
    }

    public ArrayList<DataModelAttr> getAttrs() {
        return attrs;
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

package com.bravivo.framework.http.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The reply wrapper every API call returns: {"Code":"001","Message":"…","DataValue":…}. A JSON
 * object or array in DataValue is kept as its JSON text.
 */
public class BaseResponse {

    @JSONField(name = "Code")
    private String code;

    @JSONField(name = "Message")
    private String message;

    @JSONField(name = "DataValue")
    private String dataValue;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}

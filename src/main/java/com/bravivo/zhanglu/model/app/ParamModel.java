package com.bravivo.zhanglu.model.app;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One request parameter, sent in the dataValue JSON array as {"Key":…,"Value":…}.
 */
public class ParamModel {
    @JSONField(name = "Key")
    private String key;
    @JSONField(name = "Value")
    private String value;

    public ParamModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Holds one key/value pair that fastjson writes as a JSON object with the fields Key and Value,
 * both kept as text.
 */
package com.bravivo.framework.http.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One request parameter inside the dataValue array, serialized as {"Key":…,"Value":…}.
 */
public class ParamModel {

    /**
     * The ordinals make fastjson write Key before Value, so a pair built as ("a", "b") comes out
     * as {"Key":"a","Value":"b"}.
     */
    @JSONField(name = "Key", ordinal = 1)
    private String key;

    @JSONField(name = "Value", ordinal = 2)
    private String value;

    public ParamModel() {
    }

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

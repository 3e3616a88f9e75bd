package com.bravivo.zhanglu.model.app;

/**
 * One request parameter of RequestHandler's calls; the same {"Key":…,"Value":…} entry as RequestManager's.
 */
public class ParamModel extends com.bravivo.framework.http.entity.ParamModel {

    public ParamModel(String key, String value) {
        super(key, value);
    }
}

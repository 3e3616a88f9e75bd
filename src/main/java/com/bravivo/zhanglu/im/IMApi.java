package com.bravivo.zhanglu.im;

import com.bravivo.zhanglu.network.Api;

/**
 * Address of the IM API (contacts and groups).
 */
public class IMApi {

    public static final String URL = Api.API_IM;
}

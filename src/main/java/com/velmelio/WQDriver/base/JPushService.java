package com.velmelio.WQDriver.base;

import cn.jpush.android.service.JCommonService;

/**
 * 功能描述: 极光推送服务
 */

public class JPushService extends JCommonService {

}

/*
 * Extends JPush's JCommonService with no added behavior.
 */
package com.melbelor.datacollect.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

    public PushService() {
    }
}

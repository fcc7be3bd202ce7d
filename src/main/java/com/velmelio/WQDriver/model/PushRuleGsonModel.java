/*
 * Gson target whose data.rules array decodes into a list of RuleModel objects.
 */
package com.velmelio.WQDriver.model;

import java.util.List;

public class PushRuleGsonModel {

    public DataBean data;

    public class DataBean {
        public List<RuleModel> rules;
    }
}

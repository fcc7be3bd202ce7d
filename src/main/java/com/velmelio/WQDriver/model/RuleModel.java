/*
 * Holds one push rule as five int settings. The no-argument constructor lets Gson build instances
 * from JSON, and the full constructor builds them in code.
 */
package com.velmelio.WQDriver.model;

/**
 * 推送规则
 */
public class RuleModel {

    public int top_limit;
    public int read_time;
    public int cooling_time;
    public int rounds;
    public int overtime;

    /**
     * Arguments follow the field order, top_limit through overtime, so swapping two ints here
     * compiles but assigns the wrong settings.
     */
    public RuleModel(int top_limit, int read_time, int cooling_time, int rounds, int overtime) {
        this.top_limit = top_limit;
        this.read_time = read_time;
        this.cooling_time = cooling_time;
        this.rounds = rounds;
        this.overtime = overtime;
    }

    /**
     * Leaves all five values at 0; Gson fills them afterwards from keys matching the field names.
     */
    public RuleModel() {
    }

    @Override
    public String toString() {
        return "RuleModel{" +
                "top_limit=" + top_limit +
                ", read_time=" + read_time +
                ", cooling_time=" + cooling_time +
                ", rounds=" + rounds +
                ", overtime=" + overtime +
                '}';
    }
}

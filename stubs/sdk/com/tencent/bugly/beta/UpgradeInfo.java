package com.tencent.bugly.beta;

/** Stand-in for Bugly's upgrade strategy: the offered version as the upgrade screen shows it. */
public class UpgradeInfo {
    public String title;
    public String newFeature;
    public long publishTime;
    public String versionName;
    public long fileSize;
}

/*
 * Collects device properties through setters and renders them as one line with toString. Fields
 * are private and have no defaults, so a value never set stays null, or 0 for SDKVersion; only the
 * two CPU setters change their input before storing it.
 */
package com.velmelio.WQDriver.model;

import android.text.TextUtils;

public class DeviceInfo {
    //手机型号
    private String model;

    //Android版本号
    private String androidVersion;

    //SDK版本号
    private int SDKVersion;

    //手机内存
    private String memory;

    //运营商
    private String operator;

    //网络类型
    private String netWork;

    //CPU核心数
    private String cpu1;
    private String cpu2;

    //硬件编码
    private String hardwareCode;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public int getSDKVersion() {
        return SDKVersion;
    }

    public void setSDKVersion(int SDKVersion) {
        this.SDKVersion = SDKVersion;
    }

    public String getMemory() {
        return memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getNetWork() {
        return netWork;
    }

    public void setNetWork(String netWork) {
        this.netWork = netWork;
    }

    public String getCpu1() {
        return cpu1;
    }

    public void setCpu1(String cpu1) {
        // TextUtils.isEmpty is true for both null and "", so either is stored as the literal text
        // NULL; for example, after setCpu1(null), getCpu1() returns "NULL".
        if (TextUtils.isEmpty(cpu1)) {
            this.cpu1 = "NULL";
        } else {
            this.cpu1 = cpu1;
        }
    }

    public String getCpu2() {
        return cpu2;
    }

    public void setCpu2(String cpu2) {
        // Same substitution as setCpu1: a null or empty argument becomes the string NULL, while
        // any other value, whitespace-only text included, is kept as given.
        if (TextUtils.isEmpty(cpu2)) {
            this.cpu2 = "NULL";
        } else {
            this.cpu2 = cpu2;
        }
    }

    public String getHardwareCode() {
        return hardwareCode;
    }

    public void setHardwareCode(String hardwareCode) {
        this.hardwareCode = hardwareCode;
    }

    /**
     * SDKVersion is wrapped in quotes like the string fields even though it is an int, so an unset
     * value prints as '0'.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "model='" + model + '\'' +
                ", androidVersion='" + androidVersion + '\'' +
                ", SDKVersion='" + SDKVersion + '\'' +
                ", memory='" + memory + '\'' +
                ", operator='" + operator + '\'' +
                ", netWork='" + netWork + '\'' +
                ", cpu1='" + cpu1 + '\'' +
                ", cpu2='" + cpu2 + '\'' +
                ", hardwareCode='" + hardwareCode + '\'' +
                '}';
    }
}

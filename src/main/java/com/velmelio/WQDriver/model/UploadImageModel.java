/*
 * Gson model of an image upload response, where the stored image's server path is read from
 * data.imgPath.
 */
package com.velmelio.WQDriver.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadImageModel implements Serializable {

    /**
     * code : success
     * data : {"imgPath":"/upload/xxx.jpg"}
     */

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public Data data;
    @SerializedName("token")
    public String token;

    public class Data {
        @SerializedName("imgPath")
        public String imgPath;
    }
}

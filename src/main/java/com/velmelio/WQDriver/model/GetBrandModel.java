/*
 * Maps a brand-list response without serialized-name annotations, so code, msg, data, token and
 * data.list are filled only from keys spelled exactly like those field names.
 */
package com.velmelio.WQDriver.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GetBrandModel implements Serializable{

    /**
     * code : 0
     * msg : 操作成功
     * data : {"list":[{"brand_id":2,"brand_name":"大众","brand_status":1},{"brand_id":3,"brand_name":"长安","brand_status":1}]}
     * token :
     */

    public String code;
    public String msg;
    public DataBean data;
    public String token;

    public class DataBean {
        public ArrayList<BrandModel> list;
    }
}

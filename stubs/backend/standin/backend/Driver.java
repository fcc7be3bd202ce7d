// Stand-in for the app's backend server: one driver account as the server keeps it.
// Non-transient fields are sent as they are (their names are the JSON keys the app's models read).
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Driver {
    int driver_id;
    String driver_pin;
    String driver_phone;
    String driver_name = "";
    String driver_photo = "";
    String driver_carplate = "";
    String driver_company_pin = "";
    String companyName = "";
    String driver_team_pin = "";
    int driver_area_province, driver_area_city, driver_area_county;
    String areaProvinceName = "", areaCityName = "", areaCountyName = "";
    int driver_brand_brand, driver_brand_model, driver_brand_colour;
    String brandBrandName = "", brandModelName = "", brandColourName = "";
    String driver_car_have = "", driver_car_have_name = "";
    long driver_car_reg, driver_frist_drivecode;
    String driver_idcard = "", driver_drivecode = "", driver_gocode = "", driver_upcode = "", driver_okcode = "";
    String driver_idcard_img = "", driver_drivecode_img = "", driver_gocode_img = "";
    String driver_okcodeimg = "", driver_upcode_img = "", driver_peop_car_img = "";
    /** 0 待审核 1 通过 2 未通过 */
    int driver_account_status;
    String createdate;

    /** taxi | net */
    transient String type;
    /** register-imperfect | import-imperfect | no-verify | temp-available | no-pass | yes-pass */
    transient String state;
    /** 客户端发来的 MD5，null 表示只用验证码登录的账号 */
    transient String pwd;
    transient String token;
    transient boolean stop, deleting, shopOn;
    transient long deletingSince;
    transient int dpSet, dpDis = 5;
    transient double lat, lon;
    transient long posTime;
    transient String pushOnline = "on";
    /** 推送通道 -> cid（jiguang / getui） */
    transient Map<String, String> cids = new LinkedHashMap<>();
    transient Map<String, String> device;
    transient double balance;
    transient List<State.Ledger> ledger = new ArrayList<>();
    transient Map<String, State.Card> cards = new LinkedHashMap<>();
    transient String defaultCard;
    transient long readMsgId;
    transient List<Long> hiddenMsgs = new ArrayList<>();

    boolean verified() {
        return "yes-pass".equals(state) || "temp-available".equals(state);
    }

    void setArea(State.Area county) {
        State.Area city = county.parent, pro = city == null ? null : city.parent;
        driver_area_county = county.area_id;
        areaCountyName = county.area_name;
        driver_area_city = city == null ? 0 : city.area_id;
        areaCityName = city == null ? "" : city.area_name;
        driver_area_province = pro == null ? 0 : pro.area_id;
        areaProvinceName = pro == null ? "" : pro.area_name;
        if (lat == 0 && lon == 0) {
            lat = county.lat;
            lon = county.lon;
        }
    }
}

// Stand-in for the app's backend server: one passenger order as the server keeps it.
// Non-transient fields are sent as they are (their names are the JSON keys of the app's OrderModel).
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class Order {
    int order_id;
    String order_sn;
    /** 0 新建 1 已抢 2 乘客取消 3 司机取消 4 乘客上车 5 到达未付款 7 已支付 */
    int order_state;
    /** 0 实时 1 预约 2 包车 3 录音单 4 拼车 */
    int order_type;
    int order_quick;
    long createdate;
    String order_start_point = "", order_start_lat = "", order_start_lon = "";
    String order_end_point = "", order_end_lat = "", order_end_lon = "";
    String startProvince = "", startCity = "", startCounty = "";
    long order_start_proId, order_start_cityId, order_start_countyId;
    String order_passenger_pin, passengerPhone, passenger_nick = "", passengerPhoto = "";
    String order_for_name = "", order_for_phone = "";
    /** 预约时间，毫秒数字串 */
    String order_realdate;
    long order_continue;
    String order_indate = "", order_outdate = "", order_paydate = "", order_canceldate = "";
    /** 秒 */
    String order_after_time = "";
    /** 米（客户端与路线距离用同一个格式化方法） */
    String order_after_km = "";
    String order_after_money = "";
    double order_before_money;
    String estimate_switch;
    double order_money, order_money_coupon;
    String order_pay_type;
    String order_cancelreason_driver = "", order_cancelreason_passenger = "";
    String order_driver_type = "";
    String isShowPhone = "off";
    String order_voice;
    String order_driver_pin;
    String driver_name, driver_carplate, driver_phone, company_name;

    /** taxi | net | 空（都派） */
    transient String driverType = "";
    transient String staticNo = "";
    transient int times = 1;
    transient String countyIds = "";
    transient String grabAddr = "";
    transient long grabTime;
    transient Set<String> notified = new LinkedHashSet<>();
    transient Set<String> deletedBy = new LinkedHashSet<>();
    transient Set<String> readers = new LinkedHashSet<>();
    /** 载客途中上传的位置 {lat, lon} */
    transient List<double[]> track = new ArrayList<>();
    transient Integer couponId;
    /** 计费明细（到达后算出） */
    transient Object charge;

    boolean voice() {
        return order_type == 3;
    }

    boolean current() {
        return order_state == 1 || order_state == 4 || order_state == 5;
    }
}

// Stand-in for the app's backend server: everything it keeps in memory, and the work shared by
// several endpoints (sessions, SMS codes, push queues, dispatch, fares, versions). Guarded by the
// server: every handler runs while holding this object's lock.
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static standin.backend.BackendServer.m;
import static standin.backend.BackendServer.money;

/**
 * Holds the whole backend in memory, so it is lost when the process ends and wiped by reset.
 * Sessions are random tokens mapped to driver pins. Push delivery is a list of JSON strings per
 * cid, which clients pull and which is emptied on each pull.
 */
class State {
    static final String FILE_PATH = "/standin/file/";
    static final long SMS_WAIT = 60_000, SMS_VALID = 10 * 60_000;

    final BackendServer server;
    final Random rnd = new Random();
    int seq = 1000;
    final Map<String, Driver> drivers = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** 被另一台设备上的登录顶掉的 token -> 司机 */
    final Map<String, String> replaced = new HashMap<>();
    final List<Sms> outbox = new ArrayList<>();
    final Map<String, List<String>> queues = new HashMap<>();
    final Map<String, String> cidChannels = new HashMap<>();
    /** 推送连接中断到何时：cid -> 毫秒 */
    final Map<String, Long> offline = new HashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Ad> ads = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final Map<Integer, Area> areas = new LinkedHashMap<>();
    final List<Company> companies = new ArrayList<>();
    final List<Brand> brands = new ArrayList<>();
    final Map<String, String> config = new LinkedHashMap<>();
    int configVersion = 1;
    final Map<String, Version> versions = new LinkedHashMap<>();
    final Map<Integer, Evaluation> evaluations = new HashMap<>();
    final Map<String, double[]> passengers = new HashMap<>();
    final List<Map<String, Object>> opinions = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Rule rule = new Rule();
    /** 平台付款账户的余额 */
    double fund;

    State(BackendServer server) {
        this.server = server;
    }

    /** 回到空状态（之后再装种子数据） */
    void reset() {
        seq = 1000;
        configVersion = 1;
        for (Map<?, ?> x : Arrays.asList(drivers, tokens, replaced, queues, cidChannels, orders, areas, config, versions,
                evaluations, passengers, files)) x.clear();
        for (List<?> x : Arrays.asList(outbox, messages, ads, coupons, companies, brands, opinions)) x.clear();
    }

    int next() {
        return ++seq;
    }

    String conf(String k) {
        String v = config.get(k);
        return v == null ? "" : v;
    }

    int confInt(String k) {
        try {
            return Integer.parseInt(conf(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- 司机与会话 ----

    Driver byTel(String tel) {
        for (Driver d : drivers.values()) if (d.driver_phone.equals(tel)) return d;
        return null;
    }

    Driver newDriver(String tel, String type, String pwd, String state) {
        Driver d = new Driver();
        d.driver_id = next();
        d.driver_pin = "D" + d.driver_id;
        d.driver_phone = tel;
        d.type = "net".equals(type) ? "net" : "taxi";
        d.pwd = pwd;
        d.state = state;
        d.createdate = time(System.currentTimeMillis());
        drivers.put(d.driver_pin, d);
        return d;
    }

    Driver auth(String token) {
        if (token == null || token.isEmpty()) throw new BackendServer.Reply("TokenInvalid", "请先登录");
        String pin = tokens.get(token);
        if (pin == null) {
            if (replaced.containsKey(token)) throw new BackendServer.Reply("TokenChange", "账号已在其他设备登录");
            throw new BackendServer.Reply("TokenInvalid", "登录已失效，请重新登录");
        }
        Driver d = drivers.get(pin);
        if (!"on".equals(conf(d.type.equals("net") ? "NET" : "TAXI"))) {
            throw new BackendServer.Reply(d.type.equals("net") ? "NetStop" : "TaxiStop", "该业务已暂停服务");
        }
        return d;
    }

    String login(Driver d) {
        if (d.token != null) {
            tokens.remove(d.token);
            replaced.put(d.token, d.driver_pin);
        }
        d.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(d.token, d.driver_pin);
        return d.token;
    }

    void endSession(Driver d) {
        if (d.token != null) tokens.remove(d.token);
        d.token = null;
        d.dpSet = 0;
    }

    // ---- 短信 ----

    /** 生成并“发出”一条验证码短信，太频繁时抛出 sms_waiting / sms_max */
    String sendSms(String tel, String purpose) {
        long now = System.currentTimeMillis(), today = dayStart(now);
        int count = 0;
        for (Sms s : outbox) {
            if (!s.tel.equals(tel)) continue;
            if (s.time >= today) count++;
            if (s.purpose.equals(purpose) && now - s.time < SMS_WAIT) {
                throw new BackendServer.Reply("sms_waiting", "验证码已发送，请" + (SMS_WAIT - (now - s.time)) / 1000 + "秒后再试");
            }
        }
        if (count >= confInt("sms_max")) throw new BackendServer.Reply("sms_max", "今日验证码次数已达上限");
        Sms s = new Sms();
        s.tel = tel;
        s.purpose = purpose;
        s.code = String.format("%06d", rnd.nextInt(1_000_000));
        s.time = now;
        s.text = "您的验证码是" + s.code + "，10分钟内有效，请勿告诉他人。";
        // The code is only kept in the outbox, where /standin/sms reads it back. No text message
        // reaches the phone.
        outbox.add(s);
        return s.code;
    }

    /** 核对并用掉验证码 */
    boolean useSms(String tel, String purpose, String code) {
        long now = System.currentTimeMillis();
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Sms s = outbox.get(i);
            if (s.tel.equals(tel) && s.purpose.equals(purpose) && !s.used && now - s.time < SMS_VALID && s.code.equals(code)) {
                s.used = true;
                return true;
            }
        }
        return false;
    }

    // ---- 文件 ----

    String saveFile(byte[] b, String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String path = FILE_PATH + next() + (dot < 0 ? ".jpg" : name.substring(dot).toLowerCase());
        files.put(path, b);
        return path;
    }

    // ---- 推送 ----

    void setCid(Driver d, String channel, String cid) {
        if (cid == null || cid.isEmpty()) return;
        for (Driver o : drivers.values()) o.cids.values().remove(cid); // 一个 cid 只属于一个司机
        d.cids.put(channel, cid);
    }

    /** 把透传消息放进司机每个推送通道的队列；同一个 uuid，客户端去重 */
    boolean push(Driver d, Map<String, Object> payload) {
        String json = BackendServer.GSON.toJson(payload);
        for (String cid : new LinkedHashSet<>(d.cids.values())) queue(cid).add(json);
        return !d.cids.isEmpty();
    }

    List<String> queue(String cid) {
        List<String> q = queues.get(cid);
        if (q == null) queues.put(cid, q = new ArrayList<>());
        return q;
    }

    boolean busy(Driver d) {
        for (Order o : orders.values()) {
            if (d.driver_pin.equals(o.order_driver_pin) && (o.order_state == 1 || o.order_state == 4)) return true;
        }
        return false;
    }

    /** 派单：听单中、在线、不忙、在听单距离内（录音单按地区）的司机都收到新订单推送 */
    List<String> dispatch(Order o, String except) {
        List<String> tels = new ArrayList<>();
        String uuid = UUID.randomUUID().toString();
        boolean realtime = o.order_type == 0 || o.order_type == 3;
        for (Driver d : drivers.values()) {
            if (d.token == null || d.dpSet != 1 || d.driver_pin.equals(except) || d.stop) continue;
            if (!o.driverType.isEmpty() && !o.driverType.equals(d.type)) continue;
            if (realtime && busy(d)) continue;
            if (o.voice()) {
                boolean in = o.countyIds.isEmpty() ? d.driver_area_city == o.order_start_cityId
                        : ("," + o.countyIds + ",").contains("," + d.driver_area_county + ",");
                if (!in) continue;
            } else if (d.dpDis != 100) {
                double lat = Double.parseDouble(o.order_start_lat), lon = Double.parseDouble(o.order_start_lon);
                if (d.lat == 0 && d.lon == 0 || km(d.lat, d.lon, lat, lon) > d.dpDis) continue;
            }
            if (push(d, payload(o, uuid))) {
                o.notified.add(d.driver_pin);
                tels.add(d.driver_phone);
            }
        }
        return tels;
    }

    Map<String, Object> payload(Order o, String uuid) {
        String real = o.order_type == 1 || o.order_type == 2
                ? new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(Long.parseLong(o.order_realdate))) : "";
        // 拼车单：合单列表（JSON 文本）放在 order 里
        String merge = o.order_type != 4 ? "" : BackendServer.GSON.toJson(Arrays.asList(m("order_id", "" + o.order_id,
                "order_merge_id", "" + o.order_id, "order_realdate", o.order_realdate, "order_start_point", o.order_start_point,
                "order_end_point", o.order_end_point, "order_state", "0", "order_type", "4")));
        return m("order", merge, "order_merge_id", merge.isEmpty() ? "" : "" + o.order_id,
                "order_id", "" + o.order_id, "order_state", "0", "order_type", o.order_type,
                "order_quick", o.order_quick, "order_createdate", time(o.createdate), "createDate", o.createdate,
                "uuid", uuid, "order_start_point", o.order_start_point, "order_start_lat", o.order_start_lat,
                "order_start_lon", o.order_start_lon, "order_end_point", o.order_end_point,
                "order_before_money", "" + o.order_before_money, "estimate_switch", o.estimate_switch,
                "order_realdate", real, "order_continue", o.order_continue, "order_voice", o.order_voice,
                "order_staticNo", o.staticNo, "order_passengerPhone", o.passengerPhone,
                "order_times", o.times, "pushSource", "dispatch");
    }

    /** 订单状态推送（2 乘客取消，7 乘客已在线支付）给接单司机 */
    void pushState(Order o, Map<String, Object> extra) {
        Driver d = o.order_driver_pin == null ? null : drivers.get(o.order_driver_pin);
        if (d == null) return;
        Map<String, Object> p = m("order_id", "" + o.order_id, "order_state", "" + o.order_state,
                "order_type", o.order_type, "uuid", UUID.randomUUID().toString());
        p.putAll(extra);
        push(d, p);
    }

    // ---- 计价 ----

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lon2 - lon1) * r / 2);
        double h = a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b;
        return 6371.0088 * 2 * Math.asin(Math.sqrt(h));
    }

    /** 预估价：直线距离 ×1.3 当路程，30 km/h 估时间 */
    double estimate(double km) {
        double road = km * 1.3;
        return Math.round((rule.base + road * rule.perKm + road * 2 * rule.perMin) * 10) / 10.0;
    }

    /** 到达终点：由上车点和途中位置算里程、由上车时间算时长，按规则计费 */
    void finishFare(Order o, Driver d) {
        long now = System.currentTimeMillis(), in = Long.parseLong(o.order_indate);
        double meters = 0;
        double[] last = null;
        for (double[] p : o.track) {
            if (last != null) meters += km(last[0], last[1], p[0], p[1]) * 1000;
            last = p;
        }
        double km = meters / 1000, min = (now - in) / 60000.0, all;
        if (o.order_type == 2) {
            double outTime = Math.max(0, min - o.order_continue * 60), outDis = Math.max(0, km - o.order_continue * rule.charterKmPerHour);
            double base = o.order_continue * rule.charterPerHour, payTime = outTime * rule.perOutTime, payDis = outDis * rule.perOutDis;
            all = base + payTime + payDis;
            o.charge = m("type", "包车", "hour", "" + o.order_continue, "perHour", money(rule.charterPerHour),
                    "payBase", money(base), "outTime", "" + Math.round(outTime), "perOutTime", money(rule.perOutTime),
                    "payOutTime", money(payTime), "outDis", money(outDis), "perOutDis", money(rule.perOutDis),
                    "payOutDis", money(payDis), "payAll", money(all));
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(in);
            int h = c.get(Calendar.HOUR_OF_DAY);
            double longKm = Math.max(0, km - rule.longFrom), nightKm = h >= 23 || h < 5 ? km : 0;
            double payDis = r2(km * rule.perKm), payTime = r2(min * rule.perMin);
            double payLong = r2(longKm * rule.perLong), payNight = r2(nightKm * rule.perNight);
            all = rule.base + payDis + payTime + payLong + payNight;
            o.charge = m("net_typeName", "taxi".equals(d.type) ? "出租车" : "快车", "net_pay_base", rule.base,
                    "net_distance", r2(km), "net_dis", rule.perKm, "net_pay_dis", payDis,
                    "net_duration", r2(min), "net_time", rule.perMin, "net_pay_time", payTime,
                    "net_distance_long", r2(longKm), "net_long", rule.perLong, "net_pay_long", payLong,
                    "net_distance_night", r2(nightKm), "net_night", rule.perNight, "net_pay_night", payNight,
                    "net_pay_all", r2(all));
        }
        o.order_outdate = "" + now;
        o.order_after_km = "" + Math.round(meters);
        o.order_after_time = "" + (now - in) / 1000;
        o.order_after_money = money(all);
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** 钱进司机钱包（在线支付的车费、平台承担的优惠券） */
    void credit(Driver d, double amount, String payType) {
        if (amount <= 0) return;
        d.balance = r2(d.balance + amount);
        Ledger l = new Ledger();
        l.merge_date = System.currentTimeMillis();
        l.merge_type = "pay";
        l.merge_amount = money(amount);
        l.pay_type = payType;
        d.ledger.add(0, l);
    }

    // ---- 版本 ----

    Map<String, Object> version(String type, String no) {
        Version v = versions.get(type);
        if (v == null) throw new BackendServer.Reply("version_error", "未知的客户端类型：" + type);
        boolean update = compare(no, v.no) < 0;
        return m("isUpdate", update ? "yes" : "no", "level", update ? v.level : "unimportant",
                "no", v.no, "des", v.des, "path", server.url() + "/standin/apk/" + type + "-" + v.no + ".apk");
    }

    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- 杂项 ----

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static long dayStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    Area areaByName(String name, int type) {
        for (Area a : areas.values()) if (a.level == type && a.area_name.equals(name)) return a;
        return null;
    }

    Area area(String id) {
        try {
            return areas.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- 记录 ----

    static class Area {
        int area_id, area_fid;
        String area_name, area_type;
        transient int level;
        transient Area parent;
        transient double lat, lon;
        transient String phone = "";
    }

    static class Company {
        int company_id, company_province_id, company_city_id, company_county_id;
        String company_name, company_pin;
        transient boolean team;
    }

    static class Brand {
        int brand_id, brand_fid, brand_hot;
        String brand_name, brand_classCode;
        /** 1 品牌 2 车型 3 颜色 */
        transient int level;
    }

    static class Sms {
        String tel, purpose, code, text;
        long time;
        boolean used;
    }

    static class Message {
        long msg_id, createdate;
        String msg_title, msg_remark, msg_cover = "", msg_link = "";
        int msg_class, msg_type;
        /** 只发给这个司机；null 为全体 */
        transient String pin;
    }

    static class Ad {
        int adv_id;
        String adv_title, adv_name, adv_desc = "", adv_path, adv_url;
        long createdate;
        /** popup | banner */
        transient String kind;
        /** 限定的省/市/县名，空为全部地区 */
        transient String area = "";
    }

    static class Coupon {
        int cp_id, cp_use_orderid;
        String cp_name, area_name = "", cp_passenger_pin;
        double cp_amount;
        long cp_startdate, cp_enddate;
        /** 0 未使用 1 已使用 2 已过期 */
        String cp_use_state = "0";
        String cp_use_date = "";

        boolean usable(long now) {
            return "0".equals(cp_use_state) && cp_startdate <= now && now <= cp_enddate;
        }
    }

    static class Card {
        String card_id, card_type, card_driver_pin;
        String card_wx_nickname, card_wx_openid, card_upacp_name, card_upacp_id, card_upacp_type;
        String card_alipay_id, card_alipay_name;
    }

    static class Ledger {
        long merge_date;
        String merge_type, merge_amount, pay_type, cash_type, cash_card, cash_bank, cash_name;
        int cash_status;
    }

    static class Evaluation {
        int evaluation_id, evaluation_star, evaluation_order_id, evaluation_type = 1;
        String evaluation_content, evaluation_driver_pin, evaluation_passenger_pin, createdate;
    }

    static class Version {
        String no, level, des;
        long time = System.currentTimeMillis();
    }

    /** 计价规则（元） */
    static class Rule {
        double base = 8, perKm = 2, perMin = 0.3, longFrom = 15, perLong = 1, perNight = 0.6;
        double charterPerHour = 50, charterKmPerHour = 20, perOutTime = 0.5, perOutDis = 2.5;
    }
}

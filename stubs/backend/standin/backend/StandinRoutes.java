// Stand-in for the app's backend server: what other programs do to it. The push cloud's queue
// (/push/register, /push/pull, read by the push SDK stand-ins), and /standin/* for the SMS gateway,
// passengers (placing, cancelling, paying orders, moving), operators (drivers, messages,
// adverts, coupons, config, versions, withdrawals) and the WeChat app (sign-in codes); /bugly/upgrade
// stands for Bugly's upgrade server, read by the Bugly stand-in.
// All GET or POST with query/form parameters.
package standin.backend;

import com.google.gson.JsonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.Reply;
import standin.backend.BackendServer.Req;

import static standin.backend.BackendServer.m;
import static standin.backend.DriverRoutes.err;

final class StandinRoutes {

    private StandinRoutes() {
    }

    static String md5(String plain) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(BackendServer s) {
        final State st = s.st;

        // ---- 推送云 ----
        s.on("/push/register", q -> {
            String cid = need(q, "cid");
            st.cidChannels.put(cid, q.s("channel", ""));
            st.queue(cid);
            return new Reply("success", "", JsonNull.INSTANCE);
        });
        s.on("/push/pull", q -> {
            Long down = st.offline.get(q.s("cid", ""));
            if (down != null && down > System.currentTimeMillis()) throw err("连接中断");
            List<String> queue = st.queue(need(q, "cid"));
            List<String> out = new ArrayList<>(queue);
            queue.clear();
            return out;
        });
        // 设备与推送云的连接中断 ms 毫秒（之后的拉取失败，客户端转为离线，恢复后再上线）
        s.on("/standin/push/offline", q -> {
            st.offline.put(need(q, "cid"), System.currentTimeMillis() + q.i("ms", 3000));
            return null;
        });

        // ---- 短信网关的发件箱 ----
        s.on("/standin/sms", q -> {
            String tel = q.s("tel", "");
            List<Map<String, Object>> list = new ArrayList<>();
            String code = "";
            for (int i = st.outbox.size() - 1; i >= 0; i--) {
                State.Sms sms = st.outbox.get(i);
                if (!tel.isEmpty() && !tel.equals(sms.tel)) continue;
                if (list.isEmpty()) code = sms.code;
                list.add(m("tel", sms.tel, "purpose", sms.purpose, "code", sms.code, "text", sms.text,
                        "time", State.time(sms.time), "used", sms.used));
            }
            return m("code", code, "list", list);
        });

        // ---- 运营：司机 ----
        s.on("/standin/driver/create", q -> {
            String tel = DriverRoutes.tel(q, "tel");
            if (st.byTel(tel) != null) throw err("该手机号已注册");
            State.Area county = st.area(q.s("county", "397"));
            if (county == null || county.level != 3) throw err("区县不存在");
            String type = "net".equals(q.s("type")) ? "net" : "taxi";
            Driver d = Seed.driver(st, tel, type, q.s("name", "司机" + tel.substring(7)),
                    q.s("plate", "津A" + tel.substring(6)), county.area_id, "");
            d.pwd = q.s("pwd") == null ? null : md5(q.s("pwd"));
            for (State.Company c : st.companies) {
                if (type.equals("taxi") && !c.team && c.company_county_id == county.area_id && d.driver_company_pin.isEmpty()) {
                    d.driver_company_pin = c.company_pin;
                    d.companyName = c.company_name;
                }
            }
            if (type.equals("net")) {
                d.driver_brand_brand = 1;
                d.brandBrandName = "大众";
                d.driver_brand_model = 101;
                d.brandModelName = "捷达";
                d.driver_brand_colour = 901;
                d.brandColourName = "白色";
            }
            verify(d, q.s("state", "yes-pass"));
            return view(st, d);
        });
        s.on("/standin/driver", q -> view(st, byTel(st, q)));
        s.on("/standin/driver/verify", q -> {
            Driver d = byTel(st, q);
            verify(d, q.s("state", "yes-pass"));
            return view(st, d);
        });
        s.on("/standin/driver/stop", q -> {
            Driver d = byTel(st, q);
            d.stop = !"0".equals(q.s("stop", "1"));
            if (d.stop) st.endSession(d);
            return view(st, d);
        });

        // ---- 乘客：下单、移动、取消、在线支付 ----
        s.on("/standin/order/create", q -> {
            int type = q.i("type", 0);
            if (type < 0 || type > 4 || type == 3) throw err("订单类型只能是 0 实时、1 预约、2 包车、4 拼车（录音单走 /voice/addVoiceOrder2）");
            double lat = q.d("startLat", Double.NaN), lon = q.d("startLon", Double.NaN);
            if (Double.isNaN(lat) || Double.isNaN(lon)) throw err("缺少起点坐标 startLat/startLon");
            Order o = OrderRoutes.create(st, type);
            OrderRoutes.passenger(st, o, q.s("phone", "13900000000"), q.s("nick"));
            o.order_quick = q.i("quick", 0);
            o.createdate -= 1000L * q.i("ago", 0); // 乘客 ago 秒前下的单，现在才派出
            o.order_start_point = q.s("start", "乘客位置");
            o.order_start_lat = "" + lat;
            o.order_start_lon = "" + lon;
            State.Area near = null;
            for (State.Area a : st.areas.values()) {
                if (a.level == 3 && (near == null || State.km(lat, lon, a.lat, a.lon) < State.km(lat, lon, near.lat, near.lon))) near = a;
            }
            if (near != null) {
                o.startCounty = near.area_name;
                o.startCity = near.parent.area_name;
                o.startProvince = near.parent.parent.area_name;
                o.order_start_countyId = near.area_id;
                o.order_start_cityId = near.parent.area_id;
                o.order_start_proId = near.parent.parent.area_id;
            }
            double endLat = q.d("endLat", Double.NaN), endLon = q.d("endLon", Double.NaN);
            if (!Double.isNaN(endLat) && !Double.isNaN(endLon)) {
                o.order_end_point = q.s("end", "目的地");
                o.order_end_lat = "" + endLat;
                o.order_end_lon = "" + endLon;
                o.order_before_money = st.estimate(State.km(lat, lon, endLat, endLon));
            }
            if (type == 1 || type == 2) o.order_realdate = "" + (long) q.d("time", o.createdate + 3_600_000);
            if (type == 2) o.order_continue = q.i("hours", 4);
            o.order_for_name = q.s("forName", "");
            o.order_for_phone = q.s("forPhone", "");
            o.driverType = q.s("driverType", "");
            o.order_driver_type = o.driverType.equals("taxi") ? "taxi" : "";
            st.passengers.put(o.order_passenger_pin, new double[]{lat, lon});
            return m("order", o, "pushed", st.dispatch(o, null));
        });
        s.on("/standin/order", q -> view(st, order(st, q)));
        s.on("/standin/order/cancel", q -> {
            Order o = order(st, q);
            if (o.order_state != 0 && o.order_state != 1 && o.order_state != 4) throw err("订单当前状态不能取消");
            o.order_state = 2;
            o.order_cancelreason_passenger = q.s("reason", "");
            o.order_canceldate = "" + System.currentTimeMillis();
            o.isShowPhone = "off";
            st.pushState(o, m());
            return view(st, o);
        });
        s.on("/standin/order/pay", q -> {
            Order o = order(st, q);
            if (o.order_state != 5) throw err("订单未到达或已支付");
            double coupon = q.d("coupon", 0), fare = q.d("money", Double.parseDouble(o.order_after_money));
            String payType = q.s("payType", "wx");
            o.order_money = State.r2(fare - coupon);
            o.order_money_coupon = coupon;
            o.order_state = 7;
            o.order_pay_type = payType;
            o.order_paydate = "" + System.currentTimeMillis();
            o.isShowPhone = "off";
            st.credit(st.drivers.get(o.order_driver_pin), fare, payType);
            st.pushState(o, m("order_money", BackendServer.money(o.order_money), "order_pay_type", payType));
            return view(st, o);
        });
        s.on("/standin/passenger/position", q -> {
            String pin = "P" + need(q, "phone");
            double lat = q.d("lat", Double.NaN), lon = q.d("lon", Double.NaN);
            if (Double.isNaN(lat) || Double.isNaN(lon)) throw err("缺少 lat/lon");
            st.passengers.put(pin, new double[]{lat, lon});
            return m("pin", pin, "lat", lat, "lon", lon);
        });
        s.on("/standin/coupon/add", q -> {
            State.Coupon c = new State.Coupon();
            c.cp_id = st.next();
            c.cp_passenger_pin = "P" + need(q, "phone");
            c.cp_name = q.s("name", "乘车优惠券");
            c.cp_amount = q.d("amount", 5);
            c.area_name = q.s("area", "");
            c.cp_startdate = System.currentTimeMillis() - 60_000;
            c.cp_enddate = c.cp_startdate + q.i("days", 30) * 86_400_000L;
            st.coupons.add(c);
            return c;
        });

        // ---- 运营：消息、广告、配置、版本、提现 ----
        s.on("/standin/message/add", q -> {
            String pin = null;
            if (q.s("tel") != null) pin = byTel(st, q).driver_pin;
            State.Message msg = Seed.message(st, pin, need(q, "title"), q.s("remark", ""), q.s("cover", ""),
                    q.i("cls", q.s("cover", "").isEmpty() ? 0 : 1), (long) q.d("date", System.currentTimeMillis()));
            msg.msg_type = q.i("type", 0);
            msg.msg_link = q.s("link", "");
            return msg;
        });
        s.on("/standin/ad/add", q -> {
            String kind = q.s("kind", "banner");
            if (!kind.equals("popup") && !kind.equals("banner")) throw err("kind 只能是 popup 或 banner");
            Seed.ad(st, kind, q.s("title", ""), q.s("path", State.FILE_PATH + (kind.equals("popup") ? "ad-popup.png" : "ad-banner1.png")),
                    q.s("area", ""));
            State.Ad a = st.ads.get(st.ads.size() - 1);
            a.adv_url = q.s("url", "");
            return a;
        });
        s.on("/standin/config", q -> {
            if (q.s("name") != null) {
                st.config.put(q.s("name"), q.s("value", ""));
                st.configVersion++;
            }
            return m("version", st.configVersion, "config", st.config);
        });
        s.on("/standin/opinions", q -> m("list", st.opinions)); // 司机提交的意见反馈
        s.on("/standin/version", q -> {
            // no=none 撤下这一客户端类型的版本，之后查版本答 version_error（/standin/reset 恢复）
            if ("none".equals(q.s("no"))) return st.versions.remove(q.s("type", "android_driver"));
            State.Version v = st.versions.get(q.s("type", "android_driver"));
            if (v == null) throw err("未知的客户端类型");
            v.no = need(q, "no");
            v.level = "important".equals(q.s("level")) ? "important" : "unimportant";
            v.des = q.s("des", "发现新版本 " + v.no);
            v.time = System.currentTimeMillis();
            return v;
        });
        // Bugly 升级服务器的替身：运营设置的手机版最新版本比应用的新时给出它（升级策略），否则 data 为 null
        s.on("/bugly/upgrade", q -> {
            State.Version v = st.versions.get("android_driver");
            if (State.compare(q.s("versionName", ""), v.no) >= 0) return JsonNull.INSTANCE;
            return m("title", "发现新版本", "versionName", v.no, "newFeature", v.des, "publishTime", v.time,
                    "fileSize", BackendServer.APK_SIZE, "apkUrl", st.version("android_driver", v.no).get("path"));
        });
        s.on("/standin/cash/settle", q -> {
            Driver d = byTel(st, q);
            boolean ok = !"0".equals(q.s("ok", "1"));
            int n = 0;
            for (State.Ledger l : d.ledger) {
                if (!"cash".equals(l.merge_type) || l.cash_status != 0) continue;
                l.cash_status = ok ? 1 : 2;
                if (!ok) d.balance = State.r2(d.balance + Double.parseDouble(l.merge_amount));
                if (!ok) st.fund = State.r2(st.fund + Double.parseDouble(l.merge_amount));
                n++;
            }
            return m("settled", n, "balance", BackendServer.money(d.balance));
        });
        s.on("/standin/cash/fund", q -> { // 平台付款账户（提现从这里付出）的余额
            if (q.s("money") != null) st.fund = q.d("money", st.fund);
            return m("fund", BackendServer.money(st.fund));
        });
        s.on("/standin/driver/balance", q -> { // 运营直接改余额，不记流水
            Driver d = byTel(st, q);
            d.balance = State.r2(q.d("money", d.balance));
            return view(st, d);
        });
        s.on("/standin/wx/code", q -> m("code", s.wx.code(need(q, "appid"), need(q, "user"), q.s("nick", q.s("user")))));
        s.on("/standin/reset", q -> {
            st.reset();
            Seed.load(st);
            return null;
        });
    }

    private static String need(Req q, String k) {
        String v = q.s(k, "").trim();
        if (v.isEmpty()) throw err("缺少参数 " + k);
        return v;
    }

    private static Driver byTel(State st, Req q) {
        Driver d = st.byTel(need(q, "tel"));
        if (d == null) throw err("司机不存在");
        return d;
    }

    private static Order order(State st, Req q) {
        Order o = st.orders.get(q.i("orderId", -1));
        if (o == null) throw err("订单不存在");
        return o;
    }

    private static void verify(Driver d, String state) {
        d.state = state;
        d.driver_account_status = state.equals("yes-pass") || state.equals("temp-available") ? 1 : state.equals("no-pass") ? 2 : 0;
    }

    private static Map<String, Object> view(State st, Driver d) {
        return m("driver", d, "tel", d.driver_phone, "type", d.type, "state", d.state, "hasPwd", d.pwd != null,
                "loggedIn", d.token != null, "stop", d.stop, "dpSet", d.dpSet, "dpDis", d.dpDis, "lat", d.lat, "lon", d.lon,
                "cids", d.cids, "pushOnline", d.pushOnline, "device", d.device, "balance", BackendServer.money(d.balance),
                "ledger", d.ledger, "cards", d.cards.values(), "deleting", d.deleting, "shopOn", d.shopOn);
    }

    private static Map<String, Object> view(State st, Order o) {
        List<String> notified = new ArrayList<>();
        for (String pin : o.notified) notified.add(st.drivers.get(pin).driver_phone);
        Driver d = o.order_driver_pin == null ? null : st.drivers.get(o.order_driver_pin);
        return m("order", o, "driverTel", d == null ? "" : d.driver_phone, "notified", notified,
                "track", o.track, "couponId", o.couponId, "charge", o.charge, "evaluation", st.evaluations.get(o.order_id));
    }
}

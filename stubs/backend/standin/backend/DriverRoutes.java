// Stand-in for the app's backend server: launch, login, SMS, registration, home, messages, profile,
// settings and mall endpoints of the driver app (LoginApi, RegisterApi, HomePageApi, SettingApi,
// MessageApi, AdvertApi, ShopMallApi).
package standin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.Reply;
import standin.backend.BackendServer.Req;

import static standin.backend.BackendServer.m;
import static standin.backend.BackendServer.money;

final class DriverRoutes {

    private DriverRoutes() {
    }

    static Reply err(String msg) {
        return new Reply("error", msg);
    }

    static String tel(Req q, String key) {
        String tel = q.s(key, "").trim();
        if (!tel.matches("1\\d{10}")) throw err("请输入正确的手机号");
        return tel;
    }

    static void register(BackendServer s) {
        final State st = s.st;

        // ---- 启动：版本、广告、配置 ----
        s.on("/index/v3", q -> st.version(q.s("type", ""), q.s("no", "")));
        s.on("/index/v2", q -> {
            State.Version v = st.versions.get(q.s("type", ""));
            if (v == null) throw new Reply("version_error", "未知的客户端类型");
            return m("no", v.no, "des", v.des, "level", v.level, "path", st.version(q.s("type", ""), v.no).get("path"));
        });
        s.on("/advert/load", q -> m("advert", popup(st, null)));
        s.on("/advert/load2", q -> m("advert", popup(st, q)));
        s.on("/advert/loop2", q -> {
            List<State.Ad> list = new ArrayList<>();
            for (State.Ad a : st.ads) if ("banner".equals(a.kind) && inArea(a, q)) list.add(0, a);
            return m("advert", list);
        });
        s.on("/areaset/config_token", q -> {
            q.driver();
            State.Area county = st.areaByName(q.s("countyName", ""), 3);
            return m("config", m("estimate_switch", st.conf("estimate_switch"), "merge_switch", st.conf("merge_switch"),
                    "grab_voice_one_switch", st.conf("grab_voice_one_switch"),
                    "phone", county != null && !county.phone.isEmpty() ? county.phone : st.conf("phone")));
        });
        s.on("/asversion/get", q -> m("version", "" + st.configVersion));
        s.on("/higoConfig/list", q -> m("list", Arrays.asList(m("config_name", "NET", "config_value", st.conf("NET")),
                m("config_name", "TAXI", "config_value", st.conf("TAXI")))));
        s.on("/index/getReadSpeed", q -> m("readspeed", st.conf("readspeed")));

        // ---- 登录、短信、找回密码 ----
        s.on("/netDriver/loginByPwd2", q -> {
            Driver d = st.byTel(q.s("tel", "").trim());
            if (d == null) throw err("账号不存在");
            if (d.pwd == null) throw err("该账号未设置密码，请用验证码登录");
            if (!d.pwd.equalsIgnoreCase(q.s("pwd", ""))) throw err("密码错误");
            return login(st, d, q);
        });
        s.on("/netDriver/loginByCode2", q -> {
            Driver d = st.byTel(tel(q, "tel"));
            if (d == null) throw err("该手机号未注册");
            if (!st.useSms(d.driver_phone, "driver", q.s("code", ""))) throw err("验证码错误或已过期");
            return login(st, d, q);
        });
        s.on("/sms/sendDriver", q -> {
            st.sendSms(tel(q, "tel"), "driver");
            return null;
        });
        s.on("/sms/sendDriverBack2", q -> {
            String tel = tel(q, "tel");
            if (st.byTel(tel) == null) throw new Reply("data_no_repeat", "账号不存在");
            st.sendSms(tel, "forget");
            return null;
        });
        s.on("/netDriver/updatePwdBack2", q -> {
            Driver d = st.byTel(q.s("tel", "").trim());
            if (d == null) throw err("账号不存在");
            if (!st.useSms(d.driver_phone, "forget", q.s("code", ""))) throw err("验证码错误或已过期");
            if (q.s("newPwd", "").isEmpty()) throw err("请输入新密码");
            d.pwd = q.s("newPwd");
            st.endSession(d);
            return null;
        });

        // ---- 首页 ----
        s.on("/indexdata/driver", q -> {
            Driver d = q.driver();
            Map<String, Object> dp = m("dp_dis", "" + d.dpDis, "dp_set", "" + d.dpSet, "dp_status", d.pushOnline,
                    "dp_lat", "" + d.lat, "dp_lon", "" + d.lon);
            List<Order> curr = new ArrayList<>();
            int today = 0;
            long day = State.dayStart(System.currentTimeMillis());
            for (Order o : st.orders.values()) {
                if (!d.driver_pin.equals(o.order_driver_pin)) continue;
                if (o.current()) curr.add(o);
                if (o.grabTime >= day && o.order_state != 3) today++;
            }
            State.Area county = st.areas.get(d.driver_area_county);
            return m("type", d.type, "dp", dp, "ndp", dp, "driver", d, "ndriver", d, "state", d.state,
                    "todayCount", "" + today, "messageCount", "" + unread(st, d), "account", money(d.balance),
                    "area_phone", county == null ? "" : county.phone, "customer_service_tel", st.conf("phone"),
                    "currList", curr);
        });
        s.on("/netDriverPosition/driverSet2", q -> {
            Driver d = q.driver();
            int set = q.i("set", -1);
            if (set != 0 && set != 1) throw err("参数错误");
            if (set == 1 && "no-pass".equals(d.state)) throw err("审核未通过，不能听单");
            d.dpSet = set;
            return null;
        });
        s.on("/netDriverPosition/driverDis2", q -> {
            Driver d = q.driver();
            int dis = q.i("dis", 0);
            if (dis <= 0) throw err("听单距离不正确");
            d.dpDis = dis;
            return null;
        });
        s.on("/device/driver", q -> {
            Driver d = q.driver();
            Map<String, String> dev = new HashMap<>();
            for (String k : q.params.keySet()) if (k.startsWith("dev") || k.equals("appJson")) dev.put(k, q.s(k));
            if (dev.equals(d.device)) return new Reply("data_repeat", "设备信息已上传");
            d.device = dev;
            return null;
        });
        s.on("/driverPosition/location", q -> {
            Driver d = q.driver();
            double lat = q.d("lat", Double.NaN), lon = q.d("lon", Double.NaN);
            if (Double.isNaN(lat) || Double.isNaN(lon)) throw err("位置不正确");
            d.lat = lat;
            d.lon = lon;
            d.posTime = System.currentTimeMillis();
            Order o = st.orders.get(q.i("orderId", -1));
            if (o != null && d.driver_pin.equals(o.order_driver_pin) && o.order_state == 4) o.track.add(new double[]{lat, lon});
            return st.version(q.s("type", "android_driver"), q.s("no", ""));
        });
        s.on("/index/updateDriverRegId2", q -> {
            Driver d = q.driver();
            JsonObject o;
            try {
                o = JsonParser.parseString(q.s("regId", "")).getAsJsonObject();
            } catch (RuntimeException e) {
                throw err("regId 格式不正确");
            }
            for (String k : o.keySet()) st.setCid(d, k, o.get(k).getAsString());
            return null;
        });
        s.on("/index/updateDriverOnOff", q -> {
            q.driver().pushOnline = "off".equals(q.s("onoff")) ? "off" : "on";
            return null;
        });

        // ---- 消息 ----
        s.on("/msg/queryListForDriver", q -> {
            Driver d = q.driver();
            long from = (long) q.d("indexID", 0);
            List<State.Message> list = new ArrayList<>();
            for (State.Message msg : visible(st, d)) if (msg.msg_id > from) list.add(msg);
            for (State.Message msg : list) d.readMsgId = Math.max(d.readMsgId, msg.msg_id);
            return list.isEmpty() ? new Reply("no_more", "没有新消息", m("pageList", list)) : m("pageList", list);
        });
        s.on("/messageDriver/toLing", q -> m("count", unread(st, q.driver())));
        s.on("/messageDriver/toList", q -> {
            Driver d = q.driver();
            int type = q.i("type", 0), page = Math.max(1, q.i("page", 1));
            List<Map<String, Object>> all = new ArrayList<>();
            for (State.Message msg : visible(st, d)) {
                if (msg.msg_type != type) continue;
                all.add(0, m("message_id", "" + msg.msg_id, "message_title", msg.msg_title, "message_cover", msg.msg_cover,
                        "message_class", msg.msg_class, "createdate", msg.createdate, "message_remark", msg.msg_remark,
                        "message_link", msg.msg_link));
            }
            List<Map<String, Object>> pageList = all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10));
            return pageList.isEmpty() ? new Reply("no_more", "没有更多消息了", m("pageList", pageList)) : m("pageList", pageList);
        });
        s.on("/messageDriver/delMsg", q -> {
            Driver d = q.driver();
            for (State.Message msg : visible(st, d)) {
                if (("" + msg.msg_id).equals(q.s("id"))) {
                    d.hiddenMsgs.add(msg.msg_id);
                    return null;
                }
            }
            throw err("消息不存在");
        });
        s.on("/messageDriver/toCategory", q -> {
            Driver d = q.driver();
            Map<Integer, int[]> counts = new HashMap<>();
            for (State.Message msg : visible(st, d)) {
                int[] c = counts.get(msg.msg_type);
                if (c == null) counts.put(msg.msg_type, c = new int[2]);
                c[0]++;
                if (msg.msg_id > d.readMsgId) c[1]++;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, int[]> e : counts.entrySet()) list.add(m("type", e.getKey(), "count", e.getValue()[0], "unread", e.getValue()[1]));
            return m("list", list);
        });

        // ---- 注册 ----
        s.on("/netDriver/checkDriver2", q -> m("flag", st.byTel(tel(q, "tel")) == null ? "true" : "false"));
        s.on("/area/province", q -> m("list", children(st, 0)));
        s.on("/area/node", q -> m("list", children(st, q.i("id", -1))));
        s.on("/brand/one", q -> m("list", brands(st, 1, -1)));
        s.on("/brand/node", q -> m("list", brands(st, 2, q.i("id", -1))));
        s.on("/brand/three", q -> m("list", brands(st, 3, -1)));
        s.on("/area/getCompanyByCountyId", q -> {
            List<State.Company> list = companies(st, q.i("countyId", -1), false);
            return list.isEmpty() ? new Reply("null", "该地区暂无出租车公司", m("list", list)) : m("list", list);
        });
        s.on("/driverRegister/one2", q -> {
            String tel = tel(q, "tel"), type = "net".equals(q.s("type")) ? "net" : "taxi";
            if (!"on".equals(st.conf(type.equals("net") ? "NET" : "TAXI"))) throw err("暂不开放该类司机注册");
            if (st.byTel(tel) != null) throw err("该号码已经注册！");
            if (q.s("pwd", "").isEmpty()) throw err("请输入密码");
            State.Area county = county(st, q.s("proId", ""), q.s("cityId", ""), q.s("countyId", ""));
            if (!st.useSms(tel, "driver", q.s("code", ""))) throw err("验证码错误或已过期");
            Driver d = st.newDriver(tel, type, q.s("pwd"), "register-imperfect");
            d.setArea(county);
            return m("provinceName", d.areaProvinceName, "driverPin", d.driver_pin,
                    "companyList", companies(st, county.area_id, false), "teamList", companies(st, county.area_id, true),
                    "brandList", brands(st, 1, -1));
        });
        s.on("/driverRegister/two", q -> {
            Driver d = byPin(st, q);
            d.driver_name = need(q, "name", "请输入姓名");
            d.driver_carplate = need(q, "carNo", "请输入车牌号");
            company(st, d, q.s("companyPin", ""));
            d.driver_team_pin = q.s("teamPin", "");
            d.driver_drivecode = q.s("jsNo", "");
            d.driver_upcode = q.s("zgNo", "");
            d.driver_okcode = q.s("zyNo", "");
            return null;
        });
        s.on("/driverRegister/three", q -> {
            Driver d = byPin(st, q);
            d.driver_drivecode_img = need(q, "jsImg", "请上传驾驶证");
            d.driver_gocode_img = need(q, "xsImg", "请上传行驶证");
            d.driver_okcodeimg = q.s("zyImg", "");
            d.driver_upcode_img = q.s("sgImg", "");
            d.driver_idcard_img = need(q, "idImg", "请上传身份证");
            d.driver_peop_car_img = need(q, "rcImg", "请上传人车合影");
            submitted(st, d, q.s("regId", ""));
            return null;
        });
        s.on("/driverRegister/two2", q -> {
            Driver d = byPin(st, q);
            d.driver_name = need(q, "name", "请输入姓名");
            d.driver_carplate = need(q, "carNo", "请输入车牌号");
            car(st, d, q.s("brand1", ""), q.s("brand2", ""), q.s("brand3", ""), q.s("carHave", ""), q.s("haveName", ""));
            d.driver_car_reg = date(q.s("carReg", ""));
            d.driver_frist_drivecode = date(q.s("frist", ""));
            d.driver_idcard = q.s("idNo", "");
            d.driver_drivecode = q.s("driveNo", "");
            d.driver_gocode = q.s("goNo", "");
            return null;
        });
        s.on("/driverRegister/three2", q -> {
            Driver d = byPin(st, q);
            d.driver_idcard_img = need(q, "idImg", "请上传身份证");
            d.driver_drivecode_img = need(q, "driveImg", "请上传驾驶证");
            d.driver_gocode_img = need(q, "goImg", "请上传行驶证");
            d.driver_peop_car_img = need(q, "rcImg", "请上传人车合影");
            submitted(st, d, q.s("regId", ""));
            return null;
        });
        s.on("/driverRegister/upload", q -> m("imgPath", upload(st, q)));
        s.on("/driverRegister/uploadDriverPhoto2", q -> {
            String path = upload(st, q);
            if (q.s("token") != null) q.driver().driver_photo = path;
            return m("imgPath", path);
        });

        // ---- 个人资料 ----
        s.on("/driver/getDriverInfo222", q -> m("driver", q.driver()));
        s.on("/netDriver/getNetDriverInfo", q -> m("driver", q.driver()));
        s.on("/driver/updateDriverInfo3", q -> {
            Driver d = q.driver();
            State.Area county = county(st, q.s("proId", ""), q.s("cityId", ""), q.s("countyId", ""));
            d.driver_name = need(q, "name", "请输入姓名");
            d.driver_carplate = need(q, "carplate", "请输入车牌号");
            d.setArea(county);
            company(st, d, q.s("companyPin", ""));
            d.driver_drivecode = q.s("jsNo", "");
            d.driver_upcode = q.s("sgNo", "");
            d.driver_okcode = q.s("zyNo", "");
            d.driver_idcard = q.s("idcard", "");
            d.driver_drivecode_img = q.s("jsImg", "");
            d.driver_gocode_img = q.s("xsImg", "");
            d.driver_okcodeimg = q.s("zyImg", "");
            d.driver_upcode_img = q.s("sgImg", "");
            d.driver_idcard_img = q.s("idImg", "");
            d.driver_peop_car_img = q.s("rcImg", "");
            review(d);
            return null;
        });
        s.on("/netDriver/updateNetDriverInfo2", q -> {
            Driver d = q.driver();
            State.Area county = county(st, q.s("proId", ""), q.s("cityId", ""), q.s("countyId", ""));
            d.driver_name = need(q, "name", "请输入姓名");
            d.driver_carplate = need(q, "carplate", "请输入车牌号");
            d.setArea(county);
            car(st, d, q.s("brand1", ""), q.s("brand2", ""), q.s("brand3", ""), q.s("carHave", ""), q.s("haveName", ""));
            d.driver_car_reg = date(q.s("regDate", ""));
            d.driver_frist_drivecode = date(q.s("fristDate", ""));
            d.driver_idcard = q.s("idNo", "");
            d.driver_drivecode = q.s("driveNo", "");
            d.driver_gocode = q.s("goNo", "");
            d.driver_idcard_img = q.s("idImg", "");
            d.driver_drivecode_img = q.s("driveImg", "");
            d.driver_gocode_img = q.s("goImg", "");
            d.driver_peop_car_img = q.s("carImg", "");
            review(d);
            return null;
        });
        s.on("/driver/exitToUpdateTeam", q -> m("companyList", companies(st, q.driver().driver_area_county, true)));
        s.on("/driver/updateTeam", q -> {
            Driver d = q.driver();
            for (State.Company c : companies(st, d.driver_area_county, true)) {
                if (c.company_pin.equals(q.s("teamPin"))) {
                    d.driver_team_pin = c.company_pin;
                    return null;
                }
            }
            throw err("车队不存在");
        });
        s.on("/driver/exitTeam", q -> {
            Driver d = q.driver();
            if (d.driver_team_pin.isEmpty()) throw err("未加入车队");
            d.driver_team_pin = "";
            return null;
        });

        // ---- 设置 ----
        s.on("/sms/sendDriverPwd2", q -> {
            String tel = tel(q, "tel");
            if (st.byTel(tel) != null) throw err("该手机号已注册");
            st.sendSms(tel, "tel");
            return null;
        });
        s.on("/netDriver/updateTel2", q -> {
            Driver d = q.driver();
            String tel = tel(q, "tel");
            if (st.byTel(tel) != null) throw err("该手机号已注册");
            if (!st.useSms(tel, "tel", q.s("code", ""))) throw err("验证码错误或已过期");
            d.driver_phone = tel;
            st.endSession(d);
            return null;
        });
        s.on("/netDriver/isPwd2", q -> m("flag", q.driver().pwd == null ? "no" : "yes"));
        s.on("/netDriver/updatePwdTimes2", q -> {
            Driver d = q.driver();
            if (d.pwd == null) throw err("尚未设置密码");
            if (!d.pwd.equalsIgnoreCase(q.s("oldPwd", ""))) throw err("原密码错误");
            d.pwd = need(q, "newPwd", "请输入新密码");
            st.endSession(d);
            return null;
        });
        s.on("/netDriver/updatePwdFirst2", q -> {
            Driver d = q.driver();
            if (d.pwd != null) throw err("已设置过密码");
            d.pwd = need(q, "newPwd", "请输入新密码");
            st.endSession(d);
            return null;
        });
        s.on("/opinions/addOpinions", q -> {
            Driver d = q.driver();
            String content = q.s("content", "").trim();
            if (content.length() < 10) throw err("请至少输入10个字");
            st.opinions.add(m("tel", d.driver_phone, "content", content, "time", State.time(System.currentTimeMillis())));
            return null;
        });
        s.on("/netDriver/logout2", q -> {
            st.endSession(q.driver());
            return null;
        });
        s.on("/driverlogoff/delete", q -> {
            Driver d = q.driver();
            if (d.deleting) throw err("已申请注销");
            d.deleting = true;
            d.deletingSince = System.currentTimeMillis();
            return null;
        });
        s.on("/driverlogoff/resume", q -> {
            Driver d = q.driver();
            if (!d.deleting) throw err("没有待处理的注销申请");
            d.deleting = false;
            return null;
        });
        s.on("/driverlogoff/status", q -> m("flag", q.driver().deleting ? "deleting" : "not-deleting"));

        // ---- 商城 ----
        s.on("/shop/onoff", q -> {
            Driver d = q.driver();
            String type = q.s("type", "");
            if (!type.equals("on") && !type.equals("off")) throw err("参数错误");
            d.shopOn = type.equals("on");
            return null;
        });
        s.on("/shop/state", q -> m("state", q.driver().shopOn ? "on" : "off"));
        s.on("/shop/config", q -> m("config", m("shop_switch", st.conf("shop_switch"))));
    }

    // ---- 帮手 ----

    private static Reply login(State st, Driver d, Req q) {
        if (d.stop) return new Reply("driver_login_stop", "账号已停用，请联系客服");
        String token = st.login(d);
        st.setCid(d, "jiguang", q.s("regId", ""));
        Map<String, Object> data = m("type", d.type, "config", Arrays.asList(
                m("config_name", "NET", "config_value", "on".equals(st.conf("NET")) ? "1" : "0"),
                m("config_name", "TAXI", "config_value", "on".equals(st.conf("TAXI")) ? "1" : "0")));
        data.put(d.type.equals("net") ? "ndriver" : "driver", d);
        Reply r = new Reply("driver_login_success", "登录成功", data);
        r.token = token;
        return r;
    }

    private static State.Ad popup(State st, Req q) {
        for (int i = st.ads.size() - 1; i >= 0; i--) {
            State.Ad a = st.ads.get(i);
            if ("popup".equals(a.kind) && (q == null || inArea(a, q))) return a;
        }
        return null;
    }

    private static boolean inArea(State.Ad a, Req q) {
        return a.area.isEmpty() || a.area.equals(q.s("startProvince")) || a.area.equals(q.s("startCity"))
                || a.area.equals(q.s("startCounty"));
    }

    static List<State.Message> visible(State st, Driver d) {
        List<State.Message> list = new ArrayList<>();
        for (State.Message msg : st.messages) {
            if ((msg.pin == null || msg.pin.equals(d.driver_pin)) && !d.hiddenMsgs.contains(msg.msg_id)) list.add(msg);
        }
        return list;
    }

    private static int unread(State st, Driver d) {
        int n = 0;
        for (State.Message msg : visible(st, d)) if (msg.msg_id > d.readMsgId) n++;
        return n;
    }

    private static List<State.Area> children(State st, int fid) {
        List<State.Area> list = new ArrayList<>();
        for (State.Area a : st.areas.values()) if (a.area_fid == fid) list.add(a);
        return list;
    }

    private static List<State.Brand> brands(State st, int level, int fid) {
        List<State.Brand> list = new ArrayList<>();
        for (State.Brand b : st.brands) if (b.level == level && (fid < 0 || b.brand_fid == fid)) list.add(b);
        return list;
    }

    private static List<State.Company> companies(State st, int county, boolean team) {
        List<State.Company> list = new ArrayList<>();
        for (State.Company c : st.companies) if (c.company_county_id == county && c.team == team) list.add(c);
        return list;
    }

    /** 省、市、县要存在且一级套一级 */
    private static State.Area county(State st, String pro, String city, String county) {
        State.Area c = st.area(county);
        if (c == null || c.level != 3 || !("" + c.parent.area_id).equals(city.trim()) || !("" + c.parent.parent.area_id).equals(pro.trim())) {
            throw err("请选择所在地区");
        }
        return c;
    }

    private static Driver byPin(State st, Req q) {
        Driver d = st.drivers.get(q.s("driverPin", ""));
        if (d == null) throw err("司机不存在");
        return d;
    }

    private static String need(Req q, String k, String msg) {
        String v = q.s(k, "").trim();
        if (v.isEmpty()) throw err(msg);
        return v;
    }

    private static void company(State st, Driver d, String pin) {
        for (State.Company c : st.companies) {
            if (!c.team && c.company_pin.equals(pin)) {
                d.driver_company_pin = pin;
                d.companyName = c.company_name;
                return;
            }
        }
        throw err("请选择公司");
    }

    private static void car(State st, Driver d, String brandId, String modelId, String colourId, String have, String haveName) {
        State.Brand brand = null, model = null, colour = null;
        for (State.Brand b : st.brands) {
            String id = "" + b.brand_id;
            if (b.level == 1 && id.equals(brandId)) brand = b;
            if (b.level == 2 && id.equals(modelId)) model = b;
            if (b.level == 3 && id.equals(colourId)) colour = b;
        }
        if (brand == null || model == null || model.brand_fid != brand.brand_id || colour == null) throw err("请选择车辆品牌、型号和颜色");
        d.driver_brand_brand = brand.brand_id;
        d.brandBrandName = brand.brand_name;
        d.driver_brand_model = model.brand_id;
        d.brandModelName = model.brand_name;
        d.driver_brand_colour = colour.brand_id;
        d.brandColourName = colour.brand_name;
        d.driver_car_have = have;
        d.driver_car_have_name = haveName;
    }

    private static long date(String s) {
        if (s.isEmpty()) return 0;
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime();
        } catch (ParseException e) {
            throw err("日期格式不正确");
        }
    }

    private static void submitted(State st, Driver d, String regId) {
        st.setCid(d, "jiguang", regId);
        review(d);
    }

    /** 资料提交或修改后回到待审核 */
    private static void review(Driver d) {
        d.state = "no-verify";
        d.driver_account_status = 0;
    }

    private static String upload(State st, Req q) {
        byte[] file = q.files.get("file");
        if (file == null || file.length == 0) throw err("没有收到文件");
        return st.saveFile(file, q.fileNames.get("file"));
    }
}

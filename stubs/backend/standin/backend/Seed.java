// Stand-in for the app's backend server: the data it starts with (areas, companies and fleets,
// car brands/models/colours, config switches, app versions, adverts, messages, fare rule and
// three ready drivers). Plain values; the advert and cover images are drawn here as plain PNGs,
// and the pages they link to are plain HTML.
package standin.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Loads fixed sample data into the in-memory state rather than anything stored. /standin/reset
 * clears the state and then runs this again. Because the counter goes back to 1000 first, each
 * reset brings back the same areas, companies, car data, config, adverts, messages and drivers
 * with the same ids.
 */
final class Seed {

    private Seed() {
    }

    static void load(State st) {
        // 地区：id, 上级 id, 名称, 级别, 中心纬度, 经度, 本地客服电话
        Object[][] areas = {
                {2, 0, "天津市", 1}, {36, 2, "天津市", 2},
                {397, 36, "和平区", 3, 39.1172, 117.2147, "022-23301234"},
                {398, 36, "河东区", 3, 39.1283, 117.2520, "022-23301234"},
                {399, 36, "河西区", 3, 39.1096, 117.2230, "022-23301234"},
                {400, 36, "南开区", 3, 39.1383, 117.1503, "022-23301234"},
                {401, 36, "河北区", 3, 39.1475, 117.1967, "022-23301234"},
                {402, 36, "红桥区", 3, 39.1671, 117.1515, "022-23301234"},
                {23, 0, "四川省", 1}, {270, 23, "德阳市", 2},
                {2573, 270, "旌阳区", 3, 31.1425, 104.3972, "0838-2201234"},
                {2578, 270, "绵竹市", 3, 31.3380, 104.2200, "0838-6201234"},
        };
        for (Object[] a : areas) {
            State.Area x = new State.Area();
            x.area_id = (Integer) a[0];
            x.area_fid = (Integer) a[1];
            x.area_name = (String) a[2];
            x.level = (Integer) a[3];
            x.area_type = x.level == 1 ? "province" : x.level == 2 ? "city" : "county";
            x.parent = st.areas.get(x.area_fid);
            if (a.length > 4) {
                x.lat = (Double) a[4];
                x.lon = (Double) a[5];
                x.phone = (String) a[6];
            }
            st.areas.put(x.area_id, x);
        }
        // 公司与车队：区县, pin, 名称, 是否车队
        Object[][] companies = {
                {397, "C397A", "天津市和平出租汽车有限公司", false}, {397, "C397B", "天津市津城客运出租公司", false},
                {400, "C400A", "天津市南开出租汽车有限公司", false}, {2578, "C2578A", "绵竹市出租汽车有限公司", false},
                {397, "T397A", "和平第一车队", true}, {397, "T397B", "和平第二车队", true},
                {400, "T400A", "南开车队", true}, {2578, "T2578A", "绵竹车队", true},
        };
        for (Object[] c : companies) {
            State.Company x = new State.Company();
            State.Area county = st.areas.get((Integer) c[0]);
            x.company_id = st.next();
            x.company_county_id = county.area_id;
            x.company_city_id = county.parent.area_id;
            x.company_province_id = county.parent.parent.area_id;
            x.company_pin = (String) c[1];
            x.company_name = (String) c[2];
            x.team = (Boolean) c[3];
            st.companies.add(x);
        }
        // 品牌（级别 1，热门）、车型（级别 2，所属品牌）、颜色（级别 3，色值）
        Object[][] brands = {
                {1, 0, "大众", 1, 1}, {2, 0, "丰田", 1, 1}, {3, 0, "比亚迪", 1, 1}, {4, 0, "日产", 1, 0},
                {5, 0, "现代", 1, 0}, {6, 0, "别克", 1, 0},
                {101, 1, "捷达", 2, 0}, {102, 1, "桑塔纳", 2, 0}, {103, 1, "帕萨特", 2, 0}, {201, 2, "卡罗拉", 2, 0},
                {202, 2, "凯美瑞", 2, 0}, {301, 3, "秦", 2, 0}, {302, 3, "e5", 2, 0}, {401, 4, "轩逸", 2, 0},
                {501, 5, "伊兰特", 2, 0}, {601, 6, "英朗", 2, 0},
                {901, 0, "白色", 3, "#FFFFFF"}, {902, 0, "黑色", 3, "#000000"}, {903, 0, "银色", 3, "#C0C0C0"},
                {904, 0, "红色", 3, "#FF0000"}, {905, 0, "蓝色", 3, "#1E5AA8"}, {906, 0, "黄色", 3, "#FFD700"},
                {907, 0, "绿色", 3, "#2E8B57"},
        };
        for (Object[] b : brands) {
            State.Brand x = new State.Brand();
            x.brand_id = (Integer) b[0];
            x.brand_fid = (Integer) b[1];
            x.brand_name = (String) b[2];
            x.level = (Integer) b[3];
            if (b[4] instanceof String) x.brand_classCode = (String) b[4];
            else x.brand_hot = (Integer) b[4];
            st.brands.add(x);
        }
        String[] config = {"NET", "on", "TAXI", "on", "estimate_switch", "on", "merge_switch", "off",
                "grab_voice_one_switch", "on", "phone", "400-800-1234", "readspeed", "50", "grab_finish_seconds", "0",
                "cancel_max", "5", "cash_times", "3", "shop_switch", "on", "sms_max", "5"};
        for (int i = 0; i < config.length; i += 2) st.config.put(config[i], config[i + 1]);
        st.fund = 100_000;
        for (String type : new String[]{"android_driver", "android_driver_car"}) {
            State.Version v = new State.Version();
            v.no = "2.6.4";
            v.level = "unimportant";
            v.des = "已是最新版本";
            st.versions.put(type, v);
        }
        long now = System.currentTimeMillis();
        ad(st, "popup", "安全驾驶 文明服务", image(st, "ad-popup.png", 600, 800, new Color(0x2E7D32)), "");
        ad(st, "banner", "司机之家 开业啦", image(st, "ad-banner1.png", 720, 240, new Color(0xF9A825)), "");
        ad(st, "banner", "夜间出车 注意安全", image(st, "ad-banner2.png", 720, 240, new Color(0x1565C0)), "");
        message(st, null, "欢迎使用司机端", "认证通过后即可上班听单，祝您出车顺利。", "", 0, now - 86_400_000L * 2);
        for (State.Ad a : st.ads) a.adv_url = page(st, "ad-" + a.adv_id + ".html", a.adv_title);
        State.Message notice = message(st, null, "春运保障通知", "春运期间订单较多，请保持车辆整洁，按导航路线行驶。",
                image(st, "msg-cover.png", 720, 360, new Color(0xC62828)), 1, now - 86_400_000L);
        notice.msg_link = page(st, "msg-notice.html", notice.msg_title);

        // 现成的司机：出租车（天津和平区）、网约车（天津南开区）、出租车（绵竹市，有区域规则）
        Driver taxi = driver(st, "13800000001", "taxi", "张建国", "津A12345", 397, "C397A");
        st.credit(taxi, 128.5, "wx");
        Driver net = driver(st, "13800000002", "net", "李文华", "津B67890", 400, "");
        net.driver_brand_brand = 2;
        net.brandBrandName = "丰田";
        net.driver_brand_model = 201;
        net.brandModelName = "卡罗拉";
        net.driver_brand_colour = 901;
        net.brandColourName = "白色";
        net.driver_car_have = "个人";
        net.driver_car_have_name = "李文华";
        driver(st, "13800000003", "taxi", "王志强", "川F23456", 2578, "C2578A");
    }

    static Driver driver(State st, String tel, String type, String name, String plate, int county, String company) {
        // The three seeded drivers start with the hash of one fixed password and are already
        // approved and active, with no sign-up or review behind them.
        Driver d = st.newDriver(tel, type, StandinRoutes.md5("123456"), "yes-pass");
        d.driver_account_status = 1;
        d.driver_name = name;
        d.driver_carplate = plate;
        d.setArea(st.areas.get(county));
        for (State.Company c : st.companies) {
            if (c.company_pin.equals(company)) {
                d.driver_company_pin = c.company_pin;
                d.companyName = c.company_name;
            }
        }
        return d;
    }

    static void ad(State st, String kind, String title, String path, String area) {
        State.Ad a = new State.Ad();
        a.adv_id = st.next();
        a.kind = kind;
        a.adv_title = a.adv_name = title;
        a.adv_path = path;
        a.adv_url = "";
        a.area = area;
        a.createdate = System.currentTimeMillis();
        st.ads.add(a);
    }

    static State.Message message(State st, String pin, String title, String remark, String cover, int cls, long time) {
        State.Message msg = new State.Message();
        msg.msg_id = st.next();
        msg.pin = pin;
        msg.msg_title = title;
        msg.msg_remark = remark;
        msg.msg_cover = cover;
        msg.msg_class = cls;
        msg.createdate = time;
        st.messages.add(msg);
        return msg;
    }

    /** 一张只有标题的网页，存进文件表，返回它的完整地址 */
    static String page(State st, String name, String title) {
        st.files.put(State.FILE_PATH + name, ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return st.server.url() + State.FILE_PATH + name;
    }

    /** 一张纯色图，存进文件表，返回它的路径 */
    static String image(State st, String name, int w, int h, Color color) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.setColor(color.brighter());
        g.fillRect(w / 10, h / 3, w * 8 / 10, h / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String path = State.FILE_PATH + name;
        st.files.put(path, out.toByteArray());
        return path;
    }
}

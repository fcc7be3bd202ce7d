// Stand-in for the app's backend server: orders (grab, trip, settlement, cancel, history), coupons,
// evaluations, fare rules, voice orders, and the wallet (OrderApi, WithdrawCashApi, voice upload).
package standin.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.backend.BackendServer.Reply;
import standin.backend.BackendServer.Req;

import static standin.backend.BackendServer.m;
import static standin.backend.BackendServer.money;
import static standin.backend.DriverRoutes.err;

final class OrderRoutes {

    private OrderRoutes() {
    }

    /** 新订单（状态 0），放进订单表 */
    static Order create(State st, int type) {
        Order o = new Order();
        o.order_id = st.next();
        o.createdate = System.currentTimeMillis();
        o.order_sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.createdate)) + o.order_id;
        o.order_type = type;
        o.order_realdate = "" + o.createdate;
        o.estimate_switch = st.conf("estimate_switch");
        st.orders.put(o.order_id, o);
        return o;
    }

    static void passenger(State st, Order o, String phone, String nick) {
        o.passengerPhone = phone;
        o.order_passenger_pin = "P" + phone;
        o.passenger_nick = nick == null ? "乘客" + phone.substring(Math.max(0, phone.length() - 4)) : nick;
    }

    static void register(BackendServer s) {
        final State st = s.st;

        // ---- 推单与抢单 ----
        s.on("/order/reading", q -> {
            Driver d = q.driver();
            Order o = st.orders.get(q.i("orderId", -1));
            if (o == null) throw err("订单不存在");
            if (!o.notified.contains(d.driver_pin)) return new Reply("auth", "没有推给您的订单");
            o.readers.add(d.driver_pin);
            return o.order_state == 0 ? null : new Reply("auth", "订单已被抢或已取消");
        });
        s.on("/grab/grabOrder", q -> grab(st, q, st.orders.get(q.i("orderId", -1)), false));
        s.on("/grab/grabVoice", q -> grab(st, q, st.orders.get(q.i("orderId", -1)), true));
        s.on("/grab/grabMeger", q -> {
            Order o = st.orders.get(q.i("mergeId", -1));
            return grab(st, q, o == null || o.order_type != 4 ? null : o, false);
        });

        // ---- 行程 ----
        s.on("/geton/getOnOrder", q -> {
            Driver d = q.driver();
            Order o = mine(st, d, q);
            if (o.order_state != 1) return stateError(o);
            for (Order other : st.orders.values()) {
                if (other != o && d.driver_pin.equals(other.order_driver_pin) && other.order_state == 4) {
                    return new Reply("open_much", "同一时间只能进行一个订单");
                }
            }
            o.order_state = 4;
            o.order_indate = "" + System.currentTimeMillis();
            o.track.add(new double[]{d.lat, d.lon});
            return m("order", o);
        });
        s.on("/getoff/getOffOrder", q -> {
            Driver d = q.driver();
            Order o = mine(st, d, q);
            if (o.order_state == 5) return new Reply("data_repeat", "已到达目的地", m("order", o));
            if (o.order_state != 4) return stateError(o);
            Reply wait = finishTime(st, o);
            if (wait != null) return wait;
            o.track.add(new double[]{d.lat, d.lon});
            st.finishFare(o, d);
            o.order_state = 5;
            return m("order", o);
        });
        s.on("/passengerPosition/getPP", q -> {
            Driver d = q.driver();
            String pin = q.s("passengerPin", "");
            boolean mine = false;
            for (Order o : st.orders.values()) mine |= o.current() && d.driver_pin.equals(o.order_driver_pin) && pin.equals(o.order_passenger_pin);
            if (!mine) throw new Reply("auth", "不是您的乘客");
            double[] p = st.passengers.get(pin);
            return m("pp", m("pp_pin", pin, "pp_lat", p == null ? "" : "" + p[0], "pp_lon", p == null ? "" : "" + p[1]));
        });

        // ---- 结算 ----
        s.on("/pay/cash", q -> {
            Driver d = q.driver();
            Order o = mine(st, d, q);
            if (o.voice()) throw err("录音单请按录音单结算");
            if (o.order_state != 5) return stateError(o);
            Reply wait = finishTime(st, o);
            if (wait != null) return wait;
            o.order_money = Double.parseDouble(o.order_after_money);
            paid(o, "money");
            return m("order", o);
        });
        s.on("/pay/cashVoice", q -> settleVoice(st, q, null));
        s.on("/pay/cashVoiceCoupon", q -> settleVoice(st, q, q.s("cpId", "")));

        // ---- 取消 ----
        s.on("/cancel/driver", q -> cancel(st, q, false));
        s.on("/cancel/driverCancelVoice", q -> cancel(st, q, true));
        s.on("/cancel/driverCancelVoice2", q -> {
            Reply r = cancel(st, q, true);
            if (r != null) return r;
            // 改派：同一段录音作为新一轮订单推给其他司机
            Order old = st.orders.get(q.i("orderId", -1)), o = create(st, 3);
            passenger(st, o, old.passengerPhone, old.passenger_nick);
            o.order_voice = old.order_voice;
            o.staticNo = old.staticNo;
            o.countyIds = old.countyIds;
            o.order_start_proId = old.order_start_proId;
            o.order_start_cityId = old.order_start_cityId;
            o.startCity = old.startCity;
            o.times = old.times + 1;
            st.dispatch(o, old.order_driver_pin);
            return null;
        });

        // ---- 订单中心 ----
        s.on("/order/dtoday", q -> list(st, q, true));
        s.on("/order/driver", q -> list(st, q, false));
        s.on("/order/ddetail", q -> m("order", mine(st, q.driver(), q)));
        s.on("/order/ddelete", q -> {
            Driver d = q.driver();
            Order o = mine(st, d, q);
            if (o.order_state != 2 && o.order_state != 3 && o.order_state != 7) return new Reply("state_error", "进行中的订单不能删除");
            o.deletedBy.add(d.driver_pin);
            return null;
        });

        // ---- 评价 ----
        s.on("/evaluation/driver/add", q -> {
            Driver d = q.driver();
            Order o = mine(st, d, q);
            int star = q.i("star", 0);
            if (o.order_state != 7) throw err("订单未完成，不能评价");
            if (star < 1 || star > 5) throw err("请选择评分");
            if (st.evaluations.containsKey(o.order_id)) throw err("该订单已评价");
            State.Evaluation e = new State.Evaluation();
            e.evaluation_id = st.next();
            e.evaluation_star = star;
            e.evaluation_content = q.s("content", "");
            e.evaluation_order_id = o.order_id;
            e.evaluation_driver_pin = d.driver_pin;
            e.evaluation_passenger_pin = o.order_passenger_pin;
            e.createdate = State.time(System.currentTimeMillis());
            st.evaluations.put(o.order_id, e);
            return null;
        });
        s.on("/evaluation/driver/get", q -> {
            Order o = mine(st, q.driver(), q);
            State.Evaluation e = st.evaluations.get(o.order_id);
            return e == null ? new Reply("order_no_exist", "暂无评价") : m("evaluation", e);
        });

        // ---- 优惠券（录音单） ----
        s.on("/coupon/useDriverList", q -> {
            Order o = mine(st, q.driver(), q);
            if (!o.voice() || !(o.order_state == 1 || o.order_state == 4)) return new Reply("state_error", "订单当前不能用优惠券");
            return coupons(st, o);
        });
        s.on("/coupon/bindByDriver", q -> {
            Order o = mine(st, q.driver(), q);
            if (!o.voice() || !(o.order_state == 1 || o.order_state == 4)) throw err("订单当前不能用优惠券");
            String cp = q.s("cpId", "");
            if (cp.equals("-1")) {
                o.couponId = null;
            } else {
                State.Coupon c = coupon(st, o, cp);
                if (c == null) throw new Reply("data_no_repeat", "优惠券不可用");
                o.couponId = c.cp_id;
            }
            return coupons(st, o);
        });

        // ---- 计价 ----
        s.on("/chargerule/driverCR", q -> {
            Order o = soFar(st, q.driver(), q);
            if (o.charge == null || o.order_type == 2) throw err("订单尚未结束");
            return m("ncd", o.charge);
        });
        s.on("/chargerule/driverC", q -> {
            Order o = soFar(st, q.driver(), q);
            if (o.charge == null || o.order_type != 2) throw err("订单尚未结束");
            return m("ccd", o.charge);
        });
        s.on("/chargerule/current", q -> m("html", ruleHtml(st, q, false)));
        s.on("/chargerule/charter", q -> m("html", ruleHtml(st, q, true)));

        // ---- 录音单 ----
        s.on("/voice/addVoiceOrder2", q -> {
            byte[] audio = q.files.get("file");
            if (audio == null || audio.length == 0) throw err("没有收到录音");
            String phone = q.s("phone", "").trim();
            if (phone.isEmpty()) throw err("缺少乘客电话");
            State.Area city = st.area(q.s("cityId", ""));
            if (city == null || city.level != 2) throw err("城市不存在");
            Order o = create(st, 3);
            passenger(st, o, phone, null);
            o.order_voice = st.saveFile(audio, q.fileNames.get("file"));
            o.staticNo = "录音单" + o.order_id;
            o.countyIds = q.s("countyId", "").replace(" ", "");
            o.order_start_proId = city.area_fid;
            o.order_start_cityId = city.area_id;
            o.startCity = q.s("cityName", city.area_name);
            return m("orderId", "" + o.order_id, "pushed", st.dispatch(o, null));
        });

        // ---- 钱包 ----
        s.on("/cash/index", q -> {
            Driver d = q.driver();
            return m("money", money(d.balance), "list", d.ledger);
        });
        s.on("/cash/to", q -> {
            Driver d = q.driver();
            return m("money", money(d.balance), "channel", d.cards.get(d.defaultCard));
        });
        s.on("/card/list", q -> {
            Driver d = q.driver();
            return m("wx", card(d, "wx"), "upacp", card(d, "upacp"), "alipay", card(d, "alipay"));
        });
        s.on("/card/wx", q -> {
            Driver d = q.driver();
            String nick = q.s("nick", ""), openid = q.s("openid", "");
            if (nick.isEmpty() != openid.isEmpty()) throw err("微信授权信息不完整");
            State.Card c = bind(st, d, "wx", nick.isEmpty());
            if (c != null) {
                c.card_wx_nickname = nick;
                c.card_wx_openid = openid;
            }
            return null;
        });
        s.on("/card/upacp", q -> {
            Driver d = q.driver();
            if (!d.verified()) throw err("审核通过后才能绑定银行卡");
            String no = q.s("upacpId", "").replace(" ", "");
            if (!no.matches("\\d{12,19}")) throw err("银行卡号不正确");
            if (q.s("upacpName", "").trim().isEmpty() || q.s("upacpBank", "").isEmpty()) throw err("请填写持卡人和开户银行");
            State.Card c = bind(st, d, "upacp", false);
            c.card_upacp_id = no;
            c.card_upacp_name = q.s("upacpName").trim();
            c.card_upacp_type = q.s("upacpBank");
            return null;
        });
        s.on("/card/alipay", q -> {
            Driver d = q.driver();
            if (q.s("alipayId", "").trim().isEmpty() || q.s("alipayName", "").trim().isEmpty()) throw err("请填写支付宝账号和姓名");
            State.Card c = bind(st, d, "alipay", false);
            c.card_alipay_id = q.s("alipayId").trim();
            c.card_alipay_name = q.s("alipayName").trim();
            return null;
        });
        s.on("/cash/do", q -> withdraw(st, q, "upacp"));
        s.on("/cash/do_wx_paycenter", q -> withdraw(st, q, "wx"));
    }

    // ---- 帮手 ----

    /** 这个司机的订单：找不到 data_no_repeat，别人的 auth */
    private static Order mine(State st, Driver d, Req q) {
        Order o = st.orders.get(q.i("orderId", -1));
        if (o == null || o.deletedBy.contains(d.driver_pin)) throw new Reply("data_no_repeat", "订单不存在");
        if (!d.driver_pin.equals(o.order_driver_pin)) throw new Reply("auth", "不是您的订单");
        return o;
    }

    /** 司机的订单；载客途中的，给一份按到此刻的行程算过费的副本（订单本身不变） */
    private static Order soFar(State st, Driver d, Req q) {
        Order o = mine(st, d, q);
        if (o.order_state != 4) return o;
        Order t = BackendServer.GSON.fromJson(BackendServer.GSON.toJson(o), Order.class);
        t.track = new ArrayList<>(o.track);
        t.track.add(new double[]{d.lat, d.lon});
        st.finishFare(t, d);
        return t;
    }

    private static Reply stateError(Order o) {
        return new Reply("state_error", "订单状态已变化", m("orderState", "" + o.order_state));
    }

    /** 抢到单后须过一段时间（配置 grab_finish_seconds）才能完成 */
    private static Reply finishTime(State st, Order o) {
        int all = st.confInt("grab_finish_seconds");
        long left = all - (System.currentTimeMillis() - o.grabTime) / 1000;
        if (left <= 0) return null;
        // allTimeOver 是规定的总时长（客户端提示“抢单N分钟后方可完成”），lastTimeOver 是还剩的秒数
        return new Reply("order_no_finish_time", "抢单后" + (all + 59) / 60 + "分钟内不能完成订单",
                m("orderState", "" + o.order_state, "timeover", m("allTimeOver", all, "lastTimeOver", left, "showTimeOver", true)));
    }

    private static Object grab(State st, Req q, Order o, boolean voice) {
        Driver d = q.driver();
        if (o == null) throw err("订单不存在");
        if (o.voice() != voice) throw err(voice ? "该订单不是录音单" : "录音单请用录音单抢单");
        if (!d.verified()) return new Reply("order_driver_no_verify", "资料审核通过后才能抢单");
        if (o.order_state != 0) {
            Driver w = o.order_driver_pin == null ? null : st.drivers.get(o.order_driver_pin);
            return new Reply("order_grab_fail", w == null ? "订单已取消" : "订单已被抢", m("succ_driver_name", w == null ? "" : w.driver_name,
                    "succ_driver_carplate", w == null ? "" : w.driver_carplate, "succ_driver_addr", w == null ? "" : o.grabAddr));
        }
        if (o.order_type != 1 && o.order_type != 2 && st.busy(d)) return new Reply("order_grab_fail_have", "您还有未完成的订单");
        if (voice && o.times == 1 && "off".equals(st.conf("grab_voice_one_switch"))) throw err("第一轮推送不能抢单");
        o.order_state = 1;
        o.order_driver_pin = d.driver_pin;
        o.driver_name = d.driver_name;
        o.driver_carplate = d.driver_carplate;
        o.driver_phone = d.driver_phone;
        o.company_name = d.companyName;
        o.grabTime = System.currentTimeMillis();
        o.grabAddr = q.s("addr", "");
        o.isShowPhone = "on";
        double lat = q.d("lat", 0), lon = q.d("lon", 0);
        if (lat != 0 || lon != 0) {
            d.lat = lat;
            d.lon = lon;
        }
        for (String pin : o.notified) {
            Driver other = st.drivers.get(pin);
            if (other == null || other == d) continue;
            st.push(other, m("type", "order_grabed", "order_id", "" + o.order_id, "uuid", java.util.UUID.randomUUID().toString(),
                    "succ_driver_name", d.driver_name, "succ_driver_carplate", d.driver_carplate, "succ_driver_addr", o.grabAddr));
        }
        return new Reply("order_grab_succ", "抢单成功", m("order", o));
    }

    private static void paid(Order o, String payType) {
        o.order_state = 7;
        o.order_pay_type = payType;
        o.order_paydate = "" + System.currentTimeMillis();
        o.isShowPhone = "off";
    }

    /** 录音单现金结算；带优惠券时券额由平台付给司机 */
    private static Object settleVoice(State st, Req q, String cpId) {
        Driver d = q.driver();
        Order o = mine(st, d, q);
        if (!o.voice()) throw err("不是录音单");
        if (!(o.order_state == 1 || o.order_state == 4 || o.order_state == 5)) return stateError(o);
        Reply wait = finishTime(st, o);
        if (wait != null) return wait;
        if (cpId != null) {
            State.Coupon c = coupon(st, o, cpId);
            if (c == null) return new Reply("data_no_repeat", "优惠券不可用");
            c.cp_use_state = "1";
            c.cp_use_orderid = o.order_id;
            c.cp_use_date = State.time(System.currentTimeMillis());
            o.order_money_coupon = c.cp_amount;
            o.couponId = c.cp_id;
            st.credit(d, c.cp_amount, "coupon");
        }
        paid(o, "money");
        return m("order", o);
    }

    private static Reply cancel(State st, Req q, boolean voice) {
        Driver d = q.driver();
        Order o = mine(st, d, q);
        if (o.voice() != voice) throw err(voice ? "不是录音单" : "录音单请按录音单取消");
        if (!o.current()) throw err("订单当前状态不能取消");
        String reason = q.s("content", "").trim();
        if (reason.isEmpty()) throw err("请选择取消原因");
        long today = State.dayStart(System.currentTimeMillis());
        int n = 0;
        for (Order x : st.orders.values()) {
            if (x.order_state == 3 && d.driver_pin.equals(x.order_driver_pin) && Long.parseLong(x.order_canceldate) >= today) n++;
        }
        if (n >= st.confInt("cancel_max")) return new Reply("user_lock", "今日取消次数过多，已暂停取消");
        o.order_state = 3;
        o.order_cancelreason_driver = reason;
        o.order_canceldate = "" + System.currentTimeMillis();
        o.isShowPhone = "off";
        return null;
    }

    private static Object list(State st, Req q, boolean today) {
        Driver d = q.driver();
        int page = Math.max(1, q.i("page", 1));
        long day = State.dayStart(System.currentTimeMillis());
        List<Order> all = new ArrayList<>();
        for (Order o : st.orders.values()) {
            if (d.driver_pin.equals(o.order_driver_pin) && !o.deletedBy.contains(d.driver_pin) && (!today || o.createdate >= day)) all.add(o);
        }
        Collections.reverse(all);
        List<Order> pageList = new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10)));
        Map<String, Object> data = m("list", pageList, "netflag", "net".equals(d.type), "taxiflag", "taxi".equals(d.type));
        return pageList.isEmpty() ? new Reply("no_more", page == 1 ? "暂无订单" : "没有更多订单了", data) : data;
    }

    private static State.Coupon coupon(State st, Order o, String cpId) {
        long now = System.currentTimeMillis();
        for (State.Coupon c : st.coupons) {
            if (("" + c.cp_id).equals(cpId) && c.cp_passenger_pin.equals(o.order_passenger_pin) && c.usable(now)) return c;
        }
        return null;
    }

    /** 乘客可用的券（大额在前）；obj 为已选的券，没选时是最优的那张 */
    private static Object coupons(State st, Order o) {
        long now = System.currentTimeMillis();
        List<State.Coupon> list = new ArrayList<>();
        for (State.Coupon c : st.coupons) if (c.cp_passenger_pin.equals(o.order_passenger_pin) && c.usable(now)) list.add(c);
        list.sort((a, b) -> Double.compare(b.cp_amount, a.cp_amount));
        if (list.isEmpty()) return new Reply("data_no_repeat", "没有可用的优惠券", m("list", list));
        State.Coupon obj = list.get(0);
        for (State.Coupon c : list) if (o.couponId != null && c.cp_id == o.couponId) obj = c;
        return m("list", list, "obj", obj);
    }

    private static String ruleHtml(State st, Req q, boolean charter) {
        State.Area a = st.areaByName(q.s("countyName", ""), 3);
        if (a == null) a = st.areaByName(q.s("cityName", ""), 2);
        if (a == null) throw new Reply("param_error", "暂无该地区的计价规则");
        State.Rule r = st.rule;
        String title = "<h3>" + a.area_name + (charter ? "包车计价规则" : "计价规则") + "</h3>";
        if (charter) {
            return title + "<p>套餐费：" + money(r.charterPerHour) + "元/小时，每小时含" + (int) r.charterKmPerHour + "公里</p>"
                    + "<p>超时费：" + money(r.perOutTime) + "元/分钟</p><p>超里程费：" + money(r.perOutDis) + "元/公里</p>";
        }
        return title + "<p>起步价：" + money(r.base) + "元</p><p>里程费：" + money(r.perKm) + "元/公里</p>"
                + "<p>时长费：" + money(r.perMin) + "元/分钟</p><p>远途费：超过" + (int) r.longFrom + "公里后加收"
                + money(r.perLong) + "元/公里</p><p>夜间费（23:00-05:00）：" + money(r.perNight) + "元/公里</p>";
    }

    private static State.Card card(Driver d, String type) {
        for (State.Card c : d.cards.values()) if (c.card_type.equals(type)) return c;
        return null;
    }

    /** 绑定（换绑）某类账户；remove 为解绑 */
    private static State.Card bind(State st, Driver d, String type, boolean remove) {
        State.Card c = card(d, type);
        if (remove) {
            if (c == null) throw err("未绑定");
            d.cards.remove(c.card_id);
            if (c.card_id.equals(d.defaultCard)) d.defaultCard = d.cards.isEmpty() ? null : d.cards.keySet().iterator().next();
            return null;
        }
        if (c == null) {
            c = new State.Card();
            c.card_id = "" + st.next();
            c.card_type = type;
            c.card_driver_pin = d.driver_pin;
            d.cards.put(c.card_id, c);
        }
        d.defaultCard = c.card_id;
        return c;
    }

    private static Object withdraw(State st, Req q, String type) {
        Driver d = q.driver();
        if (!d.verified()) return new Reply("order_driver_no_verify", "资料审核通过后才能提现");
        double amount = q.d("amount", Double.NaN);
        if (Double.isNaN(amount)) throw err("金额不正确");
        if (amount < 2 || amount > 1000) return new Reply("cash_min_max", "单笔提现2-1000元");
        double sum = 0;
        int today = 0;
        long day = State.dayStart(System.currentTimeMillis());
        for (State.Ledger l : d.ledger) {
            double v = Double.parseDouble(l.merge_amount);
            if ("pay".equals(l.merge_type)) sum += v;
            else if (l.cash_status != 2) sum -= v;
            if ("cash".equals(l.merge_type) && l.merge_date >= day) today++;
        }
        if (Math.abs(sum - d.balance) > 0.005) return new Reply("account_unbalance", "账户金额与流水不符");
        if (amount > d.balance) return new Reply("account_funds_not_sufficient", "余额不足");
        if (today >= st.confInt("cash_times")) return new Reply("account_cash_much", "今日提现次数已达上限");
        State.Card c = d.cards.get(q.s("cardId", ""));
        if (c == null || !c.card_type.equals(type)) return new Reply("fail", "提现账户不存在");
        if (amount > st.fund) return new Reply("balance_not_enough", "平台付款账户余额不足");
        st.fund = State.r2(st.fund - amount);
        State.Ledger l = new State.Ledger();
        l.merge_date = System.currentTimeMillis();
        l.merge_type = "cash";
        l.merge_amount = money(amount);
        l.cash_type = type;
        l.cash_card = type.equals("wx") ? c.card_wx_nickname : c.card_upacp_id;
        l.cash_bank = type.equals("wx") ? "微信" : c.card_upacp_type;
        l.cash_name = type.equals("wx") ? c.card_wx_nickname : c.card_upacp_name;
        // 微信企业付款即时到账；银行卡等银行处理（/standin/cash/settle）
        l.cash_status = type.equals("wx") ? 1 : 0;
        d.ledger.add(0, l);
        d.balance = State.r2(d.balance - amount);
        return type.equals("wx") ? null : new Reply("waiting", "转出申请已提交，等待银行处理");
    }
}

// Stand-in for the app's backend (used in runs and tests), not the real server.
// Accounts (guest, SMS code, password), profile, follows, VIP catalogue and orders (never paid
// here), watch-time task and login reward, wallet/withdraw, red packet, app config and
// telemetry sinks.
package stubserver;

import stubserver.State.*;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;

final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PHONE = "^1[3-9]\\d{9}$";

    private final StubServer srv;
    private final State st;
    private final Views v;

    AccountApi(StubServer srv) {
        this.srv = srv;
        this.st = srv.state;
        this.v = srv.views;
    }

    void register() {
        // ----- sessions -----
        srv.post("user/userAnonymousLogin", this::guestLogin);
        srv.post("user/sendCode", this::sendCode);
        srv.post("user/userPhoneLogin", this::phoneLogin);
        srv.post("user/userLogin", r -> passwordLogin(r.s("account"), r.s("password")));
        // Here both of these endpoints always fail with 107, so accounts come only from guest
        // login, an SMS code or bindPhone.
        srv.post("user/register", r -> { throw new ApiError(107, "请使用手机号和验证码注册"); });
        srv.post("user/quickLogin", r -> { throw new ApiError(107, "一键登录暂不可用，请使用验证码登录"); });
        srv.post("user/bindPhone", this::bindPhone);
        srv.post("user/userUnregister", this::unregister);

        // ----- profile -----
        srv.post("user/getUserInfo", r -> v.userInfo(r.user()));
        srv.post("user/personalInfo", this::personalInfo);
        srv.post("user/headiconList", r -> Json.o("list", st.headIcons.stream().map(v::avatar).toList()));
        srv.post("user/changeHeadicon", this::changeHeadicon);
        srv.post("user/resetPasswd", this::resetPassword);
        srv.post("user/resetPhone", this::resetPhone);
        srv.post("user/getInviteCode", r -> { User u = r.user(); return Json.o("invite_code", u.inviteCode, "promoter_code", u.promoterCode); });
        srv.post("user/enterInviteCode", this::enterInviteCode);

        // ----- follows -----
        srv.post("user/follow", this::follow);
        srv.post("user/followList", r -> followList(r, true));
        srv.post("user/fanList", r -> followList(r, false));

        // ----- VIP and payment -----
        srv.post("user/getVipData", this::vipData);
        srv.post("user/getVipCardList", this::myCards);
        srv.post("payment/wechat/prepay", r -> prepay(r, 1));
        srv.post("payment/alipay/prepay", r -> prepay(r, 2));
        srv.post("payment/wechat/getPayResult", this::payResult);
        srv.post("payment/alipay/getPayResult", this::payResult);
        srv.post("payment/getOrderList", this::orderList);

        // ----- tasks, wallet, red packet -----
        srv.post("watch/watch_video_activity", r -> currentTask(r.user()));
        srv.post("watch/watch_video_activity/claim_task_reward", this::claimTask);
        srv.post("watch/watch_video_activity/claim_login_reward", this::claimLoginReward);
        srv.post("watch/watch_video_activity/withdraw", this::withdraw);
        srv.post("watch/watch_video_activity/withdraw_list", this::withdrawList);
        srv.post("watch/watch_video_activity/exchange_info", this::exchangeInfo);
        srv.post("watch/watch_video_activity/draw_red_packet", this::drawRedPacket);

        // ----- app config -----
        srv.get("home/tab", r -> st.homeTabs);
        srv.post("home/functionSwitch", r -> Json.o("guess_like_switch", st.guessLikeSwitch));
        // Always answers switch 1, whatever the request or the state holds.
        srv.post("home/homeAndroidSwitch", r -> Json.o("switch", 1));
        // With ads on, every slot gets a stand-in code id (the ad SDK stand-in serves any id); with ads off, none.
        srv.post("home/getAdvData", r -> Json.o("adv_app_id", adSlot("app"), "adv_open", adSlot("open"), "adv_banner", adSlot("banner"),
                "adv_home_recommend", adSlot("home"), "adv_recommend_recommend", adSlot("recommend"), "adv_watch_before", adSlot("video"),
                "adv_incentive", adSlot("incentive"), "adv_cha", adSlot("cha"), "cha_android_adv_switch", false,
                "adv_short_video_list", adSlot("short_video_list"), "switch", st.adSwitch));
        srv.post("update/checkVersion", this::checkVersion);
        srv.post("activity/config", r -> st.activityEntry ? Json.o("cover_url", v.base + "/media/activity/red_packet.png",
                "link_url", v.base + "/h5/index.html?type=red_packet") : Json.o("cover_url", null, "link_url", null));
        // Always reports a non-member with access level 0 and no expiry; the caller is looked up,
        // but none of its VIP fields are consulted.
        srv.get("juxing/member/status", r -> { r.user(); return Json.o("is_member", false, "member_type", "none",
                "local_member_type", "none", "access_level", 0, "expire_at", null, "sync_status", "synced",
                "last_sync_at", Views.time(State.now()), "updated_at", Views.time(State.now())); });

        // ----- telemetry sinks: stored in state.telemetry and counted -----
        for (String p : List.of("home/activeApp", "stat/page/start", "stat/page/end", "stat/click/event", "stat/adv/trace",
                "stat/adv/create", "user/userAppUseLog", "user/userWatchLog", "user/collectLog", "user/userActivityClick",
                "user/bind_jiguangid", "juxing/analytics/report"))
            srv.post(p, r -> { record(st, r); return null; });
    }

    // ---------- sessions ----------
    private String issueToken(User u) {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        String t = HexFormat.of().formatHex(b);
        st.tokens.put(t, u.id);
        return t;
    }

    private String anyToken(User u) {
        for (Map.Entry<String, Integer> e : st.tokens.entrySet()) if (e.getValue() == u.id) return e.getKey();
        return issueToken(u);
    }

    private Object guestLogin(Req r) {
        String anon = r.sOpt("anonymous_account");
        if (anon == null) throw new ApiError(101, "anonymous_account 不能为空");
        Integer id = st.guestByAnonymousAccount.get(anon);
        User u = id == null ? null : st.users.get(id);
        boolean isNew = u == null;
        if (isNew) {
            u = st.newUser(true);
            u.anonymousAccount = anon;
            st.guestByAnonymousAccount.put(anon, u.id);
        }
        return v.login(u, anyToken(u), isNew);   // the same guest, and its never-expiring token, every time
    }

    private static String phone(Req r, String key) {
        String p = r.s(key);
        if (!p.matches(PHONE)) throw new ApiError(103, "请输入正确的手机号");
        return p;
    }

    private Object sendCode(Req r) {
        String phone = phone(r, "phone");
        SmsCode c = new SmsCode();
        c.phone = phone;
        c.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        c.sentAt = State.now();
        c.expiresAt = c.sentAt + st.smsCodeTtlSeconds;
        st.smsCodes.put(phone, c);
        st.smsLog.add(c);
        // The code is not sent by SMS here: it is only written to the server log and kept in
        // smsLog.
        StubServer.log("SMS code for " + phone + ": " + c.code);
        return Json.o("phone", phone, "expire_seconds", st.smsCodeTtlSeconds);
    }

    /** True when code matches the latest unused, unexpired code of phone. */
    private boolean codeMatches(String phone, String code) {
        SmsCode c = st.smsCodes.get(phone);
        return c != null && !c.used && code != null && State.now() <= c.expiresAt && c.code.equals(code);
    }

    /** Like codeMatches, and a matching code is used up. */
    private boolean checkCode(String phone, String code) {
        if (!codeMatches(phone, code)) return false;
        st.smsCodes.get(phone).used = true;
        return true;
    }

    private void requireCode(String phone, String code) {
        if (code == null) throw new ApiError(400, "验证码不能为空");
        if (!checkCode(phone, code)) throw new ApiError(102, "验证码错误或已过期");
    }

    /** Phone login = register: a valid SMS code logs in (creating the user), or an existing user's password. */
    private Object phoneLogin(Req r) {
        String phone = phone(r, "phone");
        String code = r.sOpt("code"), passwd = r.sOpt("passwd");
        if (code == null && passwd == null) throw new ApiError(400, "请输入验证码或密码");
        User u = st.userByPhone(phone);
        boolean ok = code != null && checkCode(phone, code);
        if (!ok && passwd != null && u != null && u.passwordHash != null) ok = verify(passwd, u.passwordHash);
        if (!ok) {
            if (code != null) throw new ApiError(102, "验证码错误或已过期");
            throw new ApiError(101, u == null ? "该手机号未注册，请使用验证码登录" : u.passwordHash == null ? "该账号未设置密码，请使用验证码登录" : "密码错误");
        }
        boolean isNew = u == null;
        if (isNew) {
            u = st.newUser(false);
            u.phone = phone;
            u.username = "用户" + phone.substring(7);
            u.promoterCode = r.sOpt("promoter_code");
        }
        return v.login(u, issueToken(u), isNew);
    }

    private Object passwordLogin(String account, String password) {
        User u = st.userByPhone(account);
        if (u == null || u.passwordHash == null || !verify(password, u.passwordHash)) throw new ApiError(101, "账号或密码错误");
        return v.login(u, issueToken(u), false);
    }

    /** Turns the calling guest into a phone user (the phone must be new). */
    private Object bindPhone(Req r) {
        User u = r.user();
        String phone = phone(r, "phone");
        if (!u.guest) throw new ApiError(107, "当前账号已绑定手机号");
        if (st.userByPhone(phone) != null) throw new ApiError(107, "该手机号已注册，请直接登录");
        requireCode(phone, r.sOpt("code"));
        u.guest = false;
        u.phone = phone;
        u.username = "用户" + phone.substring(7);
        u.promoterCode = r.sOpt("promoter_code");
        st.guestByAnonymousAccount.remove(u.anonymousAccount);
        return v.login(u, anyToken(u), true);
    }

    private Object unregister(Req r) {
        User u = r.user();
        st.users.remove(u.id);
        st.tokens.entrySet().removeIf(e -> {
            if (e.getValue() != u.id) return false;
            st.revokedTokens.add(e.getKey());
            return true;
        });
        if (u.anonymousAccount != null) st.guestByAnonymousAccount.remove(u.anonymousAccount);
        st.favourites.remove(u.id);
        st.progress.remove(u.id);
        st.follows.remove(u.id);
        st.follows.values().forEach(s -> s.remove(u.id));
        st.likes.values().forEach(s -> s.remove(u.id));
        st.feedCursor.remove("u" + u.id);
        return "注销成功";
    }

    // ---------- passwords ----------
    static String hash(String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        return HexFormat.of().formatHex(salt) + ":" + HexFormat.of().formatHex(pbkdf2(password, salt));
    }

    static boolean verify(String password, String stored) {
        String[] p = stored.split(":");
        return MessageDigest.isEqual(pbkdf2(password, HexFormat.of().parseHex(p[0])), HexFormat.of().parseHex(p[1]));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10_000, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newPassword(Req r) {
        String p = r.s("newPassword");
        if (p.length() < 6 || p.length() > 32) throw new ApiError(400, "密码长度需为6-32位");
        return p;
    }

    /** {oldPassword,newPassword} for the caller, or {phone,code,newPassword} (no token needed: "forgot password"). */
    private Object resetPassword(Req r) {
        if (r.sOpt("oldPassword") != null) {
            User u = r.phoneUser();
            String np = newPassword(r);
            if (u.passwordHash == null || !verify(r.s("oldPassword"), u.passwordHash)) throw new ApiError(101, "旧密码错误");
            u.passwordHash = hash(np);
            return null;
        }
        String phone = phone(r, "phone");
        String np = newPassword(r);
        User u = st.userByPhone(phone);
        if (u == null) throw new ApiError(104, "该手机号未注册");
        requireCode(phone, r.sOpt("code"));
        u.passwordHash = hash(np);
        return null;
    }

    /** {new_phone,new_phone_code} plus {old_phone,old_phone_code} or {passwd}. */
    private Object resetPhone(Req r) {
        User u = r.phoneUser();
        String np = phone(r, "new_phone");
        if (np.equals(u.phone)) throw new ApiError(107, "新手机号不能与当前手机号相同");
        if (st.userByPhone(np) != null) throw new ApiError(107, "该手机号已被其他账号使用");
        String passwd = r.sOpt("passwd");
        if (passwd != null) {
            if (u.passwordHash == null || !verify(passwd, u.passwordHash)) throw new ApiError(101, "密码错误");
        } else {
            String old = phone(r, "old_phone");
            if (!old.equals(u.phone)) throw new ApiError(107, "旧手机号与当前账号不一致");
            if (!codeMatches(np, r.sOpt("new_phone_code"))) throw new ApiError(102, "新手机验证码错误或已过期");
            requireCode(old, r.sOpt("old_phone_code"));
        }
        requireCode(np, r.sOpt("new_phone_code"));
        u.phone = np;
        return null;
    }

    private Object changeHeadicon(Req r) {
        User u = r.phoneUser();
        String given = r.s("headicon");   // an address from user/headiconList
        String name = st.headIcons.stream().filter(n -> v.avatar(n).equals(given)).findFirst()
                .orElseThrow(() -> new ApiError(400, "头像不存在"));
        u.headicon = name;
        return Json.o("avatar", v.avatar(name));
    }

    private Object enterInviteCode(Req r) {
        User u = r.phoneUser();
        String code = r.s("promoter_code");
        for (User o : st.users.values())
            if (code.equalsIgnoreCase(o.inviteCode) && o.id != u.id) { u.promoterCode = o.inviteCode; return null; }
        throw new ApiError(107, "邀请码无效");
    }

    // ---------- profile and follows ----------
    private Object personalInfo(Req r) {
        if (r.token == null) throw ApiError.forbidden();
        User me = r.userOpt();
        if (me == null) throw new ApiError(105, "用户不存在或已注销");   // the app resets to a guest on 105
        int id = r.i("user_id", 0);
        User t = st.users.get(id > 0 ? id : me.id);
        if (t == null) throw new ApiError(104, "用户不存在");
        int videos = 0;
        for (ShortVideo s : st.shorts.values()) if (s.userId == t.id) videos++;
        return Json.o("user_id", t.id, "avatar", v.avatar(t.headicon), "user_headicon", v.avatar(t.headicon),
                "username", t.username, "follows_count", st.follows.getOrDefault(t.id, new LinkedHashSet<>()).size(),
                "fans_count", st.fansCount(t.id), "is_follow", st.isFollowing(me, t.id), "video_count", videos);
    }

    /** Toggle; follow_count is the target's number of fans afterwards. */
    private Object follow(Req r) {
        User u = r.phoneUser();
        int target = r.i("user_id");
        if (target == u.id) throw new ApiError(107, "不能关注自己");
        if (!st.users.containsKey(target)) throw new ApiError(104, "用户不存在");
        Set<Integer> mine = st.follows.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
        boolean now = !mine.remove(target);
        if (now) mine.add(target);
        return Json.o("is_follow", now, "follow_count", st.fansCount(target));
    }

    private Object followList(Req r, boolean following) {
        User viewer = r.userOpt();
        int uid = r.i("user_id", viewer == null ? 0 : viewer.id);
        List<User> out = new ArrayList<>();
        if (following) {
            for (int id : st.follows.getOrDefault(uid, new LinkedHashSet<>())) if (st.users.containsKey(id)) out.add(st.users.get(id));
        } else {
            for (Map.Entry<Integer, LinkedHashSet<Integer>> e : st.follows.entrySet())
                if (e.getValue().contains(uid) && st.users.containsKey(e.getKey())) out.add(st.users.get(e.getKey()));
        }
        return r.paging(10).of(out, x -> v.followItem(x, viewer));
    }

    // ---------- VIP and orders ----------
    private VipCard card(int id) {
        for (VipCard c : st.vipCards) if (c.cardId == id) return c;
        throw ApiError.notFound("会员卡");
    }

    private Object vipData(Req r) {
        User u = r.user();
        VipCard current = null;
        for (VipCard c : st.vipCards) if (c.vipType == u.vipType) current = c;
        return Json.o("goods_list", Json.map(st.vipCards, v::vipCard), "vip_card", current == null ? null : v.vipCard(current),
                "vip_expire_time", u.vipExpireAt, "vip_type", u.vipType, "vip_id", u.vipId);
    }

    /** Cards of this user's orders whose status a test set to paid/complete. */
    private Object myCards(Req r) {
        User u = r.user();
        List<Object> cards = new ArrayList<>();
        for (Order o : st.ordersOf(u.id)) if (o.status == 2 || o.status == 3) {
            Map<String, Object> c = v.vipCard(card(o.cardId));
            c.put("buy_time", o.payTime == null ? o.createdAt : o.payTime);
            cards.add(c);
        }
        return Json.o("cards", cards);
    }

    /** Creates a waiting order; the payment fields are stub values that no real SDK accepts. */
    private Object prepay(Req r, int payType) {
        User u = r.phoneUser();
        VipCard c = card(r.i("card_id"));
        Order o = new Order();
        o.orderId = String.format("STUB%d%06d", State.now(), st.nextOrderSeq++);
        o.uid = u.id; o.cardId = c.cardId; o.cardName = c.cardName; o.payType = payType; o.total = c.price;
        o.createdAt = State.now();
        st.orders.put(o.orderId, o);
        if (payType == 2) return Json.o("order_id", o.orderId, "order_string", "stub_order=" + o.orderId + "&note=not_a_real_alipay_order");
        byte[] nonce = new byte[8];
        RANDOM.nextBytes(nonce);
        return Json.o("app_id", "stub-wechat-app-id", "nonceStr", HexFormat.of().formatHex(nonce), "order_id", o.orderId,
                "package", "Sign=WXPay", "partnerId", "stub-partner", "prepayId", "stub-prepay-" + o.orderId,
                "sign", "STUB-NOT-A-REAL-SIGNATURE", "timeStamp", Long.toString(State.now()));
    }

    /** Reports the stored status; this server never marks an order paid. */
    private Object payResult(Req r) {
        User u = r.user();
        Order o = st.orders.get(r.s("order_id"));
        if (o == null || o.uid != u.id) throw ApiError.notFound("订单");
        return Json.o("order_id", o.orderId, "status", o.status);
    }

    private Object orderList(Req r) {
        List<Order> mine = st.ordersOf(r.user().id);
        Collections.reverse(mine);
        return r.paging(10).of(mine, v::order);
    }

    // ---------- watch-time task, login reward ----------
    private Map<String, Object> currentTask(User u) {
        String day = State.today();
        if (!day.equals(u.taskDay)) { u.taskDay = day; u.taskIndex = 0; }
        if (u.taskIndex >= st.taskLadder.size()) return Json.o("current_task_reward", 0, "task_time", 0); // all done today
        Task t = st.taskLadder.get(u.taskIndex);
        return Json.o("current_task_reward", t.reward, "task_time", t.seconds);
    }

    private Object claimTask(Req r) {
        User u = r.user();
        currentTask(u);
        if (u.taskIndex >= st.taskLadder.size()) throw new ApiError(301, "今日观看任务已全部完成");
        u.coins += st.taskLadder.get(u.taskIndex).reward;
        u.taskIndex++;
        return currentTask(u);
    }

    private Object claimLoginReward(Req r) {
        User u = r.user();
        if (State.today().equals(u.loginRewardDay)) throw new ApiError(301, "今日已领取登录奖励");
        u.loginRewardDay = State.today();
        u.coins += st.loginReward;
        return Json.o("message", "签到成功，获得" + st.loginReward + "金币", "reward", st.loginReward, "activity_coins", u.coins);
    }

    // ---------- wallet ----------
    private Object withdraw(Req r) {
        User u = r.phoneUser();
        int amount = r.i("amount");
        String account = r.sOpt("alipay_account"), name = r.sOpt("real_name");
        // The request keeps its initial status, because no handler in this class pays it out or
        // gives back the held balance.
        if (amount <= 0) throw new ApiError(501, "提现金额必须大于0");
        if (account == null) throw new ApiError(501, "请输入支付宝账号");
        if (name == null) throw new ApiError(501, "请输入真实姓名");
        if (amount > u.balance) throw new ApiError(501, "提现金额不能超过可提现金额");
        u.balance -= amount;   // held while the request is pending
        Withdrawal w = new Withdrawal();
        w.orderId = String.format("W%d%04d", State.now(), st.withdrawals.size() + 1);
        w.uid = u.id; w.amount = amount; w.alipayAccount = account; w.realName = name; w.createdAt = State.now();
        st.withdrawals.add(w);
        return Json.o("order_id", w.orderId, "status", w.status, "balance", u.balance);
    }

    private Object withdrawList(Req r) {
        User u = r.user();
        List<Withdrawal> mine = new ArrayList<>();
        for (int i = st.withdrawals.size() - 1; i >= 0; i--) if (st.withdrawals.get(i).uid == u.id) mine.add(st.withdrawals.get(i));
        return r.paging(10).of(mine, v::withdrawal);
    }

    // ---------- red packet (used by the red-packet H5 page) ----------
    private Object exchangeInfo(Req r) {
        User u = r.user();
        List<Object> list = new ArrayList<>();
        Set<Integer> participants = new LinkedHashSet<>();
        boolean mine = false;
        for (int i = st.redPackets.size() - 1; i >= 0; i--) {
            RedPacket p = st.redPackets.get(i);
            if (list.size() < 20) list.add(Json.o("amount", p.amount, "user_id", p.userId));
            participants.add(p.userId);
            mine |= p.userId == u.id;
        }
        // The activity times are always null, is_in_activity is always true, and current_winners
        // equals the participant count, because this class runs no draw period or lottery.
        return Json.o("red_packet_count", u.coins / Math.max(1, st.redPacketCost), "red_packet_list", list,
                "participant_user_ids", new ArrayList<>(participants), "start_time", null, "end_time", null,
                "lottery_time", null, "last_period_won", false, "current_participants", participants.size(),
                "current_winners", participants.size(), "has_participated", mine, "is_in_activity", true,
                "is_first_view_result", false, "activity_coins", u.coins, "balance", u.balance,
                "cost_per_draw", st.redPacketCost);
    }

    /** Spends redPacketCost coins for a random 1-50 cent credit to the balance. */
    private Object drawRedPacket(Req r) {
        User u = r.phoneUser();
        if (u.coins < st.redPacketCost) throw new ApiError(301, "金币不足，需要" + st.redPacketCost + "金币");
        u.coins -= st.redPacketCost;
        RedPacket p = new RedPacket();
        p.userId = u.id; p.amount = 1 + RANDOM.nextInt(50); p.at = State.now();
        st.redPackets.add(p);
        u.balance += p.amount;
        return Json.o("amount", p.amount, "balance", u.balance, "activity_coins", u.coins);
    }

    // ---------- config ----------
    /** A stand-in ad slot code id while ads are switched on, null while they are off. */
    private String adSlot(String name) {
        return st.adSwitch != 0 ? "stand-in-" + name : null;
    }

    private Object checkVersion(Req r) {
        VersionInfo vi = st.latestVersion;
        return Json.o("new_version", Json.o("force_update", vi.forceUpdate,
                "package_link", vi.packageLink == null ? v.apk() : vi.packageLink, "version_time", vi.versionTime,
                "version_id", vi.versionId, "version_info", vi.versionName, "update_msg", vi.updateMsg,
                "updateContent", vi.updateContent));
    }

    // ---------- telemetry ----------
    static void record(State st, Req r) {
        // Telemetry is only stored and counted. Apart from the jiguang_id saved below, none of it
        // changes any user.
        User u = r.userOpt();
        TelemetryEvent e = new TelemetryEvent();
        e.path = r.path; e.body = StubServer.GSON.toJson(r.body); e.userId = u == null ? null : u.id; e.at = State.now();
        st.telemetry.add(e);
        st.telemetryCounts.merge(r.path, 1, Integer::sum);
        if (r.path.equals("user/bind_jiguangid") && u != null) u.jiguangId = r.sOpt("jiguang_id");
    }
}

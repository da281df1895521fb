// Stand-in for the app's server data (not available here): see README.
package app.prinenix.cn.www.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in of the app's server data: an in-memory store seeded from server-data.json. Each API
 * call of AppServer lands in call(); reads answer from the store, writes change it. Tests reach it
 * through AppServer.store() to set up a case (member(id), setValue) and to check what a job changed.
 */
public class ServerStore {

    /** An error answer: the code the app tests ("50" candy short, "60" VIP needed, ...). */
    public static class ApiError extends RuntimeException {
        public final String code;

        ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final String WRONG_INPUT = "400", NEEDS_CONTACT = "10", NEEDS_CERT = "20", CANDY_SHORT = "50",
            NEEDS_VIP = "60", NEEDS_GODDESS = "70", BANNED = "80", NOT_CERTIFIED = "90", NOT_LOGGED_IN = "100";

    /** The envelope's msg on success, for the calls whose message the app shows; "ok" for the others. */
    static final Map<String, String> SUCCESS_MESSAGES = Map.of("Member.ApplyRecommend", "申请成功");

    private final JsonObject data, template;
    private final String baseUrl;
    private final Map<String, JsonObject> members = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> follows = new HashSet<>(), friends = new HashSet<>(), applies = new HashSet<>(),
            blacks = new HashSet<>(), unlocks = new HashSet<>(), greeted = new HashSet<>();
    private final Map<String, List<String>> visitors = new HashMap<>();
    private final Map<String, Map<String, Integer>> giftsReceived = new HashMap<>();
    private final List<JsonObject> records = new ArrayList<>(), orders = new ArrayList<>(),
            moments = new ArrayList<>(), videos = new ArrayList<>(), reports = new ArrayList<>();
    private JsonObject lastGift = new JsonObject();
    private int nextId = 1;

    ServerStore(String baseUrl) {
        String text = new BufferedReader(new InputStreamReader(
                ServerStore.class.getResourceAsStream("server-data.json"), StandardCharsets.UTF_8))
                .lines().collect(Collectors.joining("\n"));
        data = new JsonParser().parse(text.replace("{base}", baseUrl)).getAsJsonObject();
        template = data.getAsJsonArray("members").get(0).getAsJsonObject().deepCopy();
        this.baseUrl = baseUrl;
        for (JsonElement m : data.getAsJsonArray("members")) {
            members.put(s(m.getAsJsonObject(), "member_id"), m.getAsJsonObject());
        }
        for (JsonElement r : data.getAsJsonArray("records")) records.add(r.getAsJsonObject());
        for (JsonElement e : data.getAsJsonArray("moments")) {
            Map<String, String> p = new HashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                p.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
            }
            storeMoment(members.get(p.get("member_id")), p);
        }
    }

    /** The code sendCommonTelCode "sends" by text message, and the one login by code takes. */
    public String loginCode() {
        return s(data, "login_code");
    }

    /** The stored member (not a copy), for a test to change or read. */
    public synchronized JsonObject member(String id) {
        return members.get(id);
    }

    public synchronized void setValue(String memberId, String field, String value) {
        members.get(memberId).addProperty(field, value);
    }

    public synchronized String value(String memberId, String field) {
        return s(members.get(memberId), field);
    }

    /** Makes two members friends, as an accepted friend request does. */
    public synchronized void befriend(String a, String b) {
        friends.add(pair(members.get(a), members.get(b)));
    }

    /** The app's settings as getAppSystemInfo answers them (not a copy), for a test to change. */
    public synchronized JsonObject config() {
        return data.getAsJsonObject("config");
    }

    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders);
    }

    /** The stored moments, newest first. */
    public synchronized List<JsonObject> moments() {
        return new ArrayList<>(moments);
    }

    /** The call records, newest first. */
    public synchronized List<JsonObject> videos() {
        return new ArrayList<>(videos);
    }

    /** What members sent in reports and call ratings, oldest first. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /**
     * A member calls the logged-in user: IM#1, or IM#50 for the server's automatic greeting call.
     * A male caller's app records the call first (editVideosRecord type 1), as RoomActivity does.
     */
    public synchronized void callFrom(String memberId, boolean voice, boolean autoGreet) {
        JsonObject m = members.get(memberId), msg = card(m, autoGreet ? "50" : "1");
        msg.addProperty("chat_type", voice ? "2" : "1");
        if (is(m, "sex", "1")) {
            Map<String, String> record = new HashMap<>();
            record.put("type", "1");
            record.put("receiver_id", TIMManager.getInstance().getLoginUser());
            record.put("media_type", voice ? "2" : "1");
            videoEvent(m, record);
        }
        deliverCustom(memberId, msg, "邀请你视频聊天");
    }

    public synchronized boolean friends(String a, String b) {
        return friends.contains(pair(members.get(a), members.get(b)));
    }

    /** A member asks the logged-in user to be friends: the apply is kept and IM#11 brings it, as the app does. */
    public synchronized void friendApplyFrom(String memberId) {
        JsonObject m = members.get(memberId);
        applyFriend(m, members.get(TIMManager.getInstance().getLoginUser()));
        deliverCustom(memberId, card(m, "11"), s(m, "nickname") + "请求加您为好友");
    }

    /** The sender's card that the app's custom IM messages carry. */
    private static JsonObject card(JsonObject m, String type) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        for (String f : new String[]{"member_id", "member_name", "avatar", "chat_fee", "voice_fee", "goddess_level", "is_vip"}) {
            msg.addProperty(f, s(m, f));
        }
        msg.addProperty("nikename", s(m, "nickname"));
        return msg;
    }

    private static void deliverCustom(String memberId, JsonObject msg, String desc) {
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(msg.toString().getBytes(StandardCharsets.UTF_8));
        elem.setDesc(desc);
        message.addElement(elem);
        TIMManager.getInstance().deliver(memberId, message);
    }

    /** A member opens another's page, as the main-page calls do: the owner gets a visitor. */
    public synchronized void visit(String viewerId, String memberId) {
        mainPage(members.get(viewerId), memberId);
    }

    synchronized JsonElement call(String route, Map<String, String> p) {
        switch (route) {
            case "Login.sendCommonTelCode": return sendCode(p);
            case "Login.memberLogin": return login(p);
            case "Login.memberAutoLogin": return self(me(p));
            case "Login.loginOut": tokens.values().remove(me(p).get("member_id").getAsString()); return null;
            case "Login.getFaceCheckData": case "Member.getMemberFaceVerifyInputData": return data.get("face");
            case "Member.getMemberOrcInputData": return data.get("orc");
            case "Login.syncFaceCheckInfo": case "Member.syncMemberCertVarifyInfo":
                throw new ApiError(WRONG_INPUT, "人脸核验未通过");
            case "System.getAppSystemInfo": case "SimplifySystem.getAppSystemInfo": return data.get("config");
            case "System.getAndroidPaymentInfo": return data.get("pay_widget");
            case "PayHelper.addRecord": case "ErrorHanding.recordServerException": case "Chat.uploadChatImg":
            case "Member.reportMember": case "Videos.commentVideos":
                p.put("route", route);
                reports.add(new Gson().toJsonTree(p).getAsJsonObject());
                return null;
            case "Member.editBaseInfo": return editBaseInfo(me(p), p);
            case "Member.getMemberBaseInfo": return self(me(p)).get("base_info");
            case "Member.getMemberInfo": return view(other(p.get("member_id")), me(p));
            case "Member.getMaleMainPage": case "Member.getFemaleMainPage": return mainPage(me(p), p.get("member_id"));
            case "Member.getMemberRealtimeInfo": return realtimeInfo(me(p));
            case "Member.updateMemberOnlineTime": case "Member.setMemberIsLogin":
                me(p).addProperty("is_login", "1");
                me(p).addProperty("login_time", String.valueOf(now()));
                return null;
            case "Member.refreshMemberCity": me(p).addProperty("city", p.get("city")); return null;
            case "Member.getMaleList": return list(me(p), m -> is(m, "sex", "1"), "login_time");
            case "Member.getFemaleNearList": return nearList(me(p), p);
            case "Member.getFemaleRecommendList": return list(me(p), m -> is(m, "sex", "2") && is(m, "is_recommend", "1"), "login_time");
            case "Member.getFemaleAciveList": return list(me(p), m -> is(m, "sex", "2"), "login_time");
            case "Member.getWeekGoddessList": return ranked(me(p), m -> is(m, "sex", "2"), "total_income");
            case "Member.getWeekRichList": return ranked(me(p), m -> is(m, "sex", "1"), "total_price");
            case "Member.searchMember": return search(me(p), p.get("keywords"));
            case "Member.getMyFriends": return list(me(p), m -> friends.contains(pair(me(p), m)), "login_time");
            case "Member.getMemberBlacklist": return blocked(me(p));
            case "Member.getMyRecommendGoddess": return list(me(p), m -> is(m, "recommend_id", s(me(p), "member_id")), null);
            case "Member.getMemberBrowseList": return followList(me(p), "0", p);
            case "Member.getMemberFollowsList": return followList(me(p), s(p, "type"), p);
            case "Member.changeFollowStatus": return follow(me(p), other(p.get("member_id")));
            case "Member.applyFriend": return applyFriend(me(p), other(p.get("member_id")));
            case "Member.dealFriendsApply": return dealApply(me(p), other(p.get("member_id")), p.get("status"));
            case "Member.delFriends": friends.remove(pair(me(p), other(p.get("del_member_id")))); return null;
            case "Member.dealMemberBlacklist": return blacklist(me(p), other(p.get("member_id")), p.get("type"));
            case "Member.editMemberSystemInfo": return editSystemInfo(me(p), p);
            case "Member.editMemberContactInfo": return editContact(me(p), p);
            case "Member.getMemberCertStatus": return status(certStatus(me(p)));
            case "Member.applyMemberCert": return applyCert(me(p), p);
            case "Member.getMemberApplyGoddessStatus": return status(goddessStatus(me(p)));
            case "Member.ApplyGoddess": return applyGoddess(me(p));
            case "Member.ApplyRecommend": return applyRecommend(me(p));
            case "Member.getShareInfo": return data.get("share");
            case "Member.getMemberWallectRecord": return page(me(p), p, r -> is(r, "style", s(p, "style")), records);
            case "Member.getRechargeRecord": return page(me(p), p, r -> true, orders);
            case "Member.withdrawApply": return withdraw(me(p), p);
            case "Member.getMemberRandNickname": return randomOf("nicknames");
            case "Member.textAutoGreet": return autoGreet(me(p));
            case "Member.onekeyGreetGetMemberList": return oneKeyGreet(me(p));
            case "Member.sendMsgFromUnvipMale": return greetUnvip(me(p), p.get("content"));
            case "Member.autoReplayMemberList": return autoReplyList(me(p));
            case "Member.autoReplay": case "Member.autoRepeatMessages": return autoReply(me(p), p);
            case "Member.getMemberContactInfo": return contact(me(p), other(p.get("give_member_id")), p.get("type"));
            case "Recharge.getRechargeList": return data.get("recharge");
            case "Recharge.getVipList": return data.get("vip");
            case "Recharge.addRechargeOrder": return addOrder(me(p), p);
            case "Gifts.getMaleGiftsList": case "Gifts.getFemaleGiftsList": return data.get("gifts");
            case "Gifts.giveGift": return giveGift(me(p), other(p.get("give_member_id")), p.get("gift_id"), p.get("video_id"));
            case "Gifts.getDynamicGift": return lastGift;
            case "Chat.chatPay": return chatPay(me(p), other(p.get("receiver_id")), p);
            case "Chat.addChatRecord": other(p.get("receiver_id")); me(p); return null;
            case "Chat.chatMonitoring": return monitorChat(p);
            case "Videos.checkVideoMemberStatus": return checkCall(me(p), other(p.get("receiver_id")), p.get("media_type"));
            case "Videos.editVideosRecord": return videoEvent(me(p), p);
            case "Videos.refreshReceiverAliveCount": return aliveCount(video(p.get("video_id"), p.get("male_id")));
            case "Videos.getLastVideoInfo": return lastVideo(me(p));
            case "FriendsMessage.getFriendsMessage": return moments(me(p), p);
            case "FriendsMessage.addFriendsMessage": return addMoment(me(p), p);
            case "FriendsMessage.addMessagePraise": return praise(me(p), moment(p.get("message_id")));
            case "FriendsMessage.addFriendsMessageComment": return comment(me(p), moment(p.get("message_id")), p.get("content"));
            case "FriendsMessage.delFriendsMessage": return deleteMoment(me(p), moment(p.get("message_id")));
            default: return NOT_FOUND;
        }
    }

    static final JsonObject NOT_FOUND = new JsonObject();

    // ---- members and login ----

    private JsonElement sendCode(Map<String, String> p) {
        String tel = p.get("");
        if (tel == null || !tel.matches("1\\d{10}")) throw new ApiError(WRONG_INPUT, "手机号码格式不正确");
        codes.put(tel, loginCode());
        return new JsonArray();
    }

    private JsonElement login(Map<String, String> p) {
        JsonObject m;
        String type = p.get("type");
        if ("2".equals(type)) {
            String tel = p.get("");
            if (tel == null || !loginCode().equals(p.get("code")) || !loginCode().equals(codes.get(tel))) {
                throw new ApiError(WRONG_INPUT, "验证码错误");
            }
            m = find(x -> is(x.getAsJsonObject("base_info"), "tel", tel), p, "tel", tel);
        } else if ("1".equals(type)) {
            String unionid = p.get("unionid");
            if (unionid == null || unionid.isEmpty()) throw new ApiError(WRONG_INPUT, "微信登录失败");
            m = find(x -> is(x, "unionid", unionid), p, "unionid", unionid);
            if (p.containsKey("nickname")) m.addProperty("nickname", p.get("nickname"));
        } else {
            String device = s(p, "device_mark");
            m = find(x -> is(x, "device_mark", device), p, "device_mark", device);
        }
        if (is(m, "is_black", "1")) throw new ApiError(BANNED, "账号已被封禁");
        String token = "t" + s(m, "member_id") + "-" + (nextId++);
        tokens.put(token, s(m, "member_id"));
        m.addProperty("token", token);
        m.addProperty("sig", "sig-" + s(m, "member_id"));
        JsonObject answer = self(m);
        m.remove("signIn_data"); // the first-login reward comes with the first login only
        return answer;
    }

    /** The member the predicate finds, or a new one registered with the given key. */
    private JsonObject find(Predicate<JsonObject> match, Map<String, String> p, String key, String value) {
        for (JsonObject m : members.values()) {
            if (match.test(m)) return m;
        }
        String id = String.valueOf(30000 + members.size() + 1);
        JsonObject m = template.deepCopy();
        for (String f : new String[]{"balance", "cash", "total_income", "total_price"}) m.addProperty(f, "0");
        m.addProperty("member_id", id);
        m.addProperty("member_name", "m" + id);
        m.addProperty("nickname", "用户" + id);
        m.addProperty("avatar", baseUrl + "/img/avatar" + id + ".png");
        m.addProperty("sex", "");
        m.addProperty("free_chat_num", "3");
        m.addProperty("recommend_id", s(p, "lock_recommend_id"));
        m.addProperty("recommend_channel_id", s(p, "lock_recommend_channel_id"));
        m.addProperty("recommend_guild_id", s(p, "lock_recommend_guild_id"));
        JsonObject base = m.getAsJsonObject("base_info");
        for (String f : new String[]{"age", "height", "province", "city", "area", "sign", "tel", "wechat", "qq", "audios"}) base.addProperty(f, "");
        base.add("pictures", new JsonArray());
        base.addProperty("nickname", s(m, "nickname"));
        base.addProperty("avatar", s(m, "avatar"));
        if (key.equals("tel")) base.addProperty("tel", value);
        else m.addProperty(key, value);
        JsonObject signIn = new JsonObject();
        signIn.addProperty("give_chat_num", "3");
        signIn.addProperty("give_video_num", "1");
        m.add("signIn_data", signIn);
        members.put(id, m);
        return m;
    }

    private JsonObject me(Map<String, String> p) {
        String id = tokens.get(s(p, "token"));
        if (id == null) throw new ApiError(NOT_LOGGED_IN, "请重新登录");
        return members.get(id);
    }

    private JsonObject other(String id) {
        JsonObject m = id == null ? null : members.get(id);
        if (m == null) throw new ApiError(WRONG_INPUT, "用户不存在");
        return m;
    }

    private JsonObject editBaseInfo(JsonObject me, Map<String, String> p) {
        JsonObject base = me.getAsJsonObject("base_info");
        for (String f : new String[]{"avatar", "nickname"}) {
            if (p.containsKey(f)) {
                me.addProperty(f, p.get(f));
                base.addProperty(f, p.get(f));
            }
        }
        for (String f : new String[]{"age", "height", "province", "city", "area", "audios", "audios_times"}) {
            if (p.containsKey(f)) base.addProperty(f, p.get(f));
        }
        if (p.containsKey("signature")) base.addProperty("sign", p.get("signature"));
        if (p.containsKey("pictures")) base.add("pictures", new JsonParser().parse(p.get("pictures")));
        if (p.containsKey("city")) me.addProperty("city", p.get("city"));
        if (p.containsKey("") && s(me, "sex").isEmpty()) me.addProperty("sex", p.get(""));
        return self(me);
    }

    /** The member as its owner sees it: with token, sig, birth year and today's income. */
    private JsonObject self(JsonObject m) {
        JsonObject v = m.deepCopy();
        Calendar midnight = Calendar.getInstance();
        for (int f : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) midnight.set(f, 0);
        double today = 0;
        for (JsonObject r : records) {
            if (is(r, "member_id", s(m, "member_id")) && is(r, "style", "1") && num(r, "addtime") >= midnight.getTimeInMillis() / 1000) {
                today += num(r, "value");
            }
        }
        v.addProperty("today_money", fmt(today));
        JsonObject base = v.getAsJsonObject("base_info");
        String age = s(base, "age");
        base.addProperty("year", age.matches("\\d+") ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(age)) : "");
        return v;
    }

    /** Another member as the viewer sees it: follow, friend and unlock states; locked contacts masked. */
    private JsonObject view(JsonObject m, JsonObject viewer) {
        JsonObject v = self(m);
        v.remove("token");
        v.remove("sig");
        v.addProperty("is_follow", follows.contains(edge(viewer, m)) ? "1" : "0");
        v.addProperty("is_friend", friends.contains(pair(viewer, m)) ? "1" : "0");
        v.addProperty("member_black", blacks.contains(edge(viewer, m)) ? "1" : "0");
        v.addProperty("is_black", s(v, "member_black"));
        v.addProperty("range", String.format(Locale.ROOT, "%.1fkm", 1 + (Integer.parseInt(s(m, "member_id")) % 40) / 10.0));
        v.addProperty("time_str", "刚刚");
        JsonElement gift = gift(s(data, "contact_gift_id"));
        String[][] contacts = {{"tel", "1"}, {"qq", "2"}, {"wechat", "3"}};
        for (String[] c : contacts) {
            boolean open = m == viewer || unlocks.contains(edge(viewer, m) + ":" + c[1]);
            v.addProperty(c[0] + "_show", open ? "1" : "0");
            v.add(c[0] + "_gift", gift);
            String value = s(v.getAsJsonObject("base_info"), c[0]);
            if (!open && !value.isEmpty()) v.getAsJsonObject("base_info").addProperty(c[0], value.charAt(0) + "****");
        }
        return v;
    }

    private JsonArray list(JsonObject viewer, Predicate<JsonObject> match, String sortDesc) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : members.values()) {
            if (m != viewer && !is(m, "is_black", "1") && !blacks.contains(edge(viewer, m)) && match.test(m)) found.add(m);
        }
        if (sortDesc != null) found.sort(Comparator.comparingDouble((JsonObject m) -> num(m, sortDesc)).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject m : found) out.add(view(m, viewer));
        return out;
    }

    /** The members that me blocked: list() leaves them out of every other list. */
    private JsonArray blocked(JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonObject m : members.values()) {
            if (blacks.contains(edge(me, m))) out.add(view(m, me));
        }
        return out;
    }

    /** The list ranked by a field, numbered; total_price, which the lists show, holds the value ranked by. */
    private JsonArray ranked(JsonObject viewer, Predicate<JsonObject> match, String by) {
        JsonArray list = list(viewer, match, by);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).getAsJsonObject().addProperty("total_price", s(list.get(i).getAsJsonObject(), by));
            list.get(i).getAsJsonObject().addProperty("rank", String.valueOf(i + 1));
            list.get(i).getAsJsonObject().addProperty("rich_rank", String.valueOf(i + 1));
            list.get(i).getAsJsonObject().addProperty("goddess_rank", String.valueOf(i + 1));
        }
        return list;
    }

    private JsonArray nearList(JsonObject me, Map<String, String> p) {
        return list(me, m -> {
            JsonObject b = m.getAsJsonObject("base_info");
            return is(m, "sex", "2") && (!p.containsKey("login_status") || is(m, "is_login", "1"))
                    && within(b, "age", p.get("min_age"), p.get("max_age")) && within(b, "height", p.get("min_height"), p.get("max_height"));
        }, "login_time");
    }

    private boolean within(JsonObject o, String field, String min, String max) {
        double v = num(o, field);
        return (min == null || v >= Double.parseDouble(min)) && (max == null || v <= Double.parseDouble(max));
    }

    private JsonArray search(JsonObject me, String keywords) {
        String k = keywords == null ? "" : keywords.trim();
        if (k.isEmpty()) return new JsonArray();
        return list(me, m -> !is(m, "sex", s(me, "sex")) && (s(m, "nickname").contains(k) || is(m, "member_id", k)), null);
    }

    private JsonObject mainPage(JsonObject me, String id) {
        JsonObject m = other(id);
        if (is(m, "is_black", "1")) throw new ApiError(BANNED, "该用户已被封禁");
        List<String> seen = visitors.computeIfAbsent(id, k -> new ArrayList<>());
        seen.remove(s(me, "member_id"));
        seen.add(0, s(me, "member_id"));
        JsonObject v = view(m, me);
        JsonArray gifts = new JsonArray();
        int count = 0;
        for (Map.Entry<String, Integer> e : giftsReceived.getOrDefault(id, new HashMap<>()).entrySet()) {
            JsonObject g = gift(e.getKey()).deepCopy();
            g.addProperty("total_num", String.valueOf(e.getValue()));
            gifts.add(g);
            count += e.getValue();
        }
        v.add("gift_list", gifts);
        v.addProperty("gift_num", String.valueOf(count));
        return v;
    }

    private JsonObject realtimeInfo(JsonObject me) {
        JsonObject info = new JsonObject();
        info.add("member_info", self(me));
        List<String> seen = visitors.getOrDefault(s(me, "member_id"), new ArrayList<>());
        for (int i = 0; i < Math.min(4, seen.size()); i++) info.add("member_info" + (i + 1), view(members.get(seen.get(i)), me));
        return info;
    }

    /** Type "0" the visitors, "1" who likes me, "2" whom I like, "3" both. */
    private JsonObject followList(JsonObject me, String type, Map<String, String> p) {
        List<JsonObject> found = new ArrayList<>();
        if (type.equals("0")) {
            for (String id : visitors.getOrDefault(s(me, "member_id"), new ArrayList<>())) found.add(members.get(id));
        } else {
            for (JsonObject m : members.values()) {
                boolean likesMe = follows.contains(edge(m, me)), iLike = follows.contains(edge(me, m));
                if (type.equals("1") ? likesMe : type.equals("2") ? iLike : likesMe && iLike) found.add(m);
            }
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject m : found) views.add(view(m, me));
        return page(null, p, x -> true, views);
    }

    private JsonObject follow(JsonObject me, JsonObject m) {
        String e = edge(me, m);
        boolean now = !follows.remove(e);
        if (now) follows.add(e);
        return status(now ? "1" : "0");
    }

    private JsonElement applyFriend(JsonObject me, JsonObject m) {
        if (friends.contains(pair(me, m))) throw new ApiError(WRONG_INPUT, "你们已经是好友了");
        if (is(me, "sex", s(m, "sex"))) throw new ApiError(WRONG_INPUT, "只能添加异性好友");
        applies.add(edge(me, m));
        return null;
    }

    private JsonElement dealApply(JsonObject me, JsonObject applicant, String status) {
        if (!applies.remove(edge(applicant, me))) throw new ApiError(WRONG_INPUT, "好友申请不存在");
        if ("1".equals(status)) friends.add(pair(me, applicant));
        return null;
    }

    private JsonElement blacklist(JsonObject me, JsonObject m, String type) {
        if ("1".equals(type)) blacks.add(edge(me, m));
        else blacks.remove(edge(me, m));
        return null;
    }

    private JsonElement editSystemInfo(JsonObject me, Map<String, String> p) {
        String type = s(p, "type"), value = s(p, "value");
        JsonObject config = me.getAsJsonObject("member_config");
        switch (type) {
            case "1": case "2": case "8":
                if (is(me, "goddess_level", "0")) throw new ApiError(NEEDS_GODDESS, "成为女神后才能设置价格");
                me.addProperty(type.equals("1") ? "chat_fee" : type.equals("2") ? "text_fee" : "voice_fee", value);
                return null;
            case "3": config.addProperty("is_video", value); return null;
            case "4": config.addProperty("is_message", value); return null;
            case "9": config.addProperty("is_voice", value); return null;
            default:
                for (String f : new String[]{"draw_wechat", "draw_alipay_name", "draw_alipay_sn", "draw_bank_name", "draw_bank_username", "draw_bank_sn"}) {
                    if (p.containsKey(f)) config.addProperty(f, p.get(f));
                }
                return null;
        }
    }

    private JsonElement editContact(JsonObject me, Map<String, String> p) {
        JsonObject base = me.getAsJsonObject("base_info");
        String type = s(p, "type"), value = s(p, "value");
        if (type.equals("1")) {
            if (!loginCode().equals(p.get("code")) || !loginCode().equals(codes.get(value))) throw new ApiError(WRONG_INPUT, "验证码错误");
            base.addProperty("tel", value);
        } else if (type.equals("4")) {
            base.addProperty("tel", "");
        } else {
            base.addProperty(type.equals("2") ? "wechat" : "qq", value);
        }
        return null;
    }

    /** "0" none, "1" in review, "2" rejected, "3" certified. */
    private String certStatus(JsonObject me) {
        JsonObject cert = me.getAsJsonObject("cert_info");
        return is(me, "is_cert", "1") ? "3" : is(cert, "status", "0") ? "0" : s(cert, "status");
    }

    /** The application waits in review ("1"); nothing here passes it. */
    private JsonElement applyCert(JsonObject me, Map<String, String> p) {
        JsonObject cert = new JsonObject();
        for (String f : new String[]{"true_name", "id_card", "head_img1", "id_img1", "id_img2"}) cert.addProperty(f, s(p, f));
        cert.addProperty("member_id", s(me, "member_id"));
        cert.addProperty("status", "1");
        cert.addProperty("apply_time", String.valueOf(now()));
        me.add("cert_info", cert);
        return null;
    }

    private String goddessStatus(JsonObject me) {
        return !is(me, "goddess_level", "0") ? "3" : me.has("goddess_status") ? s(me, "goddess_status") : "0";
    }

    private JsonObject applyGoddess(JsonObject me) {
        if (!is(me, "sex", "2")) throw new ApiError(WRONG_INPUT, "仅女性用户可申请");
        if (goddessStatus(me).equals("0") || goddessStatus(me).equals("2")) {
            JsonObject base = me.getAsJsonObject("base_info");
            if (s(base, "tel").isEmpty() && s(base, "wechat").isEmpty() && s(base, "qq").isEmpty()) {
                throw new ApiError(NEEDS_CONTACT, "请先填写联系方式");
            }
            if (certStatus(me).equals("0") || certStatus(me).equals("2")) throw new ApiError(NEEDS_CERT, "请先实名认证");
            me.addProperty("goddess_status", "1");
        }
        return status(goddessStatus(me));
    }

    private JsonArray applyRecommend(JsonObject me) {
        requireVipOrGoddess(me, "申请推荐");
        me.addProperty("is_recommend", "1");
        return new JsonArray();
    }

    /** A man must be VIP and a woman a goddess to do this. */
    private static void requireVipOrGoddess(JsonObject me, String action) {
        if (is(me, "sex", "1") && is(me, "is_vip", "0")) throw new ApiError(NEEDS_VIP, "开通VIP才能" + action);
        if (is(me, "sex", "2") && is(me, "goddess_level", "0")) throw new ApiError(NEEDS_GODDESS, "成为女神才能" + action);
    }

    private JsonObject status(String status) {
        JsonObject s = new JsonObject();
        s.addProperty("status", status);
        s.addProperty("customer_wechat", s(data.getAsJsonObject("config"), "customer_wechat"));
        return s;
    }

    // ---- money ----

    /** Takes candy from the payer; error "50" when the balance is short. */
    private void pay(JsonObject payer, double price, String type, String desc) {
        if (price <= 0) return;
        if (num(payer, "balance") < price) throw new ApiError(CANDY_SHORT, "糖果不足");
        add(payer, "balance", -price);
        add(payer, "total_price", price);
        record(payer, "2", type, "2", "-" + fmt(price), desc);
    }

    /** Gives the receiver its share of a payment as cash income. */
    private void earn(JsonObject receiver, double price, String type, String desc) {
        if (price <= 0) return;
        double income = income(price);
        add(receiver, "cash", income);
        add(receiver, "total_income", income);
        record(receiver, "1", type, "1", "+" + fmt(income), desc);
    }

    /** The receiver's cash for a payment of this much candy. */
    private double income(double price) {
        return price * Double.parseDouble(s(data, "income_rate")) / num(data.getAsJsonObject("config"), "coins_exchange_rate");
    }

    private JsonObject record(JsonObject m, String style, String type, String moneyType, String value, String desc) {
        JsonObject r = new JsonObject();
        r.addProperty("record_id", String.valueOf(nextId++));
        r.addProperty("member_id", s(m, "member_id"));
        r.addProperty("style", style);
        r.addProperty("type", type);
        r.addProperty("money_type", moneyType);
        r.addProperty("value", value);
        r.addProperty("desc", desc);
        r.addProperty("params", "");
        r.addProperty("withdraw_status", "1");
        r.addProperty("addtime", String.valueOf(now()));
        records.add(0, r);
        return r;
    }

    /** Rows of the member (or all rows, when me is null) that match, paged by "page" and "limit". */
    private JsonObject page(JsonObject me, Map<String, String> p, Predicate<JsonObject> match, List<JsonObject> from) {
        int page = Math.max(1, (int) num(p, "page")), limit = p.containsKey("limit") ? (int) num(p, "limit") : 10;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : from) {
            if ((me == null || is(r, "member_id", s(me, "member_id"))) && match.test(r)) rows.add(r);
        }
        JsonArray lists = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) lists.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("is_continue", rows.size() > page * limit ? "1" : "0");
        out.add("lists", lists);
        return out;
    }

    private JsonElement withdraw(JsonObject me, Map<String, String> p) {
        if (!is(me, "is_cert", "1")) throw new ApiError(NOT_CERTIFIED, "请先实名认证");
        double price = num(p, "price");
        if (price <= 0 || price > num(me, "cash")) throw new ApiError(WRONG_INPUT, "可提现金额不足");
        add(me, "cash", -price);
        JsonObject r = record(me, "3", "6", "1", fmt(price), "提现审核中");
        r.addProperty("params", s(p, "type"));
        r.addProperty("withdraw_status", "0");
        return null;
    }

    /** An unpaid order for a recharge or VIP package; nothing here ever marks it paid. */
    private JsonElement addOrder(JsonObject me, Map<String, String> p) {
        JsonObject pack = null;
        for (String list : new String[]{"recharge", "vip"}) {
            for (JsonElement e : data.getAsJsonArray(list)) if (is(e.getAsJsonObject(), "id", s(p, ""))) pack = e.getAsJsonObject();
        }
        if (pack == null) throw new ApiError(WRONG_INPUT, "套餐不存在");
        String orderNo = "NO" + now() + (nextId++), type = s(p, "type");
        JsonObject o = new JsonObject();
        o.addProperty("record_id", orderNo);
        o.addProperty("member_id", s(me, "member_id"));
        o.addProperty("pay_type", type);
        o.addProperty("pay_name", s(pack, "name"));
        o.addProperty("prices", s(pack, "recharge_price"));
        o.addProperty("total_coins", fmt(num(pack, "coins") + num(pack, "add_coins")));
        o.addProperty("total_days", fmt(num(pack, "days") + num(pack, "add_days")));
        o.addProperty("status", "0");
        o.addProperty("addtime", String.valueOf(now()));
        orders.add(0, o);
        if (type.equals("1") || type.equals("2")) return new JsonPrimitive("order_no=" + orderNo + "&total_amount=" + s(pack, "recharge_price"));
        JsonObject redirect = new JsonObject();
        redirect.addProperty("redirect_url", baseUrl + "/files/pay.html?order=" + orderNo);
        return redirect;
    }

    private JsonObject gift(String id) {
        for (JsonElement g : data.getAsJsonArray("gifts")) if (is(g.getAsJsonObject(), "gift_id", id)) return g.getAsJsonObject();
        throw new ApiError(WRONG_INPUT, "礼物不存在");
    }

    private JsonElement giveGift(JsonObject me, JsonObject to, String giftId, String videoId) {
        JsonObject g = gift(giftId);
        pay(me, num(g, "gift_price"), "5", "赠送" + s(g, "gift_name"));
        earn(to, num(g, "gift_price"), "5", "收到" + s(g, "gift_name"));
        giftsReceived.computeIfAbsent(s(to, "member_id"), k -> new LinkedHashMap<>()).merge(giftId, 1, Integer::sum);
        if (videoId != null && !videoId.isEmpty() && findVideo(videoId) != null) add(findVideo(videoId), "gift_price", num(g, "gift_price"));
        lastGift = new JsonObject();
        for (String[] f : new String[][]{{"member_id", "member_id"}, {"member_avatar", "avatar"}, {"member_nickname", "nickname"}}) lastGift.addProperty(f[0], s(me, f[1]));
        for (String[] f : new String[][]{{"receiver_id", "member_id"}, {"receiver_avatar", "avatar"}, {"receiver_nickname", "nickname"}}) lastGift.addProperty(f[0], s(to, f[1]));
        lastGift.addProperty("gift_img", s(g, "gift_img"));
        lastGift.addProperty("num", "1");
        return null;
    }

    /** A contact is unlocked once by giving the contact gift; the answer holds the number. */
    private JsonObject contact(JsonObject me, JsonObject m, String type) {
        String key = edge(me, m) + ":" + type, field = "1".equals(type) ? "tel" : "2".equals(type) ? "qq" : "wechat";
        String value = s(m.getAsJsonObject("base_info"), field);
        if (value.isEmpty()) throw new ApiError(WRONG_INPUT, "对方未填写");
        if (!unlocks.contains(key)) {
            giveGift(me, m, s(data, "contact_gift_id"), "");
            unlocks.add(key);
        }
        JsonObject c = new JsonObject();
        c.addProperty("contact", value);
        return c;
    }

    private JsonElement chatPay(JsonObject me, JsonObject to, Map<String, String> p) {
        if (s(p, "type").equals("2")) {
            pay(me, num(p, "price"), "2", "查看照片");
            earn(to, num(p, "price"), "2", "照片收入");
        } else if (num(me, "free_chat_num") > 0) {
            add(me, "free_chat_num", -1);
        } else {
            pay(me, num(to, "text_fee"), "2", "私信消息");
            earn(to, num(to, "text_fee"), "2", "私信收入");
        }
        return null;
    }

    // ---- calls ----

    private JsonElement checkCall(JsonObject me, JsonObject to, String mediaType) {
        boolean voice = "2".equals(mediaType);
        if (is(to.getAsJsonObject("member_config"), voice ? "is_voice" : "is_video", "0")) throw new ApiError(WRONG_INPUT, "对方已关闭通话");
        JsonObject payer = is(me, "sex", "1") ? me : to;
        JsonObject callee = payer == me ? to : me;
        if (num(payer, "balance") < num(callee, voice ? "voice_fee" : "chat_fee")) throw new ApiError(CANDY_SHORT, "糖果不足");
        return null;
    }

    private JsonObject findVideo(String id) {
        for (JsonObject v : videos) if (is(v, "video_id", id)) return v;
        return null;
    }

    private JsonObject video(String id) {
        return video(id, null);
    }

    /** The call by its id; the female side knows only the caller, so else his latest call. */
    private JsonObject video(String id, String maleId) {
        JsonObject v = findVideo(id);
        for (JsonObject c : videos) if (v == null && is(c, "male_id", maleId)) v = c;
        if (v == null) throw new ApiError(WRONG_INPUT, "通话不存在");
        return v;
    }

    private JsonObject videoEvent(JsonObject me, Map<String, String> p) {
        String type = s(p, "type");
        if (type.equals("1")) {
            JsonObject other = other(p.get("receiver_id")), v = new JsonObject();
            JsonObject male = is(me, "sex", "1") ? me : other, female = male == me ? other : me;
            v.addProperty("video_id", String.valueOf(nextId++));
            v.addProperty("male_id", s(male, "member_id"));
            v.addProperty("female_id", s(female, "member_id"));
            v.addProperty("fee", s(female, "2".equals(p.get("media_type")) ? "voice_fee" : "chat_fee"));
            for (String f : new String[]{"minutes", "total_prices", "video_price", "gift_price", "receiver_alive_count", "member_alive_count"}) v.addProperty(f, "0");
            v.addProperty("comment_tip", "0");
            videos.add(0, v);
            return answer(v);
        }
        JsonObject v = video(p.get("video_id"));
        JsonObject male = members.get(s(v, "male_id")), female = members.get(s(v, "female_id"));
        if (type.equals("3") || type.equals("5")) {
            pay(male, num(v, "fee"), "1", "视频通话");
            earn(female, num(v, "fee"), "1", "视频通话收入");
            add(v, "minutes", 1);
            add(v, "total_prices", num(v, "fee"));
        } else if (type.equals("4")) {
            v.addProperty("hangup_member_id", s(p, "hangup_member_id"));
            v.addProperty("comment_tip", "1");
        }
        return answer(v);
    }

    private JsonObject answer(JsonObject v) {
        JsonObject a = v.deepCopy();
        JsonObject male = members.get(s(v, "male_id"));
        double fee = num(v, "fee"), left = fee > 0 && male != null ? Math.floor(num(male, "balance") / fee) : 0;
        a.addProperty("last_time", fmt(left));
        a.addProperty("is_warn", fee > 0 && left < 2 ? "1" : "0");
        a.addProperty("long_time_str", s(v, "minutes") + "分钟");
        a.addProperty("video_price", fmt(income(num(v, "total_prices"))));
        return a;
    }

    private JsonObject aliveCount(JsonObject v) {
        add(v, "receiver_alive_count", 1);
        return answer(v);
    }

    private JsonObject lastVideo(JsonObject me) {
        for (JsonObject v : videos) {
            if (is(v, "male_id", s(me, "member_id")) || is(v, "female_id", s(me, "member_id"))) return answer(v);
        }
        throw new ApiError(WRONG_INPUT, "没有通话记录");
    }

    // ---- moments ----

    private JsonObject moment(String id) {
        for (JsonObject m : moments) if (is(m, "message_id", id)) return m;
        throw new ApiError(WRONG_INPUT, "动态不存在");
    }

    private JsonObject moments(JsonObject me, Map<String, String> p) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject m : moments) {
            if (!s(p, "style").equals("1") || is(m, "member_id", s(me, "member_id"))) {
                JsonObject v = m.deepCopy();
                v.addProperty("is_praise", m.getAsJsonArray("praised").contains(new JsonPrimitive(s(me, "member_id"))) ? "1" : "0");
                v.remove("praised");
                views.add(v);
            }
        }
        return page(null, p, x -> true, views);
    }

    private JsonElement addMoment(JsonObject me, Map<String, String> p) {
        requireVipOrGoddess(me, "发布动态");
        return storeMoment(me, p);
    }

    /** Keeps the moment, newest first; the seed's moments come in here, past the gate. */
    private JsonElement storeMoment(JsonObject me, Map<String, String> p) {
        JsonObject m = new JsonObject();
        m.addProperty("message_id", String.valueOf(nextId++));
        for (String f : new String[]{"member_id", "nickname", "avatar", "sex"}) m.addProperty(f, s(me, f));
        m.addProperty("age", s(me.getAsJsonObject("base_info"), "age"));
        m.addProperty("content", s(p, "content"));
        m.addProperty("voices", s(p, "voices"));
        m.addProperty("voices_time", s(p, "voices_time"));
        m.add("pictures", p.containsKey("pictures") ? new JsonParser().parse(p.get("pictures")) : new JsonArray());
        m.addProperty("addtime", String.valueOf(now()));
        for (String f : new String[]{"praise_num", "comment_num", "status", "is_delete"}) m.addProperty(f, "0");
        m.add("comment_list", new JsonArray());
        m.add("praised", new JsonArray());
        moments.add(0, m);
        return null;
    }

    private JsonElement praise(JsonObject me, JsonObject m) {
        JsonPrimitive id = new JsonPrimitive(s(me, "member_id"));
        boolean liked = m.getAsJsonArray("praised").remove(id);
        if (!liked) m.getAsJsonArray("praised").add(id);
        add(m, "praise_num", liked ? -1 : 1);
        return null;
    }

    private JsonElement comment(JsonObject me, JsonObject m, String content) {
        if (content == null || content.trim().isEmpty()) throw new ApiError(WRONG_INPUT, "评论内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", String.valueOf(nextId++));
        c.addProperty("message_id", s(m, "message_id"));
        for (String f : new String[]{"member_id", "nickname", "avatar", "sex"}) c.addProperty(f, s(me, f));
        c.addProperty("content", content);
        c.addProperty("addtime", String.valueOf(now()));
        c.addProperty("status", "0");
        c.addProperty("is_delete", "0");
        JsonArray comments = new JsonArray();
        comments.add(c);
        comments.addAll(m.getAsJsonArray("comment_list"));
        m.add("comment_list", comments);
        add(m, "comment_num", 1);
        return null;
    }

    private JsonElement deleteMoment(JsonObject me, JsonObject m) {
        if (!is(m, "member_id", s(me, "member_id"))) throw new ApiError(WRONG_INPUT, "只能删除自己的动态");
        moments.remove(m);
        return null;
    }

    // ---- messages the server sends ----

    private void sendText(JsonObject from, String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        TIMManager.getInstance().deliver(s(from, "member_id"), message);
    }

    private JsonElement randomOf(String list) {
        JsonArray a = data.getAsJsonArray(list);
        return a.get((int) (Math.random() * a.size()));
    }

    /** One woman who has not greeted this non-VIP man yet sends him a greeting. */
    private JsonElement autoGreet(JsonObject me) {
        if (!is(me, "sex", "1") || !is(me, "is_vip", "0")) return null;
        for (JsonObject m : members.values()) {
            if (is(m, "sex", "2") && !is(m, "is_black", "1") && greeted.add(edge(m, me))) {
                sendText(m, randomOf("greetings").getAsString());
                break;
            }
        }
        return null;
    }

    private JsonElement oneKeyGreet(JsonObject me) {
        for (JsonObject m : members.values()) {
            if (is(m, "sex", "2") && is(m, "is_login", "1")) greeted.add(edge(me, m));
        }
        return null;
    }

    private JsonArray greetUnvip(JsonObject me, String content) {
        if (content == null || content.trim().isEmpty()) throw new ApiError(WRONG_INPUT, "打招呼内容不能为空");
        JsonArray males = list(me, m -> is(m, "sex", "1") && is(m, "is_vip", "0"), null);
        for (JsonElement m : males) greeted.add(edge(me, m.getAsJsonObject()));
        JsonObject greet = new JsonObject();
        greet.add("member_list", males);
        greet.addProperty("content", content);
        JsonArray out = new JsonArray();
        out.add(greet);
        return out;
    }

    private JsonArray autoReplyList(JsonObject me) {
        JsonArray out = new JsonArray();
        for (JsonObject m : members.values()) {
            if (is(me, "sex", "1") && is(m, "sex", "2") && !is(m, "is_black", "1")) {
                out.add(autoReplyBean(m, 0, String.valueOf(10 + out.size() * 10)));
            }
        }
        return out;
    }

    private JsonObject autoReplyBean(JsonObject from, int number, String wait) {
        JsonObject b = new JsonObject();
        b.addProperty("member_id", s(from, "member_id"));
        b.addProperty("number", String.valueOf(number));
        b.addProperty("wait_time", wait);
        b.addProperty("is_ending", number + 1 >= data.getAsJsonArray("auto_replies").size() ? "1" : "0");
        b.addProperty("message_id", String.valueOf(nextId++));
        return b;
    }

    /** The woman sends reply number n of the script; the answer names the next one and when. */
    private JsonObject autoReply(JsonObject me, Map<String, String> p) {
        JsonObject from = other(p.get("from_member_id"));
        JsonArray script = data.getAsJsonArray("auto_replies");
        int n = Math.min((int) num(p, "number"), script.size() - 1);
        sendText(from, script.get(n).getAsString());
        return autoReplyBean(from, n + 1, "20");
    }

    /** type "2": the man wrote to a woman; she answers with the first line of the auto-reply script. */
    private JsonElement monitorChat(Map<String, String> p) {
        JsonObject female = other(p.get("female_id")), male = other(p.get("male_id"));
        if ("2".equals(p.get("type")) && is(data.getAsJsonObject("config"), "auto_message_switch", "1")
                && greeted.add("reply:" + edge(female, male))) {
            sendText(female, data.getAsJsonArray("auto_replies").get(0).getAsString());
        }
        return null;
    }

    // ---- small helpers ----

    private static String edge(JsonObject from, JsonObject to) {
        return s(from, "member_id") + ">" + s(to, "member_id");
    }

    private static String pair(JsonObject a, JsonObject b) {
        String x = s(a, "member_id"), y = s(b, "member_id");
        return x.compareTo(y) < 0 ? x + "&" + y : y + "&" + x;
    }

    static String s(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String s(Map<String, String> p, String key) {
        return p.containsKey(key) && p.get(key) != null ? p.get(key) : "";
    }

    private static boolean is(JsonObject o, String field, String value) {
        return s(o, field).equals(value) || (value.equals("0") && s(o, field).isEmpty());
    }

    private static double num(JsonObject o, String field) {
        try {
            return Double.parseDouble(s(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double num(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(s(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void add(JsonObject o, String field, double delta) {
        o.addProperty(field, fmt(num(o, field) + delta));
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}

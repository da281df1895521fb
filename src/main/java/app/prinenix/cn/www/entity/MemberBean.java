/*
 * Holds one member's profile as serializable string fields with getters and setters, plus nested
 * objects for base info, member config, cert info, guild, gifts and sign-in data, and lists of
 * member ids. Most getters return the stored value unchanged. A few convert or fill in: getIs_vip
 * parses its string to an int, getBase_info and getMember_config create and keep an empty object
 * on first use, and getGuild_info hands back a throwaway empty Guild. isAllowVideo compares this
 * member with another through isFreeTime and the two sex strings, and shows a toast when the sex
 * check fails.
 */
package app.prinenix.cn.www.entity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Default Java serialization writes every non-transient field, including the nested GiftBean,
 * MBaseInfo, MemberConfig, MCertInfo, Guild, FirstLoginBean and list objects when they are
 * non-null, so those objects must be serializable too. No serialVersionUID is declared, so the JVM
 * derives one from the class shape; adding or removing a field changes it and stops older
 * serialized copies from being read back.
 */
public class MemberBean implements Serializable {
    /**
     * Every String field in this block starts as the empty string, so its getter returns "" rather
     * than null until a setter stores something else. A setter can still store null, because none
     * of the setters check their argument.
     */
    private String member_id = "";
    private String member_name = "";
    private String nickname = "";
    private String openid = "";
    private String avatar = "";
    private String background = "";
    private String wx_sex = "";
    private String sex = "";
    private String bindtel = "";
    private String recommend_id = "";
    private String recommend_channel_id = "";
    /**
     * The amount fields balance, cash and total_income are stored as strings and never parsed
     * here. A caller doing arithmetic must convert them itself and must allow for the "" default.
     */
    private String balance = "";
    private String cash = "";
    private String total_income = "";
    private String score = "";
    private String is_black = "";
    private String black_endtime = "";
    private String is_cert = "";
    private String is_vip = "";
    private String vip_endtime = "";
    private String is_recommend = "";
    private String recommend_endtime = "";
    private String goddess_level = "";
    private String goddess_endtime = "";
    private String device = "";
    private String info_percent = "";
    private String is_pictures = "";
    private String is_videos = "";
    private String connect_percent = "";
    private String chat_fee = "";
    private String text_fee = "";
    private String voice_fee = "";
    private String register_type = "";
    private String addtime = "";
    private String is_login = "";
    private String login_time = "";
    private String is_call = "";
    private String is_delete = "";
    private String token = "";
    private String sig = "";

    /**
     * This second block of strings also defaults to "", so the same rule holds: an unset value
     * reads as an empty string, not null.
     */
    private String time_str = "";
    private String today_money = "";
    private String system_video_limit = "";
    private String system_message_limit = "";
    private String system_dynamic_limit = "";
    private String is_greet = "";
    private String range = "";
    private String rank = "";
    private String total_price = "";
    private String is_friend = "";
    private String is_follow = "";
    private String goddess_rank = "";
    private String gift_num = "";//礼物数量
    /**
     * Unlike the strings, the three GiftBean fields have no initializer. They stay null until set,
     * so getWechat_gift, getQq_gift and getTel_gift can return null.
     */
    private GiftBean wechat_gift;//索要微信的礼物
    private GiftBean qq_gift;//索要qq
    private String tel_show = "";//是否显示电话
    private GiftBean tel_gift;//索要电话的礼物
    private String qq_show = "";//是否显示qq
    private String wechat_show = "";//是否显示微信
    private String member_black = "";//是否黑名单
    private String rich_rank = "";//收入排名
    private String recommend_guild_id = "";//推荐公会id
    private String rand_nickname = "";//随机昵称
    private String free_chat_num = "";//免费聊天次数
    private String city = "";//城市
    //公会信息
    private Guild guild_info;

    /**
     * Returns false without a message when target.isFreeTime() is false. Next it returns false and
     * shows a short toast saying chat is only with the opposite sex when both sex strings are
     * equal. Otherwise it returns true. Example: this sex "1" and target sex "2" give true, while
     * both "1" give the toast and false. Two unset members both hold "", so they also count as
     * equal and are rejected. A null target throws NullPointerException on the first line.
     */
    public boolean isAllowVideo(MemberBean target) {
        if (!target.isFreeTime()) {
            return false;
        }
        // equals is called on this member's sex, so this throws only if setSex(null) was called on
        // this member. A null target sex just compares unequal and lets the pair through. The
        // comparison is exact, so "1" and " 1" count as different.
        if (getSex().equals(target.getSex())) {
            ToastUtils.showShort("只能找异性聊天噢！");
            return false;
        }
        return true;
    }

    /**
     * Returns true unconditionally and reads no field, so the first check in isAllowVideo never
     * rejects a target.
     */
    public boolean isFreeTime() {
        return true;
    }


    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackground() {
        return background;
    }

    public void setWx_sex(String wx_sex) {
        this.wx_sex = wx_sex;
    }

    public String getWx_sex() {
        return wx_sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * The value is returned raw. isAllowVideo relies on it for its exact string comparison between
     * two members.
     */
    public String getSex() {
        return sex;
    }

    public void setBindtel(String bindtel) {
        this.bindtel = bindtel;
    }

    public String getBindtel() {
        return bindtel;
    }

    public void setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
    }

    public String getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_channel_id(String recommend_channel_id) {
        this.recommend_channel_id = recommend_channel_id;
    }

    public String getRecommend_channel_id() {
        return recommend_channel_id;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCash() {
        return cash;
    }

    public void setTotal_income(String total_income) {
        this.total_income = total_income;
    }

    public String getTotal_income() {
        return total_income;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScore() {
        return score;
    }

    public void setIs_black(String is_black) {
        this.is_black = is_black;
    }

    public String getIs_black() {
        return is_black;
    }


    /**
     * Null until setBase_info is called or getBase_info runs for the first time.
     */
    private MBaseInfo base_info;

    public void setIs_cert(String is_cert) {
        this.is_cert = is_cert;
    }

    public String getIs_cert() {
        return is_cert;
    }

    /**
     * Stores the raw string without checking it. A value that is not a number only fails later,
     * when getIs_vip parses it.
     */
    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * Converts the stored string to an int. A null or empty value yields 0 and skips parsing, so
     * an unset member reads as 0.
     */
    public int getIs_vip() {
        if (StringUtils.isEmpty(is_vip)) {
            return 0;
        }
        // "1" returns 1. A non-numeric or padded string such as "yes" or " 1" throws
        // NumberFormatException instead of falling back to 0.
        return Integer.valueOf(is_vip);
    }

    public void setVip_endtime(String vip_endtime) {
        this.vip_endtime = vip_endtime;
    }

    public String getVip_endtime() {
        return vip_endtime;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setRecommend_endtime(String recommend_endtime) {
        this.recommend_endtime = recommend_endtime;
    }

    public String getRecommend_endtime() {
        return recommend_endtime;
    }

    public void setGoddess_level(String goddess_level) {
        this.goddess_level = goddess_level;
    }

    public String getGoddess_level() {
        return goddess_level;
    }

    public void setGoddess_endtime(String goddess_endtime) {
        this.goddess_endtime = goddess_endtime;
    }

    public String getGoddess_endtime() {
        return goddess_endtime;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDevice() {
        return device;
    }

    public void setInfo_percent(String info_percent) {
        this.info_percent = info_percent;
    }

    public String getInfo_percent() {
        return info_percent;
    }

    public void setIs_pictures(String is_pictures) {
        this.is_pictures = is_pictures;
    }

    public String getIs_pictures() {
        return is_pictures;
    }

    public void setIs_videos(String is_videos) {
        this.is_videos = is_videos;
    }

    public String getIs_videos() {
        return is_videos;
    }

    public void setConnect_percent(String connect_percent) {
        this.connect_percent = connect_percent;
    }

    public String getConnect_percent() {
        return connect_percent;
    }

    public void setChat_fee(String chat_fee) {
        this.chat_fee = chat_fee;
    }

    public String getChat_fee() {
        return chat_fee;
    }

    public void setText_fee(String text_fee) {
        this.text_fee = text_fee;
    }

    public String getText_fee() {
        return text_fee;
    }

    public void setRegister_type(String register_type) {
        this.register_type = register_type;
    }

    public String getRegister_type() {
        return register_type;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public String getIs_login() {
        return is_login;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }

    public String getLogin_time() {
        return login_time;
    }

    public void setIs_call(String is_call) {
        this.is_call = is_call;
    }

    public String getIs_call() {
        return is_call;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setBase_info(MBaseInfo base_info) {
        this.base_info = base_info;
    }

    public MBaseInfo getBase_info() {
        // Creates an empty MBaseInfo and stores it on first access, so this getter never returns
        // null and later calls return the same instance. Changes a caller makes to the returned
        // object are kept. After setBase_info(null), the next call creates a new empty one.
        if (base_info == null) {
            base_info = new MBaseInfo();
        }
        return base_info;
    }

    private MemberConfig member_config;

    public void setMember_config(MemberConfig member_config) {
        this.member_config = member_config;
    }

    public MemberConfig getMember_config() {
        // Creates and keeps an empty MemberConfig in the same way as getBase_info. On that fresh
        // config every string is "", and getIs_voice reports "0".
        if (member_config == null) {
            member_config = new MemberConfig();
        }
        return member_config;
    }

    private MCertInfo cert_info;

    public void setCert_info(MCertInfo cert_info) {
        this.cert_info = cert_info;
    }

    /**
     * Has no fallback, unlike getBase_info, so this returns null until setCert_info is called.
     */
    public MCertInfo getCert_info() {
        return cert_info;
    }

    /**
     * The three id lists start null. The getters return the stored list itself, so a caller that
     * adds or removes entries changes this bean's state directly.
     */
    private List<String> tel_show_members;
    private List<String> qq_show_members;
    private List<String> wechat_show_members;

    public void setTel_show_members(List<String> tel_show_members) {
        this.tel_show_members = tel_show_members;
    }

    public List<String> getTel_show_members() {
        return tel_show_members;
    }

    public void setQq_show_members(List<String> qq_show_members) {
        this.qq_show_members = qq_show_members;
    }

    public List<String> getQq_show_members() {
        return qq_show_members;
    }

    public void setWechat_show_members(List<String> wechat_show_members) {
        this.wechat_show_members = wechat_show_members;
    }

    public List<String> getWechat_show_members() {
        return wechat_show_members;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public String getSig() {
        return sig;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    public String getToday_money() {
        return today_money;
    }

    public void setToday_money(String today_money) {
        this.today_money = today_money;
    }

    public String getSystem_video_limit() {
        return system_video_limit;
    }

    public void setSystem_video_limit(String system_video_limit) {
        this.system_video_limit = system_video_limit;
    }

    public String getSystem_message_limit() {
        return system_message_limit;
    }

    public void setSystem_message_limit(String system_message_limit) {
        this.system_message_limit = system_message_limit;
    }

    public String getSystem_dynamic_limit() {
        return system_dynamic_limit;
    }

    public void setSystem_dynamic_limit(String system_dynamic_limit) {
        this.system_dynamic_limit = system_dynamic_limit;
    }

    public String getBlack_endtime() {
        return black_endtime;
    }

    public void setBlack_endtime(String black_endtime) {
        this.black_endtime = black_endtime;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getGoddess_rank() {
        return goddess_rank;
    }

    public void setGoddess_rank(String goddess_rank) {
        this.goddess_rank = goddess_rank;
    }

    /**
     * Null until setGift_list is called. The getter returns the same ArrayList reference it holds.
     */
    private ArrayList<GiftBean> gift_list;//礼物列表

    public ArrayList<GiftBean> getGift_list() {
        return gift_list;
    }

    public void setGift_list(ArrayList<GiftBean> gift_list) {
        this.gift_list = gift_list;
    }

    public String getGift_num() {
        return gift_num;
    }

    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }

    public GiftBean getWechat_gift() {
        return wechat_gift;
    }

    public void setWechat_gift(GiftBean wechat_gift) {
        this.wechat_gift = wechat_gift;
    }

    public GiftBean getQq_gift() {
        return qq_gift;
    }

    public void setQq_gift(GiftBean qq_gift) {
        this.qq_gift = qq_gift;
    }

    public String getTel_show() {
        return tel_show;
    }

    public void setTel_show(String tel_show) {
        this.tel_show = tel_show;
    }

    public GiftBean getTel_gift() {
        return tel_gift;
    }

    public void setTel_gift(GiftBean tel_gift) {
        this.tel_gift = tel_gift;
    }

    public String getQq_show() {
        return qq_show;
    }

    public void setQq_show(String qq_show) {
        this.qq_show = qq_show;
    }

    public String getWechat_show() {
        return wechat_show;
    }

    public void setWechat_show(String wechat_show) {
        this.wechat_show = wechat_show;
    }

    public String getMember_black() {
        return member_black;
    }

    public void setMember_black(String member_black) {
        this.member_black = member_black;
    }

    public String getRich_rank() {
        return rich_rank;
    }

    public void setRich_rank(String rich_rank) {
        this.rich_rank = rich_rank;
    }

    public String getRecommend_guild_id() {
        return recommend_guild_id;
    }

    public void setRecommend_guild_id(String recommend_guild_id) {
        this.recommend_guild_id = recommend_guild_id;
    }

    public Guild getGuild_info() {
        // When no guild is set, this returns a new Guild on every call and does not store it.
        // Edits to that object are lost, and two calls give different instances. To attach a
        // guild, call setGuild_info.
        if (guild_info == null) {
            return new Guild();
        }
        return guild_info;
    }

    public void setGuild_info(Guild guild_info) {
        this.guild_info = guild_info;
    }

    public String getVoice_fee() {
        return voice_fee;
    }

    public void setVoice_fee(String voice_fee) {
        this.voice_fee = voice_fee;
    }

    public String getRand_nickname() {
        return rand_nickname;
    }

    public void setRand_nickname(String rand_nickname) {
        this.rand_nickname = rand_nickname;
    }

    public String getFree_chat_num() {
        return free_chat_num;
    }

    public void setFree_chat_num(String free_chat_num) {
        this.free_chat_num = free_chat_num;
    }

    public String getIs_greet() {
        return is_greet;
    }

    public void setIs_greet(String is_greet) {
        this.is_greet = is_greet;
    }


    /**
     * Null until setSignIn_data is called, and the getter adds no default.
     */
    private FirstLoginBean signIn_data;//登录数据

    public FirstLoginBean getSignIn_data() {
        return signIn_data;
    }

    public void setSignIn_data(FirstLoginBean signIn_data) {
        this.signIn_data = signIn_data;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

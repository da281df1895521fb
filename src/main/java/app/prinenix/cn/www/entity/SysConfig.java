/*
 * Holds a flat set of platform settings as strings: fees and their parameters, withdrawal limits
 * per channel, payment switches, version and update fields, banner lists, referral percentages,
 * customer contact fields, auto-reply settings and a nested TipsBean. Most accessors read or write
 * a field directly. A few getters substitute defaults when the stored value is missing: withdrawal
 * minimums fall back to "0" and maximums to "999999999"; prompt_list, great_malelist and
 * auto_replay_times_arr are created on first read and kept; auto_message_switch falls back to "1".
 * No accessor calls another, so they can be used in any order.
 */
package app.prinenix.cn.www.entity;

import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every value, including counts, prices and switches, is held as a String, and no setter checks or
 * converts its argument. Numeric or on/off use therefore needs parsing by the caller. An empty
 * string will not parse as a number, so empty values need a check first.
 */
public class SysConfig {
    private String chat_fee;
    private String chat_fee_params;  // 金币/分钟
    private String voice_fee;
    private String voice_fee_params;  // 金币/分钟
    private String text_fee;  // 基础文字发送价格
    private String text_fee_params;  // 金币/条
    private String coins_exchange_rate;  // 1元等于金币数
    private String system_coins_name;  // 平台金币名称
    /**
     * The six draw_* limits keep exactly what was set. Substitution happens only in their getters:
     * "0" replaces a null or empty minimum, and "999999999" replaces a null or empty maximum.
     */
    private String draw_wechat_min_money;//微信提现金额最小
    private String draw_wechat_max_money;//微信提现金额最大
    private String draw_alipay_min_money;//支付宝提现金额最小
    private String draw_alipay_max_money;//支付宝提现金额最大
    private String draw_bank_min_money;//银行卡提现金额最小
    private String draw_bank_max_money;//银行卡提现金额最大
    private String customer_wechat;
    private String version;  // 当前平台APP版本
    /**
     * The unvip_ text, video and comment values start as "0" at construction. Their getters return
     * the field unchanged, so a later set of null or "" is passed straight to callers.
     */
    private String unvip_text = "0";
    private String unvip_video = "0";
    private String unvip_comment = "0";
    /**
     * Payment switches start as "0". Their getters have no fallback, unlike the withdrawal limits.
     */
    private String alipay_switch = "0";
    private String wxpay_switch2 = "0";
    private String bankpay_switch = "0";
    private String version_desc;
    private String version_download_url;
    private String printscreen_time;
    private String payment_fee;
    /**
     * Starts as null and has no getter fallback, so callers reading it before it is set get null.
     * The same holds for version_force_update_min_version.
     */
    private String version_force_update_switch;
    private String version_force_update_min_version;
    /**
     * The four banner lists are null until set. Each setter stores the caller's list object
     * itself, so later changes to that list show through the getter.
     */
    private List<Banner> banner1;
    private List<Banner> banner2;
    private List<Banner> banner3;
    private List<Banner> banner4;
    private String customer_qq;
    //充值提成赠送比例%
    private String recomment_recharge_percent;
    //女性注册次数，赠送推荐金币
    private String recomment_female_register_pv;
    //充值vip，按百分比赠送推荐金币
    private String recomment_vip_percent;
    //提现成功:赠送金币等于提现额度*百分比
    private String recomment_draw_percent;
    /**
     * Unlike unvip_text and its siblings, this field has no initializer, so it stays null until
     * set.
     */
    private String unvip_chat_num2;
    /**
     * Filled lazily by getPrompt_list when null, so that getter never hands back null.
     */
    private TipsBean prompt_list;

    public void setChat_fee(String chat_fee) {
        this.chat_fee = chat_fee;
    }

    public String getChat_fee() {
        return this.chat_fee;
    }

    public void setChat_fee_params(String chat_fee_params) {
        this.chat_fee_params = chat_fee_params;
    }

    public String getChat_fee_params() {
        return this.chat_fee_params;
    }

    public void setText_fee(String text_fee) {
        this.text_fee = text_fee;
    }

    public String getText_fee() {
        return this.text_fee;
    }

    public void setText_fee_params(String text_fee_params) {
        this.text_fee_params = text_fee_params;
    }

    public String getText_fee_params() {
        return this.text_fee_params;
    }

    public void setCoins_exchange_rate(String coins_exchange_rate) {
        this.coins_exchange_rate = coins_exchange_rate;
    }

    public String getCoins_exchange_rate() {
        return this.coins_exchange_rate;
    }

    public void setSystem_coins_name(String system_coins_name) {
        this.system_coins_name = system_coins_name;
    }

    public String getSystem_coins_name() {
        return this.system_coins_name;
    }


    public void setDraw_wechat_min_money(String draw_wechat_min_money){
        this.draw_wechat_min_money = draw_wechat_min_money;
    }

    /**
     * Returns "0" whenever StringUtils.isEmpty reports true for the stored value, so callers always get a lower
     * bound. The field itself is not changed.
     */
    public String getDraw_wechat_min_money(){
        // StringUtils.isEmpty is true only for null and zero-length strings. A value of " " is
        // therefore returned as is, not replaced by "0".
        if(StringUtils.isEmpty(draw_wechat_min_money)){
            return "0";
        }
        return this.draw_wechat_min_money;
    }

    public void setDraw_wechat_max_money(String draw_wechat_max_money){
        this.draw_wechat_max_money = draw_wechat_max_money;
    }

    /**
     * A null or empty maximum becomes "999999999". For example, with neither wechat limit set, the
     * getters give the range "0" to "999999999"; with the maximum set to "500", they give "0" to
     * "500".
     */
    public String getDraw_wechat_max_money(){
        if(StringUtils.isEmpty(draw_wechat_max_money)){
            return "999999999";
        }
        return this.draw_wechat_max_money;
    }

    public void setDraw_alipay_min_money(String draw_alipay_min_money){
        this.draw_alipay_min_money = draw_alipay_min_money;
    }

    /**
     * Same rule as the wechat minimum: "0" for null or empty, otherwise the stored text.
     */
    public String getDraw_alipay_min_money(){
        if(StringUtils.isEmpty(draw_alipay_min_money)){
            return "0";
        }
        return this.draw_alipay_min_money;
    }

    public void setDraw_alipay_max_money(String draw_alipay_max_money){
        this.draw_alipay_max_money = draw_alipay_max_money;
    }

    /**
     * Same rule as the wechat maximum: "999999999" for null or empty.
     */
    public String getDraw_alipay_max_money(){
        if(StringUtils.isEmpty(draw_alipay_max_money)){
            return "999999999";
        }
        return this.draw_alipay_max_money;
    }

      public void setDraw_bank_min_money(String draw_bank_min_money){
        this.draw_bank_min_money = draw_bank_min_money;
    }

    /**
     * Bank minimum uses the same "0" fallback for null or empty.
     */
    public String getDraw_bank_min_money(){
        if(StringUtils.isEmpty(draw_bank_min_money)){
            return "0";
        }
        return this.draw_bank_min_money;
    }

    public void setDraw_bank_max_money(String draw_bank_max_money){
        this.draw_bank_max_money = draw_bank_max_money;
    }

    /**
     * Bank maximum uses the same "999999999" fallback for null or empty.
     */
    public String getDraw_bank_max_money(){
        if(StringUtils.isEmpty(draw_bank_max_money)){
            return "999999999";
        }
        return this.draw_bank_max_money;
    }


    public void setCustomer_wechat(String customer_wechat) {
        this.customer_wechat = customer_wechat;
    }

    public String getCustomer_wechat() {
        return this.customer_wechat;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    public void setUnvip_text(String unvip_text) {
        this.unvip_text = unvip_text;
    }

    public String getUnvip_text() {
        return this.unvip_text;
    }

    public void setUnvip_video(String unvip_video) {
        this.unvip_video = unvip_video;
    }

    public String getUnvip_video() {
        return this.unvip_video;
    }

    public void setUnvip_comment(String unvip_comment) {
        this.unvip_comment = unvip_comment;
    }

    public String getUnvip_comment() {
        return this.unvip_comment;
    }

    public void setAlipay_switch(String alipay_switch) {
        this.alipay_switch = alipay_switch;
    }

    public String getAlipay_switch() {
        return this.alipay_switch;
    }

    public void setBankpay_switch(String bankpay_switch) {
        this.bankpay_switch = bankpay_switch;
    }

    public String getBankpay_switch() {
        return this.bankpay_switch;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

    public String getVersion_desc() {
        return this.version_desc;
    }

    public void setversion_download_url(String version_download_url) {
        this.version_download_url = version_download_url;
    }

    public String getversion_download_url() {
        return this.version_download_url;
    }

    public void setVersion_force_update_switch(String version_force_update_switch) {
        this.version_force_update_switch = version_force_update_switch;
    }

    public String getVersion_force_update_switch() {
        return this.version_force_update_switch;
    }

    public void setVersion_force_update_min_version(String version_force_update_min_version) {
        this.version_force_update_min_version = version_force_update_min_version;
    }

    public String getVersion_force_update_min_version() {
        return this.version_force_update_min_version;
    }

    /**
     * Unlike great_malelist, this field's getter returns the stored reference unchanged, null
     * included. The setter keeps the caller's list object, so edits on either side are shared.
     */
    private ArrayList<String> common_tags;

    public void setCommon_tags(ArrayList<String> common_tags) {
        this.common_tags = common_tags;
    }

    public ArrayList<String> getCommon_tags() {
        return this.common_tags;
    }

    /**
     * On the first call with no TipsBean set, creates one and stores it, so repeated calls return
     * the same object and changes to it persist. Its getType_1 to getType_19 then give default
     * Prompt objects for unset entries.
     */
    public TipsBean getPrompt_list() {
        if(prompt_list == null){
            prompt_list = new TipsBean();
        }
        return prompt_list;
    }

    public void setPrompt_list(TipsBean prompt_list) {
        this.prompt_list = prompt_list;
    }

    /**
     * Returns the stored list or null. None of the banner getters apply a fallback.
     */
    public List<Banner> getBanner1() {
        return banner1;
    }

    public void setBanner1(List<Banner> banner1) {
        this.banner1 = banner1;
    }

    public List<Banner> getBanner2() {
        return banner2;
    }

    public void setBanner2(List<Banner> banner2) {
        this.banner2 = banner2;
    }

    public List<Banner> getBanner3() {
        return banner3;
    }

    public void setBanner3(List<Banner> banner3) {
        this.banner3 = banner3;
    }

    public List<Banner> getBanner4() {
        return banner4;
    }

    public void setBanner4(List<Banner> banner4) {
        this.banner4 = banner4;
    }

    public String getRecomment_female_register_pv() {
        return recomment_female_register_pv;
    }

    public void setRecomment_female_register_pv(String recomment_female_register_pv) {
        this.recomment_female_register_pv = recomment_female_register_pv;
    }

    public String getRecomment_vip_percent() {
        return recomment_vip_percent;
    }

    public void setRecomment_vip_percent(String recomment_vip_percent) {
        this.recomment_vip_percent = recomment_vip_percent;
    }

    public String getRecomment_recharge_percent() {
        return recomment_recharge_percent;
    }

    public void setRecomment_recharge_percent(String recomment_recharge_percent) {
        this.recomment_recharge_percent = recomment_recharge_percent;
    }

    public String getRecomment_draw_percent() {
        return recomment_draw_percent;
    }

    public void setRecomment_draw_percent(String recomment_draw_percent) {
        this.recomment_draw_percent = recomment_draw_percent;
    }

    public String getVoice_fee() {
        return voice_fee;
    }

    public void setVoice_fee(String voice_fee) {
        this.voice_fee = voice_fee;
    }

    public String getVoice_fee_params() {
        return voice_fee_params;
    }

    public void setVoice_fee_params(String voice_fee_params) {
        this.voice_fee_params = voice_fee_params;
    }

    private ArrayList<String> great_malelist;

    /**
     * Stores the new empty list in the field, so elements a caller adds stay in this object. After
     * setGreat_malelist(null), the next read creates a fresh empty list again.
     */
    public ArrayList<String> getGreat_malelist() {
        if(great_malelist == null){
            great_malelist = new ArrayList<>();
        }
        return great_malelist;
    }

    public void setGreat_malelist(ArrayList<String> great_malelist) {
        this.great_malelist = great_malelist;
    }

    private ArrayList<String> auto_replay_times_arr;

    /**
     * Same lazy rule as getGreat_malelist: a null field becomes a stored empty list, never
     * returned as null.
     */
    public ArrayList<String> getAuto_replay_times_arr() {
        if (auto_replay_times_arr == null) {
            auto_replay_times_arr = new ArrayList<>();
        }
        return auto_replay_times_arr;
    }

    public void setAuto_replay_times_arr(ArrayList<String> auto_replay_times_arr) {
        this.auto_replay_times_arr = auto_replay_times_arr;
    }

    /**
     * Null until set. Its getter, like that of auto_replay_member_id, has no fallback.
     */
    private String auto_replay_max_time;

    public String getAuto_replay_max_time() {
        return auto_replay_max_time;
    }

    public void setAuto_replay_max_time(String auto_replay_max_time) {
        this.auto_replay_max_time = auto_replay_max_time;
    }

    private String auto_replay_member_id;

    public String getAuto_replay_member_id() {
        return auto_replay_member_id;
    }

    public void setAuto_replay_member_id(String auto_replay_member_id) {
        this.auto_replay_member_id = auto_replay_member_id;
    }

    public String getPrintscreen_time() {
        return printscreen_time;
    }

    public void setPrintscreen_time(String printscreen_time) {
        this.printscreen_time = printscreen_time;
    }

    public String getPayment_fee() {
        return payment_fee;
    }

    public void setPayment_fee(String payment_fee) {
        this.payment_fee = payment_fee;
    }
    /**
     * New instances report "customer001" until a setter replaces it. A set of null is returned as
     * null.
     */
    private String customer_im_account = "customer001";
    public String getCustomer_im_account() {
        return customer_im_account;
    }
    public void setCustomer_im_account(String customer_im_account) {
        this.customer_im_account = customer_im_account;
    }

    public String getCustomer_qq() {
        return customer_qq;
    }

    public void setCustomer_qq(String customer_qq) {
        this.customer_qq = customer_qq;
    }

    public String getUnvip_chat_num2() {
        return unvip_chat_num2;
    }

    public void setUnvip_chat_num2(String unvip_chat_num2) {
        this.unvip_chat_num2 = unvip_chat_num2;
    }
    public String getWxpay_switch2() {
        return wxpay_switch2;
    }
    public void setWxpay_switch2(String wxpay_switch2) {
        this.wxpay_switch2 = wxpay_switch2;
    }

    /**
     * These switches also start as "0", and their getters return whatever was last stored.
     */
    private String td_alih5pay_switch = "0";
    private String td_wxh5pay_switch = "0";
    private String td_alih5wt_switch = "0";
    private String alipay_web_switch = "0";
    private String alipay_wwt_switch = "0";
    private String td_aliqrpay_switch = "0";
    private String td_wxqrpay_switch = "0";

    public String getTd_alih5pay_switch() {
        return td_alih5pay_switch;
    }

    public void setTd_alih5pay_switch(String td_alih5pay_switch) {
        this.td_alih5pay_switch = td_alih5pay_switch;
    }

    public String getTd_wxh5pay_switch() {
        return td_wxh5pay_switch;
    }

    public void setTd_wxh5pay_switch(String td_wxh5pay_switch) {
        this.td_wxh5pay_switch = td_wxh5pay_switch;
    }

    public String getTd_alih5wt_switch() {
        return td_alih5wt_switch;
    }

    public void setTd_alih5wt_switch(String td_alih5wt_switch) {
        this.td_alih5wt_switch = td_alih5wt_switch;
    }

    public String getAlipay_web_switch() {
        return alipay_web_switch;
    }

    public void setAlipay_web_switch(String alipay_web_switch) {
        this.alipay_web_switch = alipay_web_switch;
    }

    public String getAlipay_wwt_switch() {
        return alipay_wwt_switch;
    }

    public void setAlipay_wwt_switch(String alipay_wwt_switch) {
        this.alipay_wwt_switch = alipay_wwt_switch;
    }

    public String getTd_aliqrpay_switch() {
        return td_aliqrpay_switch;
    }

    public void setTd_aliqrpay_switch(String td_aliqrpay_switch) {
        this.td_aliqrpay_switch = td_aliqrpay_switch;
    }

    public String getTd_wxqrpay_switch() {
        return td_wxqrpay_switch;
    }

    public void setTd_wxqrpay_switch(String td_wxqrpay_switch) {
        this.td_wxqrpay_switch = td_wxqrpay_switch;
    }

    /**
     * The field initializer already sets "1". This branch therefore only runs after a null was
     * stored, for example through setAuto_message_switch(null). It then writes "1" back into the
     * field, so the null is replaced for good. An empty string is not replaced.
     */
    public String getAuto_message_switch() {
        if(auto_message_switch == null){
            auto_message_switch = "1";
        }
        return auto_message_switch;
    }

    public void setAuto_message_switch(String auto_message_switch) {
        this.auto_message_switch = auto_message_switch;
    }

    /**
     * Declared after its accessors, but Java runs instance initializers at construction regardless
     * of position, so every new instance starts with "1".
     */
    private String auto_message_switch = "1";
}

/*
 * Wraps the app's backend actions as callback-style methods. Each one builds a form parameter map
 * and POSTs it through NetWorkManager to an api.php controller and action. Most of them report
 * back through an OnResultListener. Four private builders stack the map in layers: device fields,
 * then a time-derived sign, then the stored token, then the member's own id. Each endpoint picks
 * the layer it needs. Nearly every request subscribes on the io scheduler and is observed on the
 * computation scheduler, where JSON is parsed into a Result. The outcome is then posted through
 * one shared main-looper Handler so listeners run on the UI thread.
 */
package app.prinenix.cn.www.http;

import android.os.Handler;
import android.os.Looper;

import app.prinenix.cn.www.AppConfig;
import app.prinenix.cn.www.AppContext;
import app.prinenix.cn.www.callback.OnResultListener;
import app.prinenix.cn.www.entity.AutoGreet;
import app.prinenix.cn.www.entity.AutoReplayBean;
import app.prinenix.cn.www.entity.Chat;
import app.prinenix.cn.www.entity.CircleRecord;
import app.prinenix.cn.www.entity.ContactBean;
import app.prinenix.cn.www.entity.DynamicGift;
import app.prinenix.cn.www.entity.FaceVerifyInputData;
import app.prinenix.cn.www.entity.GiftBean;
import app.prinenix.cn.www.entity.MBaseInfo;
import app.prinenix.cn.www.entity.MemberBean;
import app.prinenix.cn.www.entity.MemberPage;
import app.prinenix.cn.www.entity.MyInfo;
import app.prinenix.cn.www.entity.PayWidgetBean;
import app.prinenix.cn.www.entity.RecordBean;
import app.prinenix.cn.www.entity.Result;
import app.prinenix.cn.www.entity.ShareBean;
import app.prinenix.cn.www.entity.Status;
import app.prinenix.cn.www.entity.SysCoin;
import app.prinenix.cn.www.entity.SysConfig;
import app.prinenix.cn.www.entity.VideosRecord;
import app.prinenix.cn.www.entity.VipBean;
import app.prinenix.cn.www.http.retrofit2.NetWorkManager;
import app.prinenix.cn.www.http.retrofit2.ResponseObserver;
import app.prinenix.cn.www.http.retrofit2.TryWhenObserver;
import app.prinenix.cn.www.utils.JsonUtils;
import app.prinenix.cn.www.utils.MiscUtils;
import app.prinenix.cn.www.utils.SignUtils;

import com.blankj.utilcode.util.StringUtils;
import com.webank.mbank.ocr.WbCloudOcrSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds no per-request state. The parameter builders read the logged-in member and the system
 * config from AppContext at call time, so authenticated calls depend on that global state having
 * been set first.
 */
public class MemberApi {

    /**
     * The single shared client, created by the first getInstance call. Nothing in the class ever
     * resets it.
     */
    private static MemberApi instance;
    /**
     * Bound to the main looper when the class loads, so any Runnable posted here runs on the UI
     * thread, whichever Rx worker thread posts it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Constructs the client on the first call and returns that same object on every later call,
     * because the field is assigned once and never cleared.
     */
    public static MemberApi getInstance() {
        if (instance == null) {
            instance = new MemberApi();
        }
        return instance;

    }

    /**
     * Private so that instances come only from getInstance. It does no work, since all state is
     * static or read from AppContext per call.
     */
    private MemberApi() {
    }

    /**
     * Asks the Login controller to send a code to the given phone number. It uses only signed
     * device parameters, with no token and no member id. Unlike most methods, it hands the parsed
     * Result to the listener without checking whether its data is null.
     */
    public void sendTelCode(String tel, final OnResultListener callback) {
        HashMap<String, Object> map = createSignedParams();
        map.put("", tel);

        // The pipeline repeated by nearly every method below. postRequest builds the call, and
        // retryWhen gives failed attempts to TryWhenObserver. subscribeOn(io) keeps the network
        // work off the main thread. observeOn(computation) moves response handling, including the
        // JSON parse, onto the computation pool.
        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Login&a=sendCommonTelCode", map)
                .retryWhen(new TryWhenObserver() {
                    // This override only calls super, so the retry policy is whatever
                    // TryWhenObserver implements. Every method below repeats the same
                    // pass-through, so changing retries means changing that base class.
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    // Runs on a computation thread because of observeOn above. Parsing here means
                    // the main thread only receives a finished Result object.
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // Parsed with parseResultList into Chat and forwarded as is. A
                            // response whose data parses to null still reaches onResult, which is
                            // not the case in most methods below.
                            Result r = JsonUtils.parseResultList(data, Chat.class);
                            // The post is needed because listeners usually update views, which
                            // must run on the main thread. Calling onResult directly here would
                            // run it on the computation pool.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(r);
                                }
                            });
                        }
                    }

                    // Receives the error text from ResponseObserver and moves it to the main
                    // thread before onError. Failure handling therefore has the same threading as
                    // success.
                    @Override
                    protected void onFailure(String error) {
                        // With a null listener the request is still sent, but both outcomes are
                        // discarded. This holds for every method that guards its callbacks this
                        // way.
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Logs in using only the three recommendation ids, with type 3. All three login methods post
     * to the same memberLogin action. They differ only in the type value and in the credential
     * keys they add.
     */
    public void loginByLockRecommend(String lockRecommend, String lockRecommendChannelId, String lockRecommendGuildId, final OnResultListener callback) {
        HashMap<String, Object> map = createSignedParams();
        // The fixed type value is the only field that separates this call from loginByCode (type
        // 2) and loginByWechat (type 1) on the shared endpoint.
        map.put("type", 3);
        map.put("lock_recommend_id", lockRecommend);
        map.put("lock_recommend_channel_id", lockRecommendChannelId);
        map.put("lock_recommend_guild_id", lockRecommendGuildId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Login&a=memberLogin", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // Parsed as a single MemberBean. When the data is null, neither
                            // onResult nor onError is called, so a caller waiting on login cannot
                            // rely on one callback always arriving.
                            Result r = JsonUtils.parseResult(data, MemberBean.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Phone-and-code login on memberLogin with type 2. The code and the three recommendation ids
     * are put exactly as passed, and HashMap keeps null values rather than rejecting them.
     */
    public void loginByCode(String tel, String code, String lockRecommendId, String lockRecommendChannelId, String lockRecommendGuildId, final OnResultListener callback) {
        HashMap<String, Object> map = createSignedParams();
        map.put("type", 2);
        map.put("", tel);
        map.put("code", code);
        map.put("lock_recommend_id", lockRecommendId);
        map.put("lock_recommend_channel_id", lockRecommendChannelId);
        map.put("lock_recommend_guild_id", lockRecommendGuildId);


        // Same action path as the other two login methods. Only the map contents differ, so a
        // change to memberLogin's expected fields affects all three.
        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Login&a=memberLogin", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // The MemberBean result goes to the listener and nowhere else. Nothing
                            // here writes it into AppContext, which the token and member builders
                            // read.
                            Result r = JsonUtils.parseResult(data, MemberBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Login with type 1, using third-party identity fields (unionid, openid, nickname, avatar)
     * plus the recommendation ids. Every argument is put even when null or empty; no filtering
     * like autoLogin's is applied.
     */
    public void loginByWechat(String unionId, String openId, String nickname, String wechatCode,
                              String avatar, String lockRecommendId, String lockRecommendChannelId, String lockRecommendGuildId, final OnResultListener callback) {
        HashMap<String, Object> map = createSignedParams();
        map.put("type", 1);
        map.put("unionid", unionId);
        map.put("openid", openId);
        map.put("nickname", nickname);
        map.put("", wechatCode);
        map.put("avatar", avatar);
        map.put("lock_recommend_id", lockRecommendId);
        map.put("lock_recommend_channel_id", lockRecommendChannelId);
        map.put("lock_recommend_guild_id", lockRecommendGuildId);

        // Same memberLogin action as the two methods above, so the server tells the three logins
        // apart only by the type value and keys in the map.
        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Login&a=memberLogin", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // The member returned here is not stored by this class. Later calls to
                            // createTokenParams and createMemberParams still read whatever
                            // AppContext.getMember() holds until the caller saves the new member
                            // there.
                            Result r = JsonUtils.parseResult(data, MemberBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Ends the session on the Login controller with member params only. The response body is
     * ignored, and no local state in AppContext is cleared by this method.
     */
    public void logout(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Login&a=loginOut", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // null is delivered instead of a Result, so a listener shared
                                    // with parsing methods must accept a null argument.
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Logs in again with a stored token passed in by the caller. It uses signed params rather than
     * createTokenParams, so it does not read AppContext.getMember() at all.
     */
    public void autoLogin(String token, String unionid, String tel, final OnResultListener callback) {
        HashMap<String, Object> map = createSignedParams();
        map.put("token", token);
        // unionid is sent only when non-empty and not the text "null" in any letter case. For
        // example, "abc" is sent, while null, "null" and "NULL" are omitted. isEmpty is tested
        // first, so a null value never reaches equalsIgnoreCase.
        if (!StringUtils.isEmpty(unionid) && !unionid.equalsIgnoreCase("null")){
            map.put("unionid", unionid);
        }

        // The same filter is applied to the phone value. Both optional fields may be dropped,
        // leaving only the token plus the signed device fields.
        if (!StringUtils.isEmpty(tel) && !tel.equalsIgnoreCase("null")){
            map.put("", tel);
        }

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Login&a=memberAutoLogin", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // MemberBean parse, with the same null-data drop as the other logins.
                            // A failed parse results in no callback.
                            Result r = JsonUtils.parseResult(data, MemberBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends profile fields as strings to editBaseInfo, the same action saveMemberInfo uses. Only
     * avatar, nickname and sex are mirrored into the in-memory member. Height, age and location
     * are sent but not kept locally.
     */
    public void updateBaseInfo(String avatar, String nickname, String height, String age, String province, String city, String area, String sex, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("avatar", avatar);
        map.put("nickname", nickname);
        map.put("height", height);
        map.put("age", age);
        map.put("province", province);
        map.put("city", city);
        map.put("area", area);
        map.put("", sex);

        // These writes happen before the request is built and sent. The member persisted on
        // success therefore already carries them, and no code path here reverts them.
        AppContext.getMember().setAvatar(avatar);
        AppContext.getMember().setNickname(nickname);
        AppContext.getMember().setSex(sex);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=editBaseInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // Saves the whole in-memory member as JSON under the key MemberBean,
                            // using a new Gson. This runs on the computation thread and only
                            // inside the listener check, so passing a null callback skips the
                            // save.
                            AppContext.getInstance().putString("MemberBean", new com.google.gson.Gson().toJson(AppContext.getMember()));
                            // The parsed MemberBean is only forwarded. Its fields are not merged
                            // into AppContext, so the stored member reflects the three local
                            // setters above, not the server response.
                            Result r = JsonUtils.parseResult(data, MemberBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends the fuller profile held in an MBaseInfo, including signature, pictures and audio
     * fields, to editBaseInfo. mBaseInfo and its picture list must be non-null, because their
     * methods are called directly.
     */
    public void saveMemberInfo(MBaseInfo mBaseInfo, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("avatar", mBaseInfo.getAvatar());
        map.put("nickname", mBaseInfo.getNickname());
        map.put("age", mBaseInfo.getAge());
        map.put("height", mBaseInfo.getHeight());
        map.put("province", mBaseInfo.getProvince());
        map.put("city", mBaseInfo.getCity());
        map.put("area", mBaseInfo.getArea());
        // MBaseInfo's sign field goes out under the key signature. It has no relation to the
        // request sign that createSignedParams adds.
        map.put("signature", mBaseInfo.getSign());
        // pictures is put only for a non-empty list, using getJsonPictures as the encoded value.
        // An empty list leaves the key out of the request entirely.
        if (mBaseInfo.getPictures().size()>0){
            map.put("pictures", mBaseInfo.getJsonPictures());
        }

        // The audio fields are put unconditionally, even when null, unlike pictures above.
        map.put("audios", mBaseInfo.getAudios());
        map.put("audios_times", mBaseInfo.getAudios_times());

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=editBaseInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // Persists AppContext.getMember(), which this method does not update
                            // from mBaseInfo, then gives the listener null. As in updateBaseInfo,
                            // the save is skipped when no callback is passed.
                            AppContext.getInstance().putString("MemberBean", new com.google.gson.Gson().toJson(AppContext.getMember()));
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fetches the caller's friends using member params only. The response is parsed with
     * parseResultList into MemberBean.
     */
    public void getMyFriends(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMyFriends", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // When the parsed data is null, the callback is skipped entirely. A
                            // screen waiting on this list receives neither onResult nor onError in
                            // that case.
                            Result r = JsonUtils.parseResultList(data, MemberBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Creates a video record with the fixed type 1, the receiver id, and the request and media
     * type codes. recordVideoEvent and recordHangup use the same editVideosRecord action, so the
     * type field is what tells these three calls apart.
     */
    public void recordVideoCall(String receiver_id, int requestType, int mediaType, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("receiver_id", receiver_id);
        map.put("request_type", requestType);
        map.put("media_type", mediaType);
        map.put("type", 1);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Videos&a=editVideosRecord", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // The reply is parsed into VideosRecord, so the caller reads the
                            // created record from the Result's data. A null parse drops the
                            // callback.
                            Result r = JsonUtils.parseResult(data, VideosRecord.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * General form of the video record call. It takes any type plus a video id, and sends no
     * receiver or media fields, unlike recordVideoCall.
     */
    public void recordVideoEvent(int type, String video_id, final OnResultListener callback) {
        // Debug-level log of the type and video id through the Logger library. It has no effect on
        // the request.
        com.orhanobut.logger.Logger.d("" + type + " video_id" + video_id);
        HashMap<String, Object> map = createMemberParams();
        map.put("type", type);
        map.put("video_id", video_id);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Videos&a=editVideosRecord", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, VideosRecord.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends the video id and the male member id to refreshReceiverAliveCount, together with the
     * caller's own member params. The answer is parsed as a VideosRecord.
     */
    public void refreshAliveCount(String video_id, String male_id, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("video_id", video_id);
        map.put("male_id", male_id);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Videos&a=refreshReceiverAliveCount", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, VideosRecord.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Records a hang-up with the fixed type 4 on the shared editVideosRecord action. The id of the
     * member who ended the call goes under hangup_member_id.
     */
    public void recordHangup(String video_id, String hangupId, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("type", 4);
        map.put("video_id", video_id);
        map.put("hangup_member_id", hangupId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Videos&a=editVideosRecord", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, VideosRecord.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends member params only to getLastVideoInfo and parses a single VideosRecord from the
     * reply.
     */
    public void getLastVideo(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Videos&a=getLastVideoInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, VideosRecord.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Convenience form that delegates with an empty check_recharge value. Both forms share one
     * request path and one MyInfo parse.
     */
    public void fetchRealtimeInfo(final OnResultListener callback) {
        fetchRealtimeInfoWithRecharge(callback, "");
    }

    /**
     * The recharge argument is sent unchanged under check_recharge. The reply is parsed into
     * MyInfo, and a null result drops the callback.
     */
    public void fetchRealtimeInfoWithRecharge(final OnResultListener callback, String recharge) {
        HashMap<String, Object> map = createMemberParams();
        map.put("check_recharge", recharge);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMemberRealtimeInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, MyInfo.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Loads the recharge options, parsed with parseResultList into SysCoin. The request carries
     * member params only.
     */
    public void getRechargeList(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Recharge&a=getRechargeList", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, SysCoin.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Rates a video with an integer score and a single tip string.
     */
    public void commentVideo(String videoId, int score, String tips, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("video_id", videoId);
        map.put("score", score);
        // tips is wrapped in a one-element JSONArray, so the server receives an array even for one
        // tip; for example, "nice" is sent as ["nice"].
        JSONArray tipsArray = new JSONArray();
        tipsArray.put(tips);
        map.put("tips", tipsArray);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Videos&a=commentVideos", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Picks the gift list action from AppContext.getInstance().isMale() at call time: the male
     * action when true, the female one otherwise. A change of sex in AppContext is picked up on
     * the next call.
     */
    public void getGiftList(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        String path;
        if (AppContext.getInstance().isMale())
            path = "/api.php?c=Gifts&a=getMaleGiftsList";
        else
            path = "/api.php?c=Gifts&a=getFemaleGiftsList";

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + path, map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // Both gift list methods parse with parseResultList into GiftBean, so
                            // a caller can use one listener for either.
                            Result r = JsonUtils.parseResultList(data, GiftBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Same as getGiftList but fixed to the male action, whatever isMale() currently returns.
     */
    public void getMaleGiftList(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        String path = "/api.php?c=Gifts&a=getMaleGiftsList";

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + path, map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, GiftBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends a gift during a video. The recipient goes under give_member_id, and the caller's id
     * comes from the member params. The response body is ignored, and success yields
     * onResult(null).
     */
    public void giveGift(String membeId, String giftId, String videoId, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("give_member_id", membeId);
        map.put("gift_id", giftId);
        map.put("video_id", videoId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Gifts&a=giveGift", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Reports another member with text and an optional list of photo references.
     */
    public void reportMember(String memberId, String content, List<String> photos, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("report_member_id", memberId);
        map.put("content", content);
        // photos may be null. Entries are copied as they are, and pictures is put only when at
        // least one was copied. For example, ["a.jpg"] sends ["a.jpg"], while null or an empty
        // list sends no pictures key.
        JSONArray pictures = new JSONArray();
        if (photos != null) {
            for (int i = 0; i < photos.size(); i++) {
                pictures.put(photos.get(i));
            }
            if (pictures.length() > 0) {
                map.put("pictures", pictures);
            }
        }

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=reportMember", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Loads the VIP plans, parsed with parseResultList into VipBean. The request carries member
     * params only.
     */
    public void getVipList(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Recharge&a=getVipList", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, VipBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * No listener is taken. Both observer methods below are empty, so success and failure of this
     * update are invisible to callers.
     */
    public void updateOnlineTime() {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=updateMemberOnlineTime", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {

                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });
    }

    /**
     * Queries checkVideoMemberStatus for a receiver and a media type code. Success carries no
     * data, so the result is signalled only by which callback fires.
     */
    public void checkVideoStatus(String receiverId, int mediaType, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("receiver_id", receiverId);
        map.put("media_type", mediaType);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Videos&a=checkVideoMemberStatus", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fetches the male member list, parsed with parseResultList into MemberBean. A null parse
     * drops the callback.
     */
    public void getMaleList(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMaleList", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, MemberBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Nearby-list query whose five numeric filters are each optional, decided by the guard in
     * front of it.
     */
    public void getFemaleNearList(int nowStatus, int age_min, int age_max, int height_min, int height_max, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        // A filter is sent only when set. nowStatus 0 means no status filter. A negative minimum
        // omits min_age or min_height. A maximum of 100 or more for age, or 300 or more for
        // height, omits that bound. For example, (0, 18, 100, -1, 175) sends only min_age=18 and
        // max_height=175.
        if (nowStatus != 0) {
            map.put("login_status", nowStatus);
        }

        if (age_min >= 0) {
            map.put("min_age", age_min);
        }

        if (age_max < 100) {
            map.put("max_age", age_max);
        }

        if (height_min >= 0) {
            map.put("min_height", height_min);
        }

        if (height_max < 300) {
            map.put("max_height", height_max);
        }


        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getFemaleNearList", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, MemberBean.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * rich true selects the weekly rich list and false the goddess list. Both parse with
     * parseResultList into MemberBean, so one listener serves either tab.
     */
    public void getWeekRank(boolean rich, final OnResultListener callback) {
        String path;
        if (rich) {
            path = "/api.php?c=Member&a=getWeekRichList";
        } else {
            path = "/api.php?c=Member&a=getWeekGoddessList";
        }

        HashMap<String, Object> map = createMemberParams();
        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + path, map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {

                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, MemberBean.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * sex "1" selects the male main page, and any other value selects the female page. sex must be
     * non-null, because equals is called on it.
     */
    public void getMainPage(String memberId, String sex, final OnResultListener callback) {
        String path;
        if (sex.equals("1")) {
            path = "/api.php?c=Member&a=getMaleMainPage";
        } else {
            path = "/api.php?c=Member&a=getFemaleMainPage";
        }

        HashMap<String, Object> map = createMemberParams();
        // HashMap.put replaces the caller's own member_id added by createMemberParams. The request
        // therefore carries the viewer's token but the id of the member being viewed.
        map.put("member_id", memberId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + path, map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, MemberBean.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Generic setter on editMemberSystemInfo that sends a type code and a value. The three payout
     * account methods further down use the same action with fixed types 5, 6 and 7 and their own
     * keys instead of value.
     */
    public void editSystemInfo(int type, String value, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("type", type);
        map.put("value", value);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=editMemberSystemInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Reads the certification state, parsed into a single Status. A null parse drops the callback.
     */
    public void getCertStatus(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMemberCertStatus", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, Status.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Submits identity certification. The name, id number and three image references go under the
     * keys shown, all as string values rather than file parts. Success yields onResult(null).
     */
    public void applyCert(String idName, String idCard, String idPhoto, String idFront, String idBack, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("true_name", idName);
        map.put("id_card", idCard);
        map.put("head_img1", idPhoto);
        map.put("id_img1", idFront);
        map.put("id_img2", idBack);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=applyMemberCert", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Reads the goddess application state, parsed into Status like getCertStatus.
     */
    public void getGoddessApplyStatus(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMemberApplyGoddessStatus", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, Status.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Changes a contact field, sending a type code, the new value and a code under code, on
     * editMemberContactInfo.
     */
    public void editContactInfo(int type, String value, String code, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("type", type);
        map.put("value", value);
        map.put("code", code);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=editMemberContactInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fetches system settings with full member params, parsed into SysConfig.
     * getSimplifySystemInfo further down hits a different controller with device fields only.
     */
    public void getSystemInfo(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=System&a=getAppSystemInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, SysConfig.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Submits the goddess application with member params only. The reply is parsed into Status,
     * not ignored as in applyCert.
     */
    public void applyGoddess(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=ApplyGoddess", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {

                            Result r = JsonUtils.parseResult(data, Status.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fetches the recommended female list, parsed with parseResultList into MemberBean.
     */
    public void getFemaleRecommendList(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getFemaleRecommendList", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, MemberBean.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Loads the caller's profile as an MBaseInfo, the same type saveMemberInfo sends, so a screen
     * can load, edit and save it back through one object.
     */
    public void getBaseInfo(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMemberBaseInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, MBaseInfo.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Requests share data for the given type code and parses a single ShareBean. A null parse
     * drops the callback.
     */
    public void getShareInfo(int type, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("type", type);
        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getShareInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, ShareBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * The type argument goes out under the key style, not type. The page size is fixed at 10, so
     * the caller supplies only the page number. The reply parses into RecordBean.
     */
    public void getWalletRecord(int type, int page, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("style", type);
        map.put("page", page);
        map.put("limit", 10);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMemberWallectRecord", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, RecordBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Requests a withdrawal of price, a double boxed into the map, for the given type code.
     * Success yields onResult(null).
     */
    public void applyWithdraw(int type, double price, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("type", type);
        map.put("price", price);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=withdrawApply", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Pages the recharge history ten items at a time, parsed into RecordBean like the wallet
     * record.
     */
    public void getRechargeRecord(int page, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("page", page);
        map.put("limit", 10);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getRechargeRecord", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, RecordBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Saves the payout account through editMemberSystemInfo with type 5. The value is sent under
     * draw_wechat instead of the generic value key.
     */
    public void editWechatAccount(String wechat, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("type", 5);
        map.put("draw_wechat", wechat);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=editMemberSystemInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Type 6 on editMemberSystemInfo. The account name goes under draw_alipay_name and the account
     * number under draw_alipay_sn.
     */
    public void editAlipayAccount(String aliUserName, String alipay, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("type", 6);
        map.put("draw_alipay_name", aliUserName);
        map.put("draw_alipay_sn", alipay);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=editMemberSystemInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Type 7 on editMemberSystemInfo. bankName maps to draw_bank_name, bankAccount to
     * draw_bank_username and bankCard to draw_bank_sn.
     */
    public void editBankAccount(String bankName, String bankAccount, String bankCard, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("type", 7);
        map.put("draw_bank_name", bankName);
        map.put("draw_bank_username", bankAccount);
        map.put("draw_bank_sn", bankCard);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=editMemberSystemInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Registers a recharge order with payType sent under type. Unlike most methods, the reply is
     * not parsed as JSON here.
     */
    public void addRechargeOrder(String orderNo, int payType, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("", orderNo);
        map.put("type", payType);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Recharge&a=addRechargeOrder", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // The raw response string is wrapped in a Result and delivered without
                            // any data check, so every success reaches the listener.
                            final Result r = new Result(data, "");
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(r);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * When sysConfig's auto_message_switch equals "0", the method returns at once: no request is
     * sent and no callback fires. Any other value lets the request go out.
     */
    public void textAutoGreet(final OnResultListener callback) {
        if (AppContext.sysConfig.getAuto_message_switch().equals("0"))
            return;

        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=textAutoGreet", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Submits the recommend application. The reply is parsed with parseResultList into AutoGreet,
     * not Status as with applyGoddess.
     */
    public void applyRecommend(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=ApplyRecommend", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, AutoGreet.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends msg under content to sendMsgFromUnvipMale and parses the reply into an AutoGreet list,
     * like applyRecommend.
     */
    public void sendMsgToUnvip(String msg, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("content", msg);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=sendMsgFromUnvipMale", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, AutoGreet.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sets the login flag on the server with member params only. Success yields onResult(null).
     */
    public void setLoginStatus(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=setMemberIsLogin", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Returns a suggested nickname. The raw response string is wrapped in a Result without JSON
     * parsing, as in addRechargeOrder.
     */
    public void getRandomNickname(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMemberRandNickname", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = new Result(data, "");
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(r);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Loads another member's record. The target id overwrites the caller's own member_id in the
     * map, as in getMainPage.
     */
    public void getMemberInfo(String memberId, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("member_id", memberId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMemberInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // Parsed into a single MemberBean. When its data is null, neither
                            // callback runs.
                            Result r = JsonUtils.parseResult(data, MemberBean.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Pays for chat with the given receiver. price is put only when it is zero or more, so a
     * caller omits it by passing a negative value. For example, -1 sends no price key, while 0
     * sends price=0.0.
     */
    public void chatPay(int type, String friendId, double price, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("type", type);
        map.put("receiver_id", friendId);
        if (price >= 0)
            map.put("price", price);


        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Chat&a=chatPay", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Adds a chat record with the receiver id and the caller's member params. Success yields
     * onResult(null).
     */
    public void addChatRecord(String friendId, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("receiver_id", friendId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Chat&a=addChatRecord", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Posts to onekeyGreetGetMemberList, but the response body is neither parsed nor forwarded;
     * success delivers onResult(null).
     */
    public void getOneKeyGreetList(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=onekeyGreetGetMemberList", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Pages posts ten at a time, with a style code. The reply is parsed into a single
     * CircleRecord.
     */
    public void getFriendsMessage(int page, int style, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("page", page);
        map.put("style", style);
        map.put("limit", 10);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=FriendsMessage&a=getFriendsMessage", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, CircleRecord.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Publishes a post with text, a voice reference and its length, and optional pictures. photos
     * must be non-null, because size() is called without a check.
     */
    public void addFriendsMessage(String content, String voices, int voicesTime, List<String> photos, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("content", content);
        map.put("voices", voices);
        map.put("voices_time", voicesTime);
        // Empty or null strings are skipped, and pictures is put only if any survive. For example,
        // ["a", "", "b"] sends ["a", "b"], while ["", ""] sends no pictures key.
        if (photos.size() > 0) {
            JSONArray pictures = new JSONArray();
            for (int i = 0; i < photos.size(); i++) {
                if (!StringUtils.isEmpty(photos.get(i)))
                    pictures.put(photos.get(i));

            }
            if (pictures.length() > 0)
                map.put("pictures", pictures);
        }

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=FriendsMessage&a=addFriendsMessage", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Likes a post by message_id. Success yields onResult(null).
     */
    public void addMessagePraise(String messageId, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("message_id", messageId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=FriendsMessage&a=addMessagePraise", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Comments on a post by message_id with the given content. The response body is ignored.
     */
    public void addMessageComment(String messageId, String content, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("message_id", messageId);
        map.put("content", content);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=FriendsMessage&a=addFriendsMessageComment", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Deletes a post by message_id through delFriendsMessage. Success yields onResult(null).
     */
    public void deleteFriendsMessage(String messageId, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("message_id", messageId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=FriendsMessage&a=delFriendsMessage", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fetches the active female list, parsed with parseResultList into MemberBean.
     */
    public void getFemaleActiveList(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getFemaleAciveList", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, MemberBean.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Uses createTokenParams rather than createMemberParams, so member_id carries only the other
     * member's id. The caller's own id is never put. The reply parses into Status.
     */
    public void changeFollowStatus(String friendId, final OnResultListener callback) {
        HashMap<String, Object> map = createTokenParams();
        map.put("member_id", friendId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=changeFollowStatus", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, Status.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends a friend request. As in changeFollowStatus, token params leave member_id free for the
     * target's id.
     */
    public void applyFriend(String friendId, final OnResultListener callback) {
        HashMap<String, Object> map = createTokenParams();
        map.put("member_id", friendId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=applyFriend", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Unlike the friend calls around it, this uses member params, so member_id is the caller and
     * the target goes under del_member_id.
     */
    public void deleteFriend(String friendId, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("del_member_id", friendId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=delFriends", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Answers a friend request with a status code. Token params again keep member_id for the other
     * member.
     */
    public void dealFriendApply(String friendId, int status, final OnResultListener callback) {
        HashMap<String, Object> map = createTokenParams();
        map.put("member_id", friendId);
        map.put("status", status);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=dealFriendsApply", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends the given city to refreshMemberCity. Success yields onResult(null).
     */
    public void refreshCity(String city, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("city", city);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=refreshMemberCity", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * type 0 selects the browse list and is then rewritten to 1 before sending. Any other type
     * selects the follows list and is sent unchanged. For example, (0, 2, 20) sends type=1,
     * page=2, limit=20 to getMemberBrowseList.
     */
    public void getFollowList(int type, int page, int limit, final OnResultListener callback) {
        String path;
        if (type == 0) {
            path = "/api.php?c=Member&a=getMemberBrowseList";
            type = 1;
        } else {
            path = "/api.php?c=Member&a=getMemberFollowsList";
        }

        HashMap<String, Object> map = createMemberParams();
        map.put("type", type);
        map.put("page", page);
        map.put("limit", limit);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + path, map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // Both list actions parse into MemberPage, so callers handle one type
                            // for either tab.
                            Result r = JsonUtils.parseResult(data, MemberPage.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fetches the caller's blacklist, parsed with parseResultList into MemberBean.
     */
    public void getBlacklist(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMemberBlacklist", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, MemberBean.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Adds or removes a blacklist entry depending on the type code. Token params put the target
     * under member_id.
     */
    public void dealBlacklist(String friendId, int type, final OnResultListener callback) {
        HashMap<String, Object> map = createTokenParams();
        map.put("type", type);
        map.put("member_id", friendId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=dealMemberBlacklist", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fetches the goddesses recommended by the caller, parsed with parseResultList into
     * MemberBean.
     */
    public void getMyRecommendGoddess(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMyRecommendGoddess", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, MemberBean.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Returns without a request or callback when auto_message_switch equals "0", the same gate as
     * textAutoGreet and autoReplay.
     */
    public void getAutoReplayList(final OnResultListener callback) {
        if (AppContext.sysConfig.getAuto_message_switch().equals("0"))
            return;

        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=autoReplayMemberList", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // Parsed with parseResultList into AutoReplayBean. autoReplay below
                            // parses a single AutoReplayBean from its own action.
                            Result r = JsonUtils.parseResultList(data, AutoReplayBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends an automatic reply or repeat message on behalf of memberId. It has three silent exits:
     * the auto-message switch, and an empty sender or message.
     */
    public void autoReplay(int tactics, String memberId, String msg, String receiveId, final OnResultListener callback) {
        if (AppContext.sysConfig.getAuto_message_switch().equals("0"))
            return;

        HashMap<String, Object> map = createMemberParams();
        // Returns without calling the listener when either the sender id or the message is null or
        // empty.
        if (StringUtils.isEmpty(memberId) || StringUtils.isEmpty(msg)) {
            return;
        }
        map.put("from_member_id", memberId);
        // msg is sent under the key number. receiveId is optional and goes out as message_id only
        // when non-empty.
        map.put("number", msg);
        if (!StringUtils.isEmpty(receiveId))
            map.put("message_id", receiveId);

        String path;
        // tactics 1 selects autoRepeatMessages, and every other value selects autoReplay.
        if (tactics == 1)
            path = "/api.php?c=Member&a=autoRepeatMessages";
        else
            path = "/api.php?c=Member&a=autoReplay";

        // Results are delivered on the background scheduler, not posted to the main thread
        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + path, map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // onResult runs directly on the io worker here, while onError below is
                            // still posted through mainHandler. The two outcomes therefore reach
                            // the listener on different threads.
                            Result r = JsonUtils.parseResult(data, AutoReplayBean.class);
                            if (r.getDatas() != null) {
                                callback.onResult(r);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Reports a chat image: the receiver under receive_id, the sender under send_id and the image
     * address under img_url.
     */
    public void uploadChatImage(String receive_id, String imageFrom, String imgUrl, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("receive_id", receive_id);
        map.put("send_id", imageFrom);
        map.put("img_url", imgUrl);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Chat&a=uploadChatImg", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Searches members by keywords. The reply is parsed with parseResultList into MemberBean.
     */
    public void searchMember(String keywords, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("keywords", keywords);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=searchMember", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResultList(data, MemberBean.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Parses the reply straight into WbCloudOcrSDK.InputData, so the Result's data already has
     * that SDK type. The request carries member params only.
     */
    public void getOrcInputData(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMemberOrcInputData", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            // A null parse drops the callback, as elsewhere, so the OCR flow gets
                            // no onError for an empty payload.
                            Result r = JsonUtils.parseResult(data, WbCloudOcrSDK.InputData.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * faceId is sent under the key name. The reply parses into FaceVerifyInputData.
     */
    public void getFaceVerifyInputData(String faceId, String orderNo, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("name", faceId);
        map.put("", orderNo);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMemberFaceVerifyInputData", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, FaceVerifyInputData.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Uses signed params with an explicit member_id instead of the token and stored member, under
     * the Login controller. The reply parses into FaceVerifyInputData, the same type as
     * getFaceVerifyInputData.
     */
    public void getFaceCheckData(String memberId, final OnResultListener callback) {
        HashMap<String, Object> map = createSignedParams();
        map.put("member_id", memberId);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Login&a=getFaceCheckData", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, FaceVerifyInputData.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Reports the verification order number under order_no with member params. Success yields
     * onResult(null).
     */
    public void syncCertVerifyInfo(String orderNo, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("order_no", orderNo);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=syncMemberCertVarifyInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Token-free counterpart of syncCertVerifyInfo. It sends signed params plus the explicit
     * member id and order number to the Login controller.
     */
    public void syncFaceCheckInfo(String memberId, String orderNo, final OnResultListener callback) {
        HashMap<String, Object> map = createSignedParams();
        map.put("member_id", memberId);
        map.put("order_no", orderNo);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Login&a=syncFaceCheckInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResult(null);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends device fields only, with no sign, token or member id, so it depends on no AppContext
     * state. The reply parses into SysConfig.
     */
    public void getSimplifySystemInfo(final OnResultListener callback) {
        HashMap<String, Object> map = createDeviceParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=SimplifySystem&a=getAppSystemInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, SysConfig.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Reports an error message with device fields only. No listener is taken, and both outcomes
     * are ignored.
     */
    public void recordServerException(String error) {
        HashMap<String, Object> map = createDeviceParams();
        map.put("error_msg", error);
        // Posts to a fixed absolute address rather than AppConfig.getBaseUrl(), so changing the
        // base URL does not move where these reports go.
        NetWorkManager.getRequest().postRequest("http://error.service.example/api.php?c=ErrorHanding&a=recordServerException", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {

                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });
    }

    /**
     * Fetches the dynamic gift data, parsed into a single DynamicGift.
     */
    public void getDynamicGift(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Gifts&a=getDynamicGift", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, DynamicGift.class);

                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Requests another member's contact details. The friend goes under give_member_id, and the
     * string type is passed through unchanged. The reply parses into ContactBean.
     */
    public void getContactInfo(String frienId, String type, final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();
        map.put("give_member_id", frienId);
        map.put("type", type);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Member&a=getMemberContactInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, ContactBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends a chat state for a male and female pair, with status under the key type. Token params
     * carry no member_id, and both observer methods are empty.
     */
    public void monitorChat(String maleId, String femaleId, String status) {
        HashMap<String, Object> map = createTokenParams();
        map.put("male_id", maleId);
        map.put("female_id", femaleId);
        map.put("type", status);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=Chat&a=chatMonitoring", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {

                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });
    }

    /**
     * Loads payment widget settings, parsed into a single PayWidgetBean.
     */
    public void getPaymentInfo(final OnResultListener callback) {
        HashMap<String, Object> map = createMemberParams();

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=System&a=getAndroidPaymentInfo", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {
                        if (callback != null) {
                            Result r = JsonUtils.parseResult(data, PayWidgetBean.class);
                            if (r.getDatas() != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onResult(r);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Records a payment step of the given type with no listener. Both outcomes are ignored.
     */
    public void addPayRecord(String type) {
        HashMap<String, Object> map = createMemberParams();
        map.put("type", type);

        NetWorkManager.getRequest().postRequest(AppConfig.getBaseUrl() + "/api.php?c=PayHelper&a=addRecord", map)
                .retryWhen(new TryWhenObserver() {
                    @Override
                    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                        return super.apply(throwableObservable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(new ResponseObserver() {
                    @Override
                    protected void onSuccees(String data) {

                    }

                    @Override
                    protected void onFailure(String error) {

                    }
                });
    }

    /**
     * Signed params plus the stored token. AppContext.getMember() must return a member, or the
     * call throws before any request is built.
     */
    private HashMap<String, Object> createTokenParams() {
        HashMap<String, Object> map = createSignedParams();
        map.put("token", AppContext.getMember().getToken());

        return map;
    }

    /**
     * Device fields plus a sign derived from the current second and three sysConfig values. The
     * timestamp itself is not put in the map; only the derived sign is sent.
     */
    private HashMap<String, Object> createSignedParams() {
        HashMap<String, Object> map = createDeviceParams();

        // Integer division truncates milliseconds to whole seconds, so every request made within
        // the same second gets the same key.
        Long tsLong = System.currentTimeMillis() / 1000;
        try {
            // Joins three sysConfig values in a fixed order; the trailing "" keeps the expression
            // a String. Reordering or replacing any of them changes the sign sent with every
            // request that uses these params.
            String signParams = AppContext.sysConfig.getCustomer_wechat() + AppContext.sysConfig.getVersion() + AppContext.sysConfig.getPrintscreen_time() + "";
            // The key is the second count written twice. At second 1234 it would be "12341234".
            String signKey = tsLong + "" + tsLong;
            String sign = SignUtils.encrypt(signParams, signKey);
            map.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * The fullest layer: token params plus the caller's own member_id. A method that then puts
     * member_id replaces it, which getMainPage and getMemberInfo rely on.
     */
    private HashMap<String, Object> createMemberParams() {
        HashMap<String, Object> map = createTokenParams();
        map.put("member_id", AppContext.getMember().getMember_id());

        return map;
    }

    /**
     * Base layer for every request: a device label and device_mark from MiscUtils.getUuid. It
     * reads nothing from AppContext, so it works before any login or config load.
     */
    private HashMap<String, Object> createDeviceParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("device", "Android");
        map.put("device_mark", MiscUtils.getUuid());

        return map;
    }
}

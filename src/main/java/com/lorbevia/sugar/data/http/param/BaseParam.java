/*
 * Wraps a request-specific params object in an envelope of app, device, channel and user fields,
 * all filled in by the constructor. The user comes from UserManager, or from UserRepo.load when
 * UserManager has none. A user loaded that way is stored back in UserManager so later envelopes
 * find it there. The timestamp is taken when the object is built, not when it is sent.
 */
package com.lorbevia.sugar.data.http.param;

import com.appsflyer.AppsFlyerLib;
import com.google.gson.annotations.SerializedName;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.data.model.User;
import com.lorbevia.sugar.data.model.manager.UserManager;
import com.lorbevia.sugar.data.repository.UserRepo;
import com.lorbevia.sugar.util.AppUtil;
import com.lorbevia.sugar.util.ChannelUtils;

public class BaseParam<T> {

    /**
     * 业务参数
     */
    @SerializedName("params")
    private T mParams;

    /**
     * APP 内部版本号
     */
    @SerializedName("build")
    private int mBuild;

    /**
     * APP 版本号
     */
    @SerializedName("version")
    private String mVersion;

    /**
     * 平台
     */
    @SerializedName("platform")
    private String mPlatform = "Android";

    /**
     * 渠道号
     */
    @SerializedName("channel")
    private String mChannel;

    /**
     * 子渠道
     */
    @SerializedName("subChannel")
    private String mSubChannel;

    /**
     * IMEI
     */
    @SerializedName("imei")
    private String mIMEI;

    /**
     * 手机型号
     */
    @SerializedName("device")
    private String mModel;

    /**
     * Appsflyer唯一ID
     */
    @SerializedName("statId")
    private String mAppsflyerId;

    /**
     * Google广告ID
     */
    @SerializedName("advId")
    private String mGoogleAdvertisingId;

    /**
     * 接口调用用户ID
     */
    @SerializedName("uid")
    private long mUid;

    /**
     * TOKEN
     */
    @SerializedName("token")
    private String mToken;

    /**
     * 时间戳，单位毫秒
     */
    @SerializedName("timestamp")
    private long mTimestamp;

    /**
     * With no business params, mParams stays null; Gson leaves null fields out by default, so the
     * params key is then absent.
     */
    public BaseParam() {
        this(null);
    }

    public BaseParam(T params) {
        mParams = params;
        mBuild = AppUtil.getVersionCode(SugarApplication.getInstance());
        mVersion = AppUtil.getVersionName(SugarApplication.getInstance());
        mChannel = ChannelUtils.getMainChannel();
        mSubChannel = ChannelUtils.getSubChannel();
        mIMEI = AppUtil.getImei(SugarApplication.getInstance());
        // Model and system version are joined as model(version): model X1 on version 12 gives
        // X1(12).
        mModel = String.format("%s(%s)", AppUtil.getDeviceModel(), AppUtil.getSystemVersion());
        mAppsflyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(SugarApplication.getInstance());
        mGoogleAdvertisingId = SugarApplication.advertisingId;
        mTimestamp = System.currentTimeMillis();

        User user = UserManager.getInstance().getUser();
        // The repository is read only when UserManager holds no user.
        if (user == null) {
            UserRepo userRepo = new UserRepo();
            user = userRepo.load();
        }
        if (user != null) {
            UserManager.getInstance().setUser(user);
            mUid = user.getUid();
            // A missing token becomes an empty string so the token key is always sent. With no
            // user at all, uid stays 0 and token is the empty string.
            mToken = user.getToken() == null ? "" : user.getToken();
        } else {
            mToken = "";
        }
    }
}

/*
 * Declares Retrofit endpoints under /tour for the login check, phone registration with SMS codes,
 * password reset, and login by password, SMS code, Facebook or Google. register and the four login
 * calls all return LoginData, so one handler can consume any of them. Each method posts a
 * BaseParam body and returns LiveData of ApiResponse.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.CheckRegisterParam;
import com.lorbevia.sugar.data.http.param.CheckSMSParam;
import com.lorbevia.sugar.data.http.param.FacebookLoginParam;
import com.lorbevia.sugar.data.http.param.GoogleLoginParam;
import com.lorbevia.sugar.data.http.param.PwdLoginParam;
import com.lorbevia.sugar.data.http.param.RegisterParam;
import com.lorbevia.sugar.data.http.param.SMSLoginParam;
import com.lorbevia.sugar.data.http.param.SMSParam;
import com.lorbevia.sugar.data.http.param.SetPwdParam;
import com.lorbevia.sugar.data.model.Checkin;
import com.lorbevia.sugar.data.model.LoginData;
import com.lorbevia.sugar.data.model.RegisterToken;
import com.lorbevia.sugar.data.model.SMSCode;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {
    /**
     * Declared with a raw BaseParam, so no payload type is checked; the result is a Checkin.
     */
    @POST("/tour/check")
    LiveData<ApiResponse<Checkin>> checkLogin(@Body BaseParam param);

    @POST("/tour/phone")
    LiveData<ApiResponse<RegisterToken>> checkRegister(@Body BaseParam<CheckRegisterParam> param);

    @POST("/tour/register")
    LiveData<ApiResponse<LoginData>> register(@Body BaseParam<RegisterParam> param);

    @POST("/tour/sms")
    LiveData<ApiResponse<SMSCode>> sms(@Body BaseParam<SMSParam> param);

    /**
     * checkSMS and setPwd return a raw ApiResponse, so only the envelope is available to the
     * caller.
     */
    @POST("/tour/sms/check")
    LiveData<ApiResponse> checkSMS(@Body BaseParam<CheckSMSParam> param);

    @POST("/tour/reset/pwd")
    LiveData<ApiResponse> setPwd(@Body BaseParam<SetPwdParam> param);

    @POST("/tour/login/pwd")
    LiveData<ApiResponse<LoginData>> pwdLogin(@Body BaseParam<PwdLoginParam> param);

    @POST("/tour/login/smscode")
    LiveData<ApiResponse<LoginData>> smsLogin(@Body BaseParam<SMSLoginParam> param);

    @POST("/tour/login/facebook")
    LiveData<ApiResponse<LoginData>> facebookLogin(@Body BaseParam<FacebookLoginParam> param);

    /**
     * The path ends in googleplus; the path string, not the method name, is what the server
     * receives.
     */
    @POST("/tour/login/googleplus")
    LiveData<ApiResponse<LoginData>> googleLogin(@Body BaseParam<GoogleLoginParam> param);
}

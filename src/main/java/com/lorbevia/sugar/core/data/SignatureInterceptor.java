/*
 * Rewrites outgoing and incoming bodies. When a request body looks like text, a sign string is
 * derived from it, the result of SecurityUtil.s goes into a signature header, and the body is
 * replaced by the wrapped result of SecurityUtil.ae. Any response with a body is read fully; when
 * SecureDataCodec recognises its format, the body is replaced by the unwrapped text, so later
 * converters see that text.
 */
package com.lorbevia.sugar.core.data;

import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorbevia.sugar.SugarApplication;
import com.lorbevia.sugar.sc.SecureDataCodec;
import com.lorbevia.sugar.sc.SecurityUtil;
import com.lorbevia.sugar.util.AppUtil;
import com.lorbevia.sugar.util.Logger;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;

public class SignatureInterceptor implements Interceptor {
    private final String LOG_TAG = SignatureInterceptor.class.getName();
    private final Charset UTF8 = StandardCharsets.UTF_8;

    public SignatureInterceptor() {
    }

    /**
     * Peeks at a copy of up to the first 64 bytes, leaving the buffer unread, and decodes at most
     * 16 UTF-8 code points; any control character other than whitespace marks the body as binary.
     * For example, a JSON body passes, while one starting with a 0x00 byte fails. An empty buffer
     * counts as text, and a body that ends inside a multi-byte character throws EOFException and
     * counts as binary.
     */
    private boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0L, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }

            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * POST 请求拦截器
     **/
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;
        Buffer requestBuffer = new Buffer();
        RequestBody requestBody = request.body();
        // Writes the whole body into memory; isPlainText only reads a copy, so readString below
        // still gets every byte.
        requestBody.writeTo(requestBuffer);

        Charset charset = UTF8;
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            // charset(UTF8) falls back to UTF-8 when the Content-Type carries no charset
            // parameter.
            charset = contentType.charset(UTF8);
        }

        if (isPlainText(requestBuffer)) {
            String plainText = requestBuffer.readString(charset);
            Logger.logDebug(LOG_TAG, plainText);
            // 生成待签名的字符串
            String signStr = SecureDataCodec.buildSignString(plainText);
            Logger.logDebug(LOG_TAG, signStr);

            String encodedSign = SecurityUtil.s(SugarApplication.getInstance(), signStr);
            String enJson = SecurityUtil.ae(SugarApplication.getInstance(), plainText);

            // An empty or "error" result is only reported to Crashlytics; the request still goes
            // out with whatever enJson holds.
            if(TextUtils.isEmpty(enJson)){
                FirebaseCrashlytics.getInstance().recordException(new Throwable("enJson is empty"));
            }else if(enJson.equalsIgnoreCase("error")){
                FirebaseCrashlytics.getInstance().recordException(new Throwable("error enJson"));
            }

            String agent = "sugar/" + AppUtil.getVersionName(SugarApplication.getInstance());
            // The new body keeps the original content type. The request is sent as POST with the
            // signature header and a sign-agent header made of a fixed prefix and the app's
            // version name.
            RequestBody body = RequestBody.create(requestBody.contentType(),SecureDataCodec.wrapData(enJson));
            Request newRequest = request.newBuilder()
                    .addHeader("signature", encodedSign)
                    .addHeader("sign-agent", agent)
                    .post(body)
                    .build();
            response = chain.proceed(newRequest);
        } else {
            // Non-text bodies are forwarded untouched and without signature headers.
            response = chain.proceed(request);
        }
        ResponseBody responseBody = response.body();
        //兼容 body 为空的 response
        if (HttpHeaders.hasBody(response)) {
            // string() reads and closes the original body, so every path that returns this
            // response must supply a rebuilt body.
            String jsonStr = responseBody.string();
            if (SecureDataCodec.isKnownType(jsonStr)) {
                String de = SecureDataCodec.unwrapData(jsonStr);
                ResponseBody newBody = ResponseBody.create(responseBody.contentType(), de);
                Logger.logDebug(LOG_TAG, request.url() + "  --- " + de);
                return response.newBuilder().body(newBody).build();
            }
            // Bodies the codec does not recognise are logged, and the response is returned with
            // its body rebuilt from the text already read.
            Logger.logDebug(LOG_TAG, "访问失败------------->>>>>>>>>>>>>> " + request.url());
            return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), jsonStr)).build();
        }
        return response;
    }

}

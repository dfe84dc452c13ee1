/*
 * Registered in ApiClient so that service methods can return LiveData. get reads the LiveData's
 * type argument and passes it on as the response type.
 */
package com.lorbevia.sugar.network.calladapter;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    private LiveDataCallAdapterFactory() {
    }

    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Because this throws instead of returning null, any other return type on a service built
        // by ApiClient fails when Retrofit sets up that method.
        if (getRawType(type) != LiveData.class) {
            throw new IllegalStateException("return type must be LiveData");
        }

        Type livedataType = getParameterUpperBound(0, ((ParameterizedType) type));
        return new LiveDataCallAdapter(livedataType);
    }
}

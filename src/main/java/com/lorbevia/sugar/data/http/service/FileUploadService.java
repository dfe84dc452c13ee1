/*
 * Declares one Retrofit endpoint that posts a FileUploadTokenParam envelope and returns the
 * resulting FileUploadToken inside an ApiResponse, delivered through LiveData.
 */
package com.lorbevia.sugar.data.http.service;

import androidx.lifecycle.LiveData;

import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.FileUploadTokenParam;
import com.lorbevia.sugar.data.model.FileUploadToken;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FileUploadService {
    @POST("/file/get/token")
    LiveData<ApiResponse<FileUploadToken>> fetchUploadToken(@Body BaseParam<FileUploadTokenParam> param);
}

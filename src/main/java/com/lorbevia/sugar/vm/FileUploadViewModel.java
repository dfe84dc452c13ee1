/*
 * Uploads a local file in two steps: it first requests an upload token for the file's name, then
 * hands the token and the file to FileUploader once the token LiveData emits. A successful upload,
 * an upload failure and a token failure all end as one ApiResponse<String> posted to uploadResult,
 * which callers observe through getUploadResult. The token LiveData is observed with the given
 * Fragment or Activity as lifecycle owner, so the upload starts only while that owner is at least
 * started.
 */
package com.lorbevia.sugar.vm;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorbevia.sugar.core.data.ApiClient;
import com.lorbevia.sugar.core.data.resource.ApiResponse;
import com.lorbevia.sugar.core.data.resource.ResultCode;
import com.lorbevia.sugar.data.http.param.BaseParam;
import com.lorbevia.sugar.data.http.param.FileUploadTokenParam;
import com.lorbevia.sugar.data.http.service.FileUploadService;
import com.lorbevia.sugar.data.model.FileUploadToken;
import com.lorbevia.sugar.util.Logger;
import com.lorbevia.sugar.loader.FileUploader;

import java.io.File;

public class FileUploadViewModel extends ViewModel {

    /**
     * One stream for every upload made through this instance; overlapping uploads report into it,
     * and it holds only the latest result.
     */
    private MutableLiveData<ApiResponse<String>> uploadResult = new MutableLiveData<>();

    private void uploadFile(File file, ApiResponse<FileUploadToken> tokenResult) {
        // Each attempt gets a new result object; both callbacks fill it and send it with
        // postValue, which works from any thread.
        ApiResponse<String> result = new ApiResponse<>();
        if (tokenResult.isSuccess()) {
            FileUploader.upload(tokenResult.getData(),
                    file,
                    new FileUploader.UploadCallback() {
                        @Override
                        public void onSuccess(String url) {
                            // On success the code is S_OK and data holds the URL of the uploaded
                            // file.
                            result.setCode(ResultCode.S_OK);
                            result.setData(url);
                            uploadResult.postValue(result);
                            Logger.logInfo("FileUploadViewModel", "upload succeed:" + url);
                        }

                        @Override
                        public void onFailure(String message) {
                            // Upload failures are reported as F_UNKNOWN with the uploader's
                            // message.
                            result.setCode(ResultCode.F_UNKNOWN);
                            result.setMessage(message);
                            uploadResult.postValue(result);
                            Logger.logInfo("FileUploadViewModel", "upload faild:" + message);
                        }
                    });
        } else {
            // A token failure keeps the server's own code and message, so callers can tell it
            // apart from an upload failure.
            result.setCode(tokenResult.getCode());
            result.setMessage(tokenResult.getMessage());
            uploadResult.postValue(result);
            Logger.logInfo("FileUploadViewModel", "upload faild:" + tokenResult.getMessage());
        }
    }

    /**
     * The Activity and Fragment entry points both end in the same upload path.
     */
    private void uploadForActivity(File file, ApiResponse<FileUploadToken> apiResponse) {
        uploadFile(file, apiResponse);
    }

    private void uploadForFragment(File file, ApiResponse<FileUploadToken> apiResponse) {
        uploadFile(file, apiResponse);
    }

    public LiveData<ApiResponse<FileUploadToken>> fetchUploadToken2(String fileName) {
        FileUploadTokenParam param = new FileUploadTokenParam(fileName);
        return ApiClient.create2(FileUploadService.class).fetchUploadToken(new BaseParam<FileUploadTokenParam>(param));
    }

    public MutableLiveData<ApiResponse<String>> getUploadResult() {
        return uploadResult;
    }


    public void uploadFileFromFragment(Fragment fragment, File file) {
        // The observer stays attached for the fragment's lifetime, and each token the LiveData
        // emits starts one upload.
        fetchUploadToken2(file.getName()).observe(fragment, response -> uploadForFragment(file, response));
    }

    public void uploadFileFromActivity(FragmentActivity activity, File file) {
        fetchUploadToken2(file.getName()).observe(activity, response -> uploadForActivity(file, response));
    }
}

/*
 * Body carrying one file name under the key filename.
 */
package com.lorbevia.sugar.data.http.param;

import com.google.gson.annotations.SerializedName;

public class FileUploadTokenParam {

    @SerializedName("filename")
    private String mFileName;

    public FileUploadTokenParam(String fileName) {
        mFileName = fileName;
    }
}

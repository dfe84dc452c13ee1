/*
 * Holds a server reply for a file upload: an upload URL, a separate download URL and a content
 * type string, each filled by Gson from the matching JSON key.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

public class FileUploadToken {

    @SerializedName("uploadUrl")
    private String mUploadUrl;

    @SerializedName("downloadUrl")
    private String mDownloadUrl;

    @SerializedName("contentType")
    private String mContentType;

    /**
     * Returned exactly as the server sent it; nothing here checks its format.
     */
    public String getContentType() {
        return mContentType;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getUploadUrl() {
        return mUploadUrl;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        mUploadUrl = uploadUrl;
    }
}

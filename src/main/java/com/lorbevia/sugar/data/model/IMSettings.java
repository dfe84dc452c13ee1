/*
 * Stores a username, password, client id and server URL in two forms: as a Room row in the
 * im_settings table and as a JSON object parsed by Gson. The two forms can name the same field
 * differently, such as client_id in the table and clientId in the JSON.
 */
package com.lorbevia.sugar.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "im_settings")
public class IMSettings {

    /**
     * With autoGenerate, an object inserted with id 0 gets a new id assigned by Room.
     */
    @PrimaryKey(autoGenerate = true)
    private long mId;

    @ColumnInfo(name = "username")
    @SerializedName("username")
    private String mUsername;

    @ColumnInfo(name = "pwd")
    @SerializedName("pwd")
    private String mPwd;

    @ColumnInfo(name = "client_id")
    @SerializedName("clientId")
    private String mClientId;

    @ColumnInfo(name = "server_url")
    @SerializedName("serverUrl")
    private String mServerUrl;

    public String getClientId() {
        return mClientId;
    }

    public long getId() {
        return mId;
    }

    public String getPwd() {
        return mPwd;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setPwd(String pwd) {
        mPwd = pwd;
    }

    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public void setUsername(String username) {
        mUsername = username;
    }
}

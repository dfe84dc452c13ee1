/*
 * Gson wrapper for a JSON "list" of LiveItem entries. Each entry holds a count, description, icon
 * URL, jump URL, lock flag, name, tag URL and a pid object. Some JSON keys differ from the field
 * names: "effectJumpUrl" fills jumpUrl and "tagUrl" fills labelUrl. The class has no Parcelable
 * support.
 */
package com.lorbevia.sugar.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserLiveItems {
    @SerializedName("list")
    private List<LiveItem> dataList;

    public List<LiveItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<LiveItem> dataList) {
        this.dataList = dataList;
    }

    /**
     * A static nested class, so Gson can create entries without an enclosing UserLiveItems
     * instance.
     */
    public static class LiveItem {
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        @SerializedName("count")
        private int count;

        @SerializedName("description")
        private String description;

        @SerializedName("iconUrl")
        private String iconUrl;

        /**
         * The JSON key is "effectJumpUrl".
         */
        @SerializedName("effectJumpUrl")
        private String jumpUrl;

        /**
         * The JSON key is "isLock"; the accessors are isLock() and setLock(boolean). A missing key
         * leaves it false.
         */
        @SerializedName("isLock")
        private boolean isLock;

        @SerializedName("name")
        private String name;

        /**
         * Despite the blank line, this annotation applies to labelUrl, so the "tagUrl" value lands
         * there.
         */
        @SerializedName("tagUrl")

        private String labelUrl;

        /**
         * pid is parsed into a LiveItems object, not into a number.
         */
        @SerializedName("pid")
        private LiveItems pid;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public boolean isLock() {
            return isLock;
        }

        public void setLock(boolean lock) {
            isLock = lock;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLabelUrl() {
            return labelUrl;
        }

        public void setLabelUrl(String labelUrl) {
            this.labelUrl = labelUrl;
        }

        public LiveItems getPid() {
            return pid;
        }

        public void setPid(LiveItems pid) {
            this.pid = pid;
        }
    }
}

/*
 * Stand-in for the Alibaba Cloud ApsaraVideo Player SDK (AliPlayer; from Aliyun's own
 * repository, not served here):
 * UrlSource, a stream given by its URL.
 */
package com.aliyun.player.source;

public class UrlSource {

    private String uri;

    public UrlSource() {
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}

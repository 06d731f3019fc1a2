// Stand-in for the DLNA library's MediaInfo: what DLNAPlayer casts.
package com.ykbjson.lib.screening.bean;

public class MediaInfo {
    private String mediaId, uri;
    private int mediaType;

    public String getMediaId() { return mediaId; }

    public void setMediaId(String mediaId) { this.mediaId = mediaId; }

    public String getUri() { return uri; }

    public void setUri(String uri) { this.uri = uri; }

    public int getMediaType() { return mediaType; }

    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
}

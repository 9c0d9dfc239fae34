/*
 * Carries one offered update's version text, description and apk address as plain fields, which
 * UpdateDownloader reads when it builds its dialog and starts its download.
 */
package unnamed;

/**
 * A new app version offered by the server: its version text, description and apk address.
 */
public class UpdateInfo {

    public String version;
    public String description;
    public String downloadUrl;

    public String getVersion() {
        return version;
    }

    public void setVersionInfo(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * An address OkHttp cannot parse ends the download with onCancel rather than an exception.
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}

/*
 * Mutable holder for the calling app's icon URL, name and deep link callback, attached to a
 * merchant request. The no-argument constructor leaves all three null.
 * AMKDLValidation.getSourceInfo rejects that state unless each field is set to non-blank text
 * through the setters.
 */
package amk.sdk.deeplink.entity.model;

public class SourceInfo {
    private String appIconUrl;
    private String appName;
    private String appDeeplinkCallback;

    public SourceInfo(String appIconUrl, String appName, String appDeeplinkCallback) {
        this.appIconUrl = appIconUrl;
        this.appName = appName;
        this.appDeeplinkCallback = appDeeplinkCallback;
    }

    public SourceInfo() {
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppDeeplinkCallback() {
        return appDeeplinkCallback;
    }

    public void setAppDeeplinkCallback(String appDeeplinkCallback) {
        this.appDeeplinkCallback = appDeeplinkCallback;
    }

    @Override
    public String toString() {
        // Prints every field as stored, so unset fields appear as null.
        return "SourceInfo{" +
                "appIconUrl='" + appIconUrl + '\'' +
                ", appName='" + appName + '\'' +
                ", appDeeplinkCallback='" + appDeeplinkCallback + '\'' +
                '}';
    }
}

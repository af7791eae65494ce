/*
 * Stores referral-related values as a plain bean, with one getter and one setter per field and no
 * validation: identifiers, install, server and click times, network addresses, an install version,
 * an instant flag and five utm fields. The String and Long fields stay null until they are set,
 * while instant is a primitive boolean that defaults to false.
 */
package com.dranenex.app.model;

public class Referrer {
    private String aid;
    private String anid;
    /**
     * The times are kept as strings, so comparing two of them orders by characters, not by time
     * value, and no format is parsed or checked here.
     */
    private String appInstallTime;
    private String appServerTime;
    private String installVersion;
    private boolean instant;
    /**
     * The address strings are stored as given, with no format check.
     */
    private String ipAddress;
    private String macAddress;
    private String referrerClickTime;
    private String taid;
    /**
     * These are boxed Long values, so tuid and uid can be null to mean not set, where a primitive
     * long would default to 0; unboxing a null result into a long throws NullPointerException.
     */
    private Long tuid;
    private Long uid;
    private String utmCampaign;
    private String utmContent;
    private String utmMedium;
    private String utmSource;
    private String utmTerm;

    public String getAid() {
        return aid;
    }

    public String getAnid() {
        return anid;
    }

    public String getAppInstallTime() {
        return appInstallTime;
    }

    public String getAppServerTime() {
        return appServerTime;
    }

    public String getInstallVersion() {
        return installVersion;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getReferrerClickTime() {
        return referrerClickTime;
    }

    public String getTaid() {
        return taid;
    }

    public Long getTuid() {
        return tuid;
    }

    public Long getUid() {
        return uid;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public String getUtmContent() {
        return utmContent;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public String getUtmTerm() {
        return utmTerm;
    }

    public boolean isInstant() {
        return instant;
    }

    public void setAid(String v) {
        aid = v;
    }

    public void setAnid(String v) {
        anid = v;
    }

    public void setAppInstallTime(String v) {
        appInstallTime = v;
    }

    public void setAppServerTime(String v) {
        appServerTime = v;
    }

    public void setInstallVersion(String v) {
        installVersion = v;
    }

    /**
     * A new instance reports false until setInstant is called.
     */
    public void setInstant(boolean v) {
        instant = v;
    }

    public void setIpAddress(String v) {
        ipAddress = v;
    }

    public void setMacAddress(String v) {
        macAddress = v;
    }

    public void setReferrerClickTime(String v) {
        referrerClickTime = v;
    }

    public void setTaid(String v) {
        taid = v;
    }

    public void setTuid(Long v) {
        tuid = v;
    }

    public void setUid(Long v) {
        uid = v;
    }

    public void setUtmCampaign(String v) {
        utmCampaign = v;
    }

    public void setUtmContent(String v) {
        utmContent = v;
    }

    public void setUtmMedium(String v) {
        utmMedium = v;
    }

    public void setUtmSource(String v) {
        utmSource = v;
    }

    public void setUtmTerm(String v) {
        utmTerm = v;
    }
}

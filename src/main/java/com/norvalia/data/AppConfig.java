/*
 * Static, process-wide settings read by the rest of the app. Every value starts from a built-in
 * default and stays until a setter replaces it. The database name and the preference-key prefix
 * both derive from the package name. Changing the package name after the database or preferences
 * are in use therefore points later calls at different stores.
 */
package com.norvalia.data;

/**
 * The app's settings, set by LoginActivity on start: name, package, icon, version, request timeout
 * and the web-service address (service.asmx and the other services are appended to it).
 */
public class AppConfig {

    private static String appName = "QuickECash";
    private static String packageName = "com.belletia";
    private static String serviceUrl = "https://www.pay-service.example/mRechargeWSA/";
    private static String version = "3.3(22)";
    private static int appIcon;
    /**
     * Request timeout in seconds, 20 unless setTimeout changes it.
     */
    private static int timeout = 20;
    private static String primaryConfig = "";
    private static String secondaryConfig = "";

    /** The web-service address, ending in "/". */
    public static String getBaseUrl() { return serviceUrl; }
    public static void setServiceUrl(String url) { serviceUrl = url; }

    public static String getAppName() { return appName; }
    public static void setAppName(String name) { appName = name; }

    /** The app's folder in storage; downloaded logos are saved there too (BasePage.saveBase64Image). */
    public static String getFolderName() { return appName; }

    public static String getVersion() { return version; }
    public static void setVersion(String value) { version = value; }

    public static void setPackageName(String name) { packageName = name; }
    public static int getAppIcon() { return appIcon; }
    public static void setAppIcon(int icon) { appIcon = icon; }
    public static void setTimeout(int seconds) { timeout = seconds; }
    public static void setPrimaryConfig(String config) { primaryConfig = config; }
    public static void setSecondaryConfig(String config) { secondaryConfig = config; }

    /**
     * For example, package name "com.example" gives the database "com.example.db".
     */
    public static String getDatabaseName() { return packageName + ".db"; }
    /**
     * Fixed at 1 here; the version is not taken from any setting.
     */
    public static int getDatabaseVersion() { return 1; }

    /** Prefix of the SessionManage preference keys. */
    public static String getPrefKeyPrefix() { return packageName; }
}

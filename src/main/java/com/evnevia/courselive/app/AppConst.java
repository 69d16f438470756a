package com.evnevia.courselive.app;

/**
 * App-wide constants.
 */
public class AppConst {
    /**
     * Server root, ending with "/"; paths are appended without a leading slash. The system
     * property "courselive.baseUrl" overrides the default.
     */
    public static final String BASE_URL = System.getProperty("courselive.baseUrl", "http://localhost:8080/");

    /**
     * Folder for downloaded files (APKs, homework files, exports); set and created in App.onCreate.
     */
    public static String fileDir;
}

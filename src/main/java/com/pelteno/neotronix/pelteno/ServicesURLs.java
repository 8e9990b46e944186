package com.pelteno.neotronix.pelteno;

public class ServicesURLs {

    /**
     * Endpoint paths are appended to this directly, so it must end with "/".
     * The system property "base.url" points it at another server, such as the stand-in in stubs/.
     */
    public static final String BASE_URL = System.getProperty("base.url", "https://backend.example/app/");
    public static final String SAVE_TOKEN = BASE_URL+"api/save-token";
    public static final String ALL_APPS = "";
    public static final String ALL_ADS = "";


}

/*
 * Pairs each environment, production NORMAL and test TEST, with the file name of its JSON API
 * configuration.
 */
package com.telrinix.learn.organ.config;

public enum Platform {

    //正式环境
    NORMAL("api.json"),

    //测试环境
    TEST("api_test.json");

    private String apiConfig;

    Platform(String apiConfig) {
        this.apiConfig = apiConfig;
    }

    public String getApiConfig() {
        return apiConfig;
    }
}

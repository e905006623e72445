package com.heytap.nearx.tangramconfig.bean;

/**
 * One loaded config: its id, type (1 database, 2 file, 3 plugin), version and, for configs handed over
 * as plain text, the content.
 */
public class ConfigData {
    private final String configId;
    private final int configType;
    private final int configVersion;
    private final String content;

    public ConfigData(String configId, int configType, int configVersion, String content) {
        this.configId = configId;
        this.configType = configType;
        this.configVersion = configVersion;
        this.content = content;
    }

    public String getConfigId() {
        return configId;
    }

    public int getConfigType() {
        return configType;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "ConfigData{configId=" + configId + ", configType=" + configType + ", configVersion=" + configVersion + '}';
    }
}

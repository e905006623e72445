package com.heytap.nearx.tangramconfig.datasource.task;

import com.heytap.nearx.tangramconfig.bean.ConfigData;

import java.io.File;

/**
 * What a source task got: the config it describes and the temporary file holding its verified content.
 */
public class SourceDownRet {
    private final ConfigData updateConfig;
    private String tempConfigFile;

    public SourceDownRet(ConfigData updateConfig, String tempConfigFile) {
        this.updateConfig = updateConfig;
        this.tempConfigFile = tempConfigFile;
    }

    /**
     * Computed on each call: an empty temp path (a failed signature check) makes the result invalid.
     */
    public boolean isDataValid() {
        return updateConfig != null && tempConfigFile != null && !tempConfigFile.isEmpty() && new File(tempConfigFile).exists();
    }

    public ConfigData getUpdateConfig() {
        return updateConfig;
    }

    public String getTempConfigFile() {
        return tempConfigFile;
    }

    public void setTempConfigFile(String tempConfigFile) {
        this.tempConfigFile = tempConfigFile;
    }

    @Override
    public String toString() {
        return "SourceDownRet{updateConfig=" + updateConfig + ", tempConfigFile=" + tempConfigFile + '}';
    }
}

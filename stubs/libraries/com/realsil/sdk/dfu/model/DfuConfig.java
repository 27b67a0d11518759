// Plain stand-in for the Realtek SDK's DfuConfig (not served by any registry; device SDK): what to send in an over-the-air update and to which device.
package com.realsil.sdk.dfu.model;

/**
 * Holds the settings of an over-the-air update: the firmware file and its location, the target
 * device's address and name, the service UUID, which checks to run, and the work mode. Only the
 * file path can be read back, since every other field has just a setter.
 */
public class DfuConfig {

    private String filePath;
    private int fileLocation;
    private int fileIndicator;
    private String address;
    private String localName;
    private String otaServiceUuid;
    private boolean versionCheckEnabled;
    private boolean icCheckEnabled;
    private boolean sectionSizeCheckEnabled;
    private boolean waitActiveCmdAckEnabled;
    private String fileSuffix;
    private int otaWorkMode;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileLocation(int fileLocation) {
        this.fileLocation = fileLocation;
    }

    public void setFileIndicator(int fileIndicator) {
        this.fileIndicator = fileIndicator;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public void setOtaServiceUuid(String otaServiceUuid) {
        this.otaServiceUuid = otaServiceUuid;
    }

    public void setVersionCheckEnabled(boolean enabled) {
        this.versionCheckEnabled = enabled;
    }

    public void setIcCheckEnabled(boolean enabled) {
        this.icCheckEnabled = enabled;
    }

    public void setSectionSizeCheckEnabled(boolean enabled) {
        this.sectionSizeCheckEnabled = enabled;
    }

    public void setWaitActiveCmdAckEnabled(boolean enabled) {
        this.waitActiveCmdAckEnabled = enabled;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public void setOtaWorkMode(int otaWorkMode) {
        this.otaWorkMode = otaWorkMode;
    }
}

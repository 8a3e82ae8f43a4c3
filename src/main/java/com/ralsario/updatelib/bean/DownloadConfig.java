/*
 * Result of one update check as produced by an UpdateParse. It holds a result code and message,
 * whether an update exists and whether it is optional or forced, and details of the APK: download
 * URL, file name, verification string and version. It also holds the title and text to show. It is
 * kept on UpdateBuilder through setDownloadConfig.
 */
package com.ralsario.updatelib.bean;

/**
 * 检查更新的结果. code 默认为0: 不升级的回复不设置code, 也要走到"无更新"
 */
public class DownloadConfig {
    private int code = 0;
    /**
     * Stays null unless the parser sets it.
     */
    private String codeMsg;
    /**
     * false when the parser leaves it unset, and updateType then stays null.
     */
    private boolean update;
    private UpdateType updateType;
    /**
     * downloadUrl and apkName are separate strings; nothing here derives the file name from the
     * URL.
     */
    private String downloadUrl;
    private String apkName;
    private String fileVerify;
    private String version;
    private String resume;
    private String updateTitle;
    private String updateContent;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCodeMsg() {
        return codeMsg;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    public void setUpdateType(UpdateType updateType) {
        this.updateType = updateType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getFileVerify() {
        return fileVerify;
    }

    public void setFileVerify(String fileVerify) {
        this.fileVerify = fileVerify;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }
}

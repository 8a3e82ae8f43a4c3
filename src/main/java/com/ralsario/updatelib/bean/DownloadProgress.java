/*
 * Mutable snapshot of a download: sizes in KB as doubles, a millisecond timestamp, a whole-number
 * percent, and speed and remaining time as ready-made strings. downloadKB, downloadSpeed and
 * remainingTime have setters but no getters here.
 */
package com.ralsario.updatelib.bean;

/**
 * 下载进度: 大小单位KB, 时间为毫秒
 */
public class DownloadProgress {
    /**
     * double keeps fractional kilobytes, e.g. 1536 bytes is 1.5 KB.
     */
    private double totalKB;
    private double currentKB;
    private double downloadKB;
    private long lastTime;
    private int progress;
    private String downloadSpeed;
    private String remainingTime;

    public double getTotalKB() {
        return totalKB;
    }

    public void setTotalKB(double totalKB) {
        this.totalKB = totalKB;
    }

    public double getCurrentKB() {
        return currentKB;
    }

    public void setCurrentKB(double currentKB) {
        this.currentKB = currentKB;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setDownloadKB(double downloadKB) {
        this.downloadKB = downloadKB;
    }
}

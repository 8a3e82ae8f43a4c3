package com.ralsario.updatelib.bean;

/**
 * CHOOSE 可选升级, FORCE 强制升级
 */
public enum UpdateType {
    CHOOSE, FORCE
}

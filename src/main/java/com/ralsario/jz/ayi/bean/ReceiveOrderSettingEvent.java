package com.ralsario.jz.ayi.bean;

/**
 * RxBus event: an option of a receive-order setting group was chosen.
 */
public class ReceiveOrderSettingEvent {
    private String selectSet;
    private int selectedPos;

    public String getSelectSet() {
        return selectSet;
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    public ReceiveOrderSettingEvent(String selectSet, int selectedPos) {
        this.selectSet = selectSet;
        this.selectedPos = selectedPos;
    }
}

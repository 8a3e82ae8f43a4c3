/*
 * Holds three option lists (distance, emergency member and lunch time), each option carrying a
 * title, content and a selected flag. The lists are read-only here; select is the only value a
 * screen can change in place.
 */
package com.ralsario.jz.ayi.bean;

import java.util.List;

/**
 * The three receive-order setting groups.
 */
public class ReceiveOrderSettingBean {
    private List<CommonSettingDTO> distanceSet;
    private List<CommonSettingDTO> emergencyMemberSet;
    private List<CommonSettingDTO> lunchTimeSet;

    public List<CommonSettingDTO> getDistanceSet() {
        return distanceSet;
    }

    public List<CommonSettingDTO> getEmergencyMemberSet() {
        return emergencyMemberSet;
    }

    public List<CommonSettingDTO> getLunchTimeSet() {
        return lunchTimeSet;
    }

    public static class CommonSettingDTO {
        private String title;
        private String content;
        private boolean select;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Nothing here keeps a single option per group selected; callers clear the other options
         * themselves.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

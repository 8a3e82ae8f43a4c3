/*
 * Read-only reply model: a code and a list of DataEntity, one per message category, each with a
 * name, title, icon url, list url, type and count. The fields have no setters and are filled by
 * reflection when the reply is parsed.
 */
package com.ralsario.jz.ayi.bean;

import java.util.List;

/**
 * The message center reply: one entry per message category.
 */
public class MessageListBean {
    private int code;
    /**
     * Null when the reply has no data array; check it before iterating.
     */
    private List<DataEntity> data;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private String title;
        private String imageUrl;
        private String messageListUrl;
        private String type;
        /**
         * Count for this category; 0 when the key is absent.
         */
        private int count;

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMessageListUrl() {
            return messageListUrl;
        }

        public String getType() {
            return type;
        }

        public int getCount() {
            return count;
        }
    }
}

/*
 * Read-only evaluation summary: comment, grab, receiving and service counts, an overall score kept
 * as text, and a list of single comments, each with its own numeric score, time, text and labels.
 * Nothing here is computed; every value comes from the parsed reply.
 */
package com.ralsario.jz.ayi.bean;

import java.util.List;

/**
 * Evaluations of the user's orders, with counts and score.
 */
public class OrderEvaluationBean {
    private int commentCount;
    private int grabOrderCount;
    private long receivingOrderCount;
    private long serviceCount;
    /**
     * The overall score is a String, unlike the per-comment double, so it arrives already
     * formatted and is shown as received.
     */
    private String score;
    private List<CommentInfoDtosBean> commentInfoDtos;

    public int getCommentCount() {
        return commentCount;
    }

    public int getGrabOrderCount() {
        return grabOrderCount;
    }

    public long getReceivingOrderCount() {
        return receivingOrderCount;
    }

    public long getServiceCount() {
        return serviceCount;
    }

    public String getScore() {
        return score;
    }

    public List<CommentInfoDtosBean> getCommentInfoDtos() {
        return commentInfoDtos;
    }

    public static class CommentInfoDtosBean {
        /**
         * The field name is the key a reflection-based parser matches; renaming it would leave the
         * score at 0 unless the parser is told the old key.
         */
        private double scroe;
        private String commentTime;
        private String comment;
        private String labelStr;

        public double getScroe() {
            return scroe;
        }

        public String getCommentTime() {
            return commentTime;
        }

        public String getComment() {
            return comment;
        }

        public String getLabelStr() {
            return labelStr;
        }
    }
}

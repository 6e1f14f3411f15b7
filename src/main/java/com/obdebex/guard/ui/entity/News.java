/*
 * Gson fills this tree by field name from the API's JSON, so fields such as error_code and
 * thumbnail_pic_s must keep the exact key spellings; there are only getters because nothing but
 * Gson writes them.
 */
package com.obdebex.guard.ui.entity;

import java.util.List;

/**
 * The news API's answer.
 */
public class News {
    private int error_code;
    private String reason;
    /**
     * Read by RequestManager only when error_code is 0.
     */
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        /**
         * One article: title, author, page address and up to three thumbnail addresses; a field
         * missing from the JSON stays null.
         */
        public static class Data {
            private String title;
            private String author_name;
            private String url;
            private String thumbnail_pic_s;
            private String thumbnail_pic_s02;
            private String thumbnail_pic_s03;

            public String getTitle() {
                return title;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getUrl() {
                return url;
            }

            public String getThumbnail_pic_s() {
                return thumbnail_pic_s;
            }

            public String getThumbnail_pic_s02() {
                return thumbnail_pic_s02;
            }

            public String getThumbnail_pic_s03() {
                return thumbnail_pic_s03;
            }
        }
    }
}

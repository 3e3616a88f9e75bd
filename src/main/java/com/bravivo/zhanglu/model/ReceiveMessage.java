package com.bravivo.zhanglu.model;

/**
 * A custom push message: code tells what it is about, content carries its data as text.
 * urlContent is content parsed as a Content, set by the receiver where the code calls for it.
 */
public class ReceiveMessage {
    private String code;
    private String content;
    private Content urlContent;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Content getUrlContent() {
        return urlContent;
    }

    public void setUrlContent(Content urlContent) {
        this.urlContent = urlContent;
    }

    /**
     * Key/value pair carried as JSON text in the content of some messages.
     */
    public static class Content {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

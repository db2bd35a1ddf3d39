/*
 * Document detail holding a title, content text, a list of picture strings and a list of
 * attachments; both lists are returned as held, without copying. DocAttachmentBean pairs a file
 * name with its url and, unlike the outer class, can be built directly through its constructor.
 */
package com.solbevel.pajx_hb_android.bean.oa;

import java.util.List;

/**
 * 公文详情
 */
public class DocumentDetailBean {

    private String doc_title;
    private String doc_content;
    private List<String> doc_pic;
    private List<DocAttachmentBean> doc_attachment;

    public String getDoc_title() {
        return doc_title;
    }

    public String getDoc_content() {
        return doc_content;
    }

    public List<String> getDoc_pic() {
        return doc_pic;
    }

    public List<DocAttachmentBean> getDoc_attachment() {
        return doc_attachment;
    }

    public static class DocAttachmentBean {
        private String file_name;
        private String url;

        public DocAttachmentBean(String file_name, String url) {
            this.file_name = file_name;
            this.url = url;
        }

        public String getFile_name() {
            return file_name;
        }

        public String getUrl() {
            return url;
        }
    }
}

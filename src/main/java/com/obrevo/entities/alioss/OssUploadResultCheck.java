/*
 * A validity check shared by the multipart upload result types.
 */
package com.obrevo.entities.alioss;

public interface OssUploadResultCheck {
        /*
        校验成功返回true
         */
        public boolean check();
}

/*
 * Holds one uploaded part's number and ETag; getETag returns "" in place of null, so readers need
 * no null check.
 */
package com.obrevo.entities.alioss;

//分片上传成功时的结果：分片序号和服务端返回的ETag，合并分片时用
public class PartUploadSuccess {

    //上传的文件分片id
    public int partNumber;

    //分片的ETag
    public String eTag;

    public PartUploadSuccess(int partNumber, String eTag) {
        this.partNumber = partNumber;
        this.eTag = eTag;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public String getETag() {
        return eTag != null ? eTag : "";
    }
}

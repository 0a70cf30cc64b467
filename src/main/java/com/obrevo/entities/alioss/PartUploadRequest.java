/*
 * Gathers what is needed to send one part of a multipart upload: the upload id, bucket, key, part
 * number and size, the stream the bytes are read from, and the media type. getDesc joins the
 * identifying fields into one comma-separated line.
 */
package com.obrevo.entities.alioss;

import java.io.InputStream;

import okhttp3.MediaType;

//上传分段文件的时候构造的参数
    public class PartUploadRequest {

        //上传的文件id
        public  String uploadId;

        public String key;

        public String bucketName;

        //上传文件的分段的文件id
        public int partNumber;

        //上传的文件分片大小
        public int partSize;

        //要上传的文件流
        public InputStream inputStream;

        //上传内容的媒体类型
        public MediaType mediaType;

        /**
         * Leaves every field null or 0, and the caller fills them through the setters.
         */
        public PartUploadRequest(){

        }



        public String getBucketName() {
            return bucketName != null ? bucketName : "";
        }

        /**
         * Builds the line from the getters, so null strings show as empty: uploadId u1, bucket
         * null, key k, part 3 and size 1024 give u1,,k,3,1024. The stream and media type are left
         * out.
         */
        public String getDesc(){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getUploadId()).append(",").append(getBucketName()).append(",").append(getKey()).append(",").append(getPartNumber()).append(",").append(getPartSize());
            return stringBuilder.toString();
        }

        /**
         * Unlike the string getters, the stream and media type are returned as stored and can be
         * null.
         */
        public InputStream getInputStream() {
            return inputStream;
        }

        public String getKey() {
            return key != null ? key : "";
        }

        public MediaType getMediaType() {
            return mediaType;
        }

        public int getPartNumber() {
            return partNumber;
        }

        public int getPartSize() {
            return partSize;
        }

        public String getUploadId() {
            return  uploadId != null ? uploadId : "";
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public void setInputStream(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
        }

        public void setPartNumber(int partNumber) {
            this.partNumber = partNumber;
        }

        public void setPartSize(int partSize) {
            this.partSize = partSize;
        }

        public void setUploadId(String uploadId) {
            this.uploadId = uploadId;
        }
    }

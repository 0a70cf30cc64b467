/*
 * Keeps vouchers, open uploads and completed objects in memory and answers OSS object paths from
 * them; each non-GET request is checked against a voucher's token and HMAC-SHA1 signature, then
 * routed by method and query to initiate, part upload, complete or abort.
 */
package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the platform's object storage (part of PlatformServer): the vouchers
 * it hands out, multipart uploads that really keep each part, complete that checks the parts'
 * ETags and assembles the object, and abort. Paths are {uploadUrl}/{object} with uploadUrl =
 * {base}/oss/{bucket}; answers are the XML that app/oss/xml's handlers parse. Requests must carry
 * a voucher's security token and an Authorization signed with its key the way OSS checks it
 * (HMAC-SHA1 over what the request carries).
 */
public final class ObjectStorage {

    /** Access key id -> {access key secret, security token} of each voucher handed out. */
    private final Map<String, String[]> vouchers = new ConcurrentHashMap<>();
    /** Upload id -> parts by number. */
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** "bucket/object" -> bytes of each completed object. */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final List<String> aborted = Collections.synchronizedList(new ArrayList<>());
    private final String baseUrl;

    private static final class Upload {
        final String bucket;
        final String key;
        final Map<Integer, byte[]> parts = new TreeMap<>();

        Upload(String bucket, String key) {
            this.bucket = bucket;
            this.key = key;
        }
    }

    ObjectStorage(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The voucher's data object (OssAccessEntity): fresh keys and token for one tenant. */
    Map<String, Object> issueVoucher(String tenantKey) {
        String keyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String token = UUID.randomUUID().toString().replace("-", "");
        String secret = UUID.randomUUID().toString().replace("-", "");
        // Vouchers here never expire, unlike STS credentials, whose keys and token stop working
        // after their expiration time.
        vouchers.put(keyId, new String[]{secret, token});
        String bucket = "bucket-" + tenantKey.toLowerCase().replaceAll("[^a-z0-9]", "");
        Map<String, Object> data = new TreeMap<>();
        data.put("endPoint", baseUrl + "/oss");
        data.put("accessKeyId", keyId);
        data.put("accessKeySecret", secret);
        data.put("bucketName", bucket);
        data.put("uploadUrl", baseUrl + "/oss/" + bucket);
        data.put("token", token);
        return data;
    }

    /** Bytes of a completed object, by its key (the object name without the bucket), or null. */
    public byte[] object(String objectKey) {
        for (Map.Entry<String, byte[]> e : objects.entrySet()) {
            if (e.getKey().endsWith("/" + objectKey)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Keys ("bucket/object") of all completed objects. */
    public List<String> objectKeys() {
        return new ArrayList<>(objects.keySet());
    }

    /** Upload ids initiated and neither completed nor aborted. */
    public List<String> openUploads() {
        return new ArrayList<>(uploads.keySet());
    }

    /** Upload ids aborted by DELETE. */
    public List<String> abortedUploads() {
        return new ArrayList<>(aborted);
    }

    MockResponse handle(RecordedRequest request, String bucket, String key) {
        String method = request.getMethod();
        if ("GET".equals(method)) {
            byte[] data = objects.get(bucket + "/" + key);
            return data == null ? error(404, "NoSuchKey", key) : new MockResponse().setBody(new okio.Buffer().write(data));
        }
        okhttp3.HttpUrl url = request.getRequestUrl();
        String authorization = request.getHeader("Authorization");
        String keyId = authorization != null && authorization.startsWith("OSS ") && authorization.indexOf(':') > 4
                ? authorization.substring(4, authorization.indexOf(':')) : "";
        String[] voucher = vouchers.get(keyId);
        if (voucher == null || !voucher[1].equals(request.getHeader("x-oss-security-token"))) {
            return error(403, "InvalidAccessKeyId", "unknown access key or security token");
        }
        // The Date header is signed but not compared with the clock here, whereas OSS refuses a
        // request whose time is too far from its own.
        String stringToSign = stringToSign(request, url);
        if (!authorization.equals("OSS " + keyId + ":" + hmacSha1(voucher[0], stringToSign))) {
            return error(403, "SignatureDoesNotMatch", stringToSign.replace("\n", "\\n"));
        }
        String uploadId = url.queryParameter("uploadId");
        if ("POST".equals(method) && url.queryParameterNames().contains("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            uploads.put(id, new Upload(bucket, key));
            return xml("<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + esc(key)
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        }
        if ("PUT".equals(method) && uploadId != null && url.queryParameter("partNumber") != null) {
            Upload upload = uploads.get(uploadId);
            if (upload == null || !upload.key.equals(key)) {
                return error(404, "NoSuchUpload", uploadId);
            }
            byte[] bytes = request.getBody().readByteArray();
            synchronized (upload) {
                // Any part number and any part size are kept here; OSS takes part numbers 1 to
                // 10000 only and refuses to complete an upload whose parts, other than the last,
                // are under 100 KB.
                upload.parts.put(Integer.parseInt(url.queryParameter("partNumber")), bytes);
            }
            return new MockResponse().setHeader("ETag", etag(bytes));
        }
        if ("POST".equals(method) && uploadId != null) {
            return complete(uploadId, bucket, key, request.getBody().readUtf8());
        }
        // A DELETE that names no upload answers NoSuchUpload here, whereas OSS deletes the object
        // and answers 204 even when the object does not exist.
        if ("DELETE".equals(method)) {
            String id = uploadId != null ? uploadId : url.queryParameter("uploads");
            if (id == null || uploads.remove(id) == null) {
                return error(404, "NoSuchUpload", String.valueOf(id));
            }
            aborted.add(id);
            return new MockResponse().setResponseCode(204);
        }
        return error(400, "InvalidRequest", method + " " + request.getPath());
    }

    private MockResponse complete(String uploadId, String bucket, String key, String body) {
        Upload upload = uploads.get(uploadId);
        if (upload == null || !upload.key.equals(key)) {
            return error(404, "NoSuchUpload", uploadId);
        }
        ByteArrayOutputStream object = new ByteArrayOutputStream();
        ByteArrayOutputStream digests = new ByteArrayOutputStream();
        int count = 0;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.getBytes("UTF-8")));
            NodeList parts = doc.getElementsByTagName("Part");
            int last = 0;
            synchronized (upload) {
                for (int i = 0; i < parts.getLength(); i++) {
                    Element part = (Element) parts.item(i);
                    int number = Integer.parseInt(text(part, "PartNumber"));
                    byte[] bytes = upload.parts.get(number);
                    if (number <= last || bytes == null || !unquote(etag(bytes)).equals(unquote(text(part, "ETag")))) {
                        return error(400, "InvalidPart", "part " + number);
                    }
                    last = number;
                    object.write(bytes);
                    digests.write(MessageDigest.getInstance("MD5").digest(bytes));
                    count++;
                }
            }
        } catch (Exception e) {
            return error(400, "MalformedXML", String.valueOf(e));
        }
        uploads.remove(uploadId);
        objects.put(bucket + "/" + key, object.toByteArray());
        String etag = "\"" + PlatformCrypto.md5Bytes(digests.toByteArray()).toUpperCase() + "-" + count + "\"";
        return xml("<CompleteMultipartUploadResult><Location>" + esc(baseUrl + "/oss/" + bucket + "/" + key)
                + "</Location><Bucket>" + bucket + "</Bucket><Key>" + esc(key) + "</Key><ETag>" + esc(etag)
                + "</ETag></CompleteMultipartUploadResult>");
    }

    /**
     * What the request's signature covers, from what it carries: VERB, Content-MD5, Content-Type,
     * Date, its x-oss-* headers ("name:value", sorted) and the resource /bucket/object?query.
     */
    private static String stringToSign(RecordedRequest request, okhttp3.HttpUrl url) {
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (String name : request.getHeaders().names()) {
            if (name.toLowerCase().startsWith("x-oss-")) {
                ossHeaders.put(name.toLowerCase(), request.getHeader(name));
            }
        }
        StringBuilder sb = new StringBuilder(request.getMethod()).append('\n')
                .append(header(request, "Content-MD5")).append('\n')
                .append(header(request, "Content-Type")).append('\n')
                .append(header(request, "Date")).append('\n');
        for (Map.Entry<String, String> h : ossHeaders.entrySet()) {
            sb.append(h.getKey()).append(':').append(h.getValue()).append('\n');
        }
        sb.append(url.encodedPath().substring("/oss".length()));
        // The whole query is signed as it was sent, in its order; OSS signs only its listed
        // sub-resources, such as uploadId and partNumber, sorted by name.
        return url.encodedQuery() == null ? sb.toString() : sb.append('?').append(url.encodedQuery()).toString();
    }

    private static String header(RecordedRequest request, String name) {
        String value = request.getHeader(name);
        return value == null ? "" : value;
    }

    private static String hmacSha1(String secret, String text) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            return java.util.Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An OSS part ETag: the quoted upper-case MD5 of the bytes received. */
    static String etag(byte[] bytes) {
        return "\"" + PlatformCrypto.md5Bytes(bytes).toUpperCase() + "\"";
    }

    private static String unquote(String s) {
        return s == null ? "" : s.replace("\"", "").trim().toUpperCase();
    }

    private static String text(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static MockResponse xml(String body) {
        return new MockResponse().setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body);
    }

    private static MockResponse error(int status, String code, String message) {
        return xml("<Error><Code>" + code + "</Code><Message>" + esc(message) + "</Message></Error>").setResponseCode(status);
    }
}

package app.sdk.util;

import android.util.Base64;

import com.obrevo.entities.HttpMethodEnum;
import com.obrevo.entities.OssAccessEntity;
import com.obrevo.entities.alioss.PartUploadSuccess;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object storage helpers: the request signature ("OSS keyId:" + Base64 of HMAC-SHA1 over method,
 * empty Content-MD5, content type, date, the canonical x-oss headers and the resource, one per
 * line), the multipart completion body and the upload state JSON handed to the host.
 */
public class OssUtils {

    public static String sign(OssAccessEntity entity, HttpMethodEnum method, String contentType, String date,
                              String ossHeaders, String resource) {
        return sign(entity.getAccessKeyId(), entity.getAccessKeySecret(), method, contentType, date, ossHeaders, resource);
    }

    public static String sign(String accessKeyId, String accessKeySecret, HttpMethodEnum method, String contentType,
                              String date, String ossHeaders, String resource) {
        String stringToSign = method.methodName + "\n"
                + "\n"
                + contentType + "\n"
                + date + "\n"
                + ossHeaders + "\n"
                + resource;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(accessKeySecret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal(stringToSign.getBytes(StandardCharsets.UTF_8));
            return "OSS " + accessKeyId + ":" + Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String buildCompletePartsBody(List<PartUploadSuccess> parts) {
        StringBuilder body = new StringBuilder("<CompleteMultipartUpload>");
        for (PartUploadSuccess part : parts) {
            body.append("<Part><PartNumber>").append(part.getPartNumber()).append("</PartNumber>")
                    .append("<ETag>").append(part.getETag()).append("</ETag></Part>");
        }
        return body.append("</CompleteMultipartUpload>").toString();
    }

    /**
     * 6249: code 1 file too large, 2 file not accessible.
     */
    public static JSONObject buildFileCheckResult(String path, int code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("path", path).put("code", code).put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 6247: status 0 upload failed, 1 uploaded, 2 downloaded by the game side, 3 its download failed.
     */
    public static JSONObject buildUploadStatusJson(String path, int status) {
        JSONObject json = new JSONObject();
        try {
            json.put("path", path).put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}

/*
 * Rebuilds the object storage signature by hand with HmacSHA1 and compares it with OssUtils.sign,
 * then checks the XML body that completes a multipart upload and the SAX handler that reads the
 * completion reply.
 */
package app.sdk.util;

import static org.junit.Assert.assertEquals;

import app.oss.xml.CompleteMultipartUploadResultHandler;

import com.obrevo.entities.HttpMethodEnum;
import com.obrevo.entities.alioss.PartUploadSuccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.SAXParserFactory;

/** Object storage request signature, the multipart completion body and its reply. */
@RunWith(RobolectricTestRunner.class)
public class OssUtilsTest {

    @Test
    public void signsMethodTypeDateHeadersAndResource() throws Exception {
        // The string to sign is verb, an empty Content-MD5, content type, date, canonical headers
        // and resource, one per line; HttpMethodEnum.DEL must yield the verb DELETE.
        String toSign = "DELETE\n\napplication/json\nThu, 17 Nov 2005 18:49:58 GMT\nx-oss-security-token:T\n/bkt/a.log?uploads=U";
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        // The expected header is OSS, the access id, a colon and the Base64 HMAC-SHA1 of that
        // string under the secret.
        String expected = "OSS id:" + Base64.getEncoder().encodeToString(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8)));

        assertEquals(expected, OssUtils.sign("id", "secret", HttpMethodEnum.DEL, "application/json",
                "Thu, 17 Nov 2005 18:49:58 GMT", "x-oss-security-token:T", "/bkt/a.log?uploads=U"));
        // Parts keep their order and their ETag text, quotes included; a null ETag becomes an
        // empty element, not the text null.
        assertEquals("<CompleteMultipartUpload><Part><PartNumber>1</PartNumber><ETag>\"e1\"</ETag></Part>"
                        + "<Part><PartNumber>2</PartNumber><ETag></ETag></Part></CompleteMultipartUpload>",
                OssUtils.buildCompletePartsBody(Arrays.asList(new PartUploadSuccess(1, "\"e1\""), new PartUploadSuccess(2, null))));
    }

    @Test
    public void completionReplyKeepsAnEscapedETagWhole() throws Exception {
        CompleteMultipartUploadResultHandler handler = new CompleteMultipartUploadResultHandler();
        // The reply escapes the ETag quotes as &quot; entities, and SAX may deliver such text to
        // the handler in several chunks, so the handler must join them to keep the ETag whole.
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(("<CompleteMultipartUploadResult>"
                + "<Location>http://b.oss/k.log</Location><Bucket>b</Bucket><Key>k.log</Key>"
                + "<ETag>&quot;0A1B-3&quot;</ETag></CompleteMultipartUploadResult>").getBytes(StandardCharsets.UTF_8)), handler);
        assertEquals("\"0A1B-3\"", handler.getResult().geteTag());
        assertEquals("http://b.oss/k.log", handler.getResult().getLocation());
    }
}

/*
 * SAX handler that builds a CompleteMultipartUploadResult from XML whose root element has that
 * name. The root creates the result, and the Bucket, Key, Location and ETag elements fill its
 * fields from their collected text. Read the object with getResult once parsing has finished.
 */
package app.oss.xml;

import com.obrevo.entities.alioss.CompleteMultipartUploadResult;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CompleteMultipartUploadResultHandler extends DefaultHandler {

    public CompleteMultipartUploadResult result;
    public String value = null;

    @Override
    public void startDocument() throws SAXException {
        System.out.println("");
    }

    @Override
    public void endDocument() throws SAXException {
        System.out.println("");
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Clearing the text at every element start means that, when an element ends, value holds
        // only the text that followed the most recent opening tag.
        value = "";
        if ("CompleteMultipartUploadResult".equals(qName)) {
            result = new CompleteMultipartUploadResult();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if ("Bucket".equals(qName)) {
            result.setBucket(value);
        } else if ("Key".equals(qName)) {
            result.setKey(value);
        } else if ("Location".equals(qName)) {
            result.setLocation(value);
        } else if ("ETag".equals(qName)) {
            result.seteTag(value);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may deliver one element's text in several chunks, so the pieces are appended rather
        // than assigned.
        value += new String(ch, start, length);
    }


    public CompleteMultipartUploadResult getResult() {
        return result;
    }


}

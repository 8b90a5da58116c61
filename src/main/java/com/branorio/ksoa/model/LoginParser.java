/*
 * Parses XML responses with android.sax: each method builds an element tree under a response root,
 * attaches end-of-text listeners that copy element text into a new Data object, and then runs
 * Xml.parse once. The listeners must be attached before parsing because they fire only while
 * Xml.parse walks the text. parser reads the login status, an optional Base64 image and user
 * fields, and passes BureauID and ID through NetworkUtils.decode. parserImsiError reads the status
 * and an imsierror block into an ImsiErrinfo attached to the Data, and both methods return null on
 * any parse failure.
 */
package com.branorio.ksoa.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.sax.Element;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;

import com.branorio.ksoa.util.NetworkUtils;

import org.kobjects.base64.Base64;

/**
 * xml解析类.
 */
public class LoginParser {

    /**
     * Elements are matched by exact path, so success is read only at response/data/success; an
     * element of the same name elsewhere is ignored and leaves its Data field unset. The Context
     * is used only to wrap the decoded image in a BitmapDrawable.
     */
    public static Data parser(final Context context, String result) {
        final Data data = new Data();
        RootElement root = new RootElement("response");
        Element ValidateImage = root.getChild("ValidateImage");
        Element data_e = root.getChild("data");
        Element success_e = data_e.getChild("success");
        Element errcode = data_e.getChild("errcode");
        Element UserInfo = root.getChild("UserInfo");
        Element BureauID = UserInfo.getChild("BureauID");
        Element ID = UserInfo.getChild("ID");
        Element ZWUserName = UserInfo.getChild("ZWUserName");

        Element Image_child_e = ValidateImage.getChild("Image");
        Image_child_e.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                // A missing or empty image is skipped, so the validate code stays unset instead of
                // decoding zero bytes.
                if (body != null && !"".equals(body)) {
                    byte[] byteThumb = Base64.decode(body);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteThumb, 0,
                            byteThumb.length);
                    BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
                    data.setValidateCode(d);
                }
            }
        });

        success_e.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                data.setSuccess(body);
            }
        });

        BureauID.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                // BureauID and ID go through NetworkUtils.decode, while ZWUserName, success and
                // errcode are stored as received.
                data.setBureauID(NetworkUtils.decode(body));
            }
        });
        ID.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                data.setUserID(NetworkUtils.decode(body));
            }
        });

        ZWUserName.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                data.setZwUsername(body);
            }
        });

        errcode.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                data.setErrcode(body);
            }
        });

        // Any exception from parsing is caught here, and null is returned instead of a partly
        // filled Data.
        try {
            Xml.parse(result, root.getContentHandler());
        } catch (Exception e) {
            return null;
        }
        return data;
    }

    /**
     * Fills only success, errcode and the ImsiErrinfo fields; the user and image fields of the
     * returned Data stay at whatever a new Data starts with.
     */
    public static Data parserImsiError(String result) {
        final Data data = new Data();
        RootElement root = new RootElement("response");

        Element data_e = root.getChild("data");
        Element success_e = data_e.getChild("success");
        Element errcode = data_e.getChild("errcode");
        Element imsierror_e = root.getChild("imsierror");
        final ImsiErrinfo imsiErrinfo = new ImsiErrinfo();
        success_e.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                data.setSuccess(body);
            }
        });

        errcode.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                data.setErrcode(body);
            }
        });

        Element enabledtype = imsierror_e.getChild("enabledtype");
        enabledtype.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                imsiErrinfo.setEnabledtype(body);
            }
        });

        Element message = imsierror_e.getChild("message");
        message.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                imsiErrinfo.setMessage(body);
            }
        });

        Element RegistText = imsierror_e.getChild("registtext");
        RegistText.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                imsiErrinfo.setRegisttext(body);
            }
        });

        Element deleteclientdata = imsierror_e.getChild("deleteclientdata");
        deleteclientdata.setEndTextElementListener(new EndTextElementListener() {

            @Override
            public void end(String body) {
                imsiErrinfo.setDeleteclientdata(body);
            }
        });

        // Attached before parsing; the listeners above write into this same imsiErrinfo instance
        // later, during Xml.parse.
        data.setImsiErrinfo(imsiErrinfo);

        // As in parser, callers must check for null before reading the imsierror fields.
        try {
            Xml.parse(result, root.getContentHandler());
        } catch (Exception e) {
            return null;
        }
        return data;
    }

}

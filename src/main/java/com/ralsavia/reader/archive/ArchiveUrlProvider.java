/*
 * Builds remote archive command URLs and parses the XML index of remote issues. buildUrl fills a
 * command template with an issue path of the form id/encoded-name/ratio, and parseIssues splits
 * that same three-part value back out of each product or remoteArchive element. Both URL building
 * and the url-get command need a non-null user profile from ReaderApplication. Without one,
 * buildUrl returns null and posts a ServerErrorNotifier to the main thread. encodeUrlPart and
 * decodeUrlPart are the UTF-8 helpers applied to the issue name in each direction.
 */
package com.ralsavia.reader.archive;

import android.text.TextUtils;
import android.util.Xml;

import com.ralsavia.reader.ReaderApplication;
import com.ralsavia.reader.config.PublicationInfo;
import com.ralsavia.reader.fragment.archive.ArchiveIssue;
import com.ralsavia.reader.util.IndexLabel;
import com.ralsavia.reader.util.PPUtilities;
import com.ralsavia.reader.util.debug.Assertions;
import com.ralsavia.reader.util.debug.Logger;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * This class exposes an implementation of the RemoteArchiveUrlBuilder interface to supply access
 * to the remote issues archive.
 * 
 * See also com.ralsavia.reader.archive.LocalIssuesArchive
 * See also com.ralsavia.reader.archive.RemoteIssuesArchive
 * 
 */
public class ArchiveUrlProvider implements RemoteArchiveUrlBuilder {

    public ArchiveUrlProvider() {
    }

    // Methods
    // /////////////////////////////////////////////////

    @Override
    public boolean isCommandEnabled(String commandId, Object[] args) {
        // Every command is enabled except remote-archive-url-get, matched ignoring case, which
        // needs a non-null user profile.
        boolean result = true;
        if (commandId.equalsIgnoreCase("remote-archive-url-get") &&
                ReaderApplication.getInstance().getUserProfile()==null) {
            result = false;
        }
        return result;
    }

    @Override
    public String buildUrl(String commandId, PublicationInfo publicationCommandParameters) {
        String urlString = null;

        // Build the issuing command url
        String issueId = publicationCommandParameters.getName();
        // The PublicationInfo getters carry other meanings here: name holds the issue id, title
        // the product name, path the issue name and scale the aspect ratio.
        String publicationName = publicationCommandParameters.getTitle();
        String issueName = publicationCommandParameters.getPath();
        float aspectRatio = publicationCommandParameters.getScale();

        // Without a user profile no URL is built: the caller gets null and the user sees a server
        // error alert instead.
        if (ReaderApplication.getInstance().getUserProfile()!=null) {

            if (!TextUtils.isEmpty(issueId)) {
                // Encode the issue name
                if (!TextUtils.isEmpty(issueName)) {
                    // URLEncoder uses form encoding, where a space becomes +. Replacing + with %20
                    // keeps spaces valid in a URL path, and a literal + in the name is already
                    // %2B, so it is untouched. Example: id 123 and name My Issue give
                    // 123/My%20Issue.
                    issueId = issueId.concat("/")
                        .concat(encodeUrlPart(issueName).replace("+", "%20"));
                }

                // l'aspectRatio è opzionale: il valore -1 indica che non va
                // aggiunto all'url
                if (aspectRatio != -1f) {
                    // Example: scale 0.75 turns 123/My%20Issue into 123/My%20Issue/0.75. A scale
                    // of exactly -1 leaves the ratio out.
                    issueId = issueId.concat("/").concat(String.valueOf(aspectRatio));
                }

                commandId = PPUtilities.replaceToken(commandId, "{issueId}", issueId, true);
            }
            
            if (!TextUtils.isEmpty(publicationName)) {

                commandId = PPUtilities.replaceToken(commandId, "{productName}", publicationName, true);
            }

            urlString = PPUtilities.replaceParametersWithDecode(commandId, false);
            
        } else {
            ReaderApplication.postOnMainThread(new ServerErrorNotifier(this));
        }

        return urlString;
    }

    @Override
    public ArrayList<PublicationInfo> parseIssues(IndexLabel label, LocalIssuesArchive archive,
            boolean useReverseScale) {
        Assertions.assertNotNull(label);
        ArrayList<PublicationInfo> archivedIssues = null;
        XmlPullParser parser = null;
        PublicationInfo issueToAdd = null;
        String xmlString = label.label;

        if (!TextUtils.isEmpty(xmlString)) { // at this point xmlString
                                             // contains the xml issues index

            archivedIssues = new ArrayList<PublicationInfo>();
            parser = Xml.newPullParser();

            try {
                parser.setInput(new StringReader(xmlString));

                int eventType = parser.getEventType();

                // Parsing del file...
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {

                        String name = parser.getName();

                        if (!TextUtils.isEmpty(name)
                                && (name.equalsIgnoreCase("product") || name
                                        .equalsIgnoreCase("remoteArchive"))) {

                            /*
                             * Issue parsing
                             */
                            String[] issueNames = parser.getAttributeValue(null, "issueName").split("/"); //$NON-NLS-1$

                            // The issueName attribute holds the same id/name/ratio path that
                            // buildUrl writes. So 123/My%20Issue/0.75 yields id 123, name My Issue
                            // after decoding, and ratio 0.75.
                            String issueId = issueNames[0];
                            String issueName = decodeUrlPart(issueNames[1]);

                            String aRatio = issueNames[2];

                            // With useReverseScale, the stored ratio is passed through
                            // RemoteIssuesArchive.invert before it is parsed into the issue.
                            if (useReverseScale) {
                                float reverseAspectRatio = Float.parseFloat(aRatio);
                                aRatio = String.valueOf(RemoteIssuesArchive
                                        .invert(reverseAspectRatio));
                            }

                            String publicationName = parser.getAttributeValue(null, "productName"); //$NON-NLS-1$

                            float aspectRatio = Float.parseFloat(aRatio);

                            issueToAdd = new ArchiveIssue(publicationName, issueId, issueName, "",
                                    aspectRatio, "none", "", "");
                            archivedIssues.add(issueToAdd);
                            
                        }
                    }

                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {

                // Parse and read errors are only printed. Parsing stops and the list built so far
                // is returned; an empty label gives null instead.
                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }

        return archivedIssues;
    }

    /**
     * If UTF-8 is reported as unsupported, the part is returned unchanged and the error is only
     * logged. decodeUrlPart below follows the same rule.
     */
    private String encodeUrlPart(String part) {
        String encodedPart = part;
        try {
            encodedPart = URLEncoder.encode(part, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debug("Problem in encoding: " + e.getMessage());
        }
        return encodedPart;
    }

    private String decodeUrlPart(String part) {
        String decodedPart = part;
        try {
            decodedPart = URLDecoder.decode(part, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debug("Problem in decoding: " + e.getMessage());
        }
        return decodedPart;
    }
}

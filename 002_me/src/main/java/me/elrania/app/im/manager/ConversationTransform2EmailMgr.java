/*
 * Exports one conversation's stored messages as an HTML page, bundles it with the image files it
 * references into a zip, and announces the zip through an event. transformConversation2Attachment
 * drives the flow: it loads the messages from the database, has an HTMLFile render them, zips the
 * paths that HTMLFile collected, then posts a TransformConversation2EmailEvent carrying the zip's
 * URI and a localized title. HTMLFile builds the page in one StringBuilder that prepare creates
 * and seeds with the header. Each message appends a block, addEnd closes the document, and
 * generateFile writes it over index.html in SDCardUtil.DefaultPath. The list of zip entries starts
 * with that HTML path and grows as picture messages choose an image file, so it is only complete
 * after generateHTMLFile returns.
 */
package me.elrania.app.im.manager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.expression.emoji.EmojiConverter;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.event.TransformConversation2EmailEvent;
import me.elrania.app.im.util.NougatTools;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.util.ZipCompressor;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * Holds no state of its own; each export creates a fresh HTMLFile, so two exports share only the
 * fixed index.html path on disk.
 */
public class ConversationTransform2EmailMgr {
    static final String LOG_TAG = "ConversationTransform2EmailMgr";

    /**
     * Non-static inner class. setData must be called before generateHTMLFile, which returns early
     * and writes nothing when either the message list or the conversation is null, leaving
     * zipImgPaths null.
     */
    public class HTMLFile {
        ArrayList<DTMessage> data;
        DTConversation conversation;
        ArrayList<String> zipImgPaths;

        /**
         * Fixed output location: every export writes to the same file and replaces the one written
         * before.
         */
        String htmlFile = SDCardUtil.DefaultPath + "/index.html";
        /**
         * These localized labels are read once, when the HTMLFile is constructed, and reused for
         * every message row.
         */
        String send = DTApplication.getInstance().getString(R.string.send_from);
        String receive = DTApplication.getInstance().getString(R.string.receive_from);
        String message_content = DTApplication.getInstance().getString(R.string.message_content);
        String message_time = DTApplication.getInstance().getString(R.string.message_time);
        String html_title = DTApplication.getInstance().getString(R.string.html_title);

        StringBuilder content;

        public void generateHTMLFile() {
            if (data == null || conversation == null) {
                return;
            }
            // prepare must run first because it allocates content and the zip list that every add
            // method appends to.
            prepare();
            int count = data.size();
            DTMessage msg;
            int messageType = 0;
            long timeOfPreviousMsg = 0;
            DTMessage previousMsg = null;

            for (int i = 0; i < count; i++) {
                msg = data.get(i);
                // Tip messages produce no output. They are also skipped as the "previous" entry for
                // the next message's day comparison, which uses the last non-tip message.
                if (msg.isTipMessage()) {
                    continue;
                }
                //generate date time
                if (previousMsg == null) {
                    addDate(msg);
                } else {
                    timeOfPreviousMsg = getTimeByMsg(previousMsg);
                    long time = getTimeByMsg(msg);
                    if (!ToolsForTime.isSameDay(time, timeOfPreviousMsg)) {
                        addDate(msg);
                    }
                }
                previousMsg = msg;
                //generate message detail
                messageType = msg.getMsgType();
                // These types are rendered as an image row; every other type goes to the text
                // renderer, whose own switch picks a placeholder or the decoded text.
                switch (messageType) {
                    case 2:
                    case 3:
                    case 17:
                    case 18:
                    case 91:
                    case 93:
                        addMessagePicture(msg, conversation, messageType);
                        break;
                    default:
                        addMessageText(msg, conversation, messageType);
                        break;
                }
            }
            // Closing tags are appended before writing, so the file on disk is a complete document
            // even when the list is empty or holds only tip messages.
            addEnd();
            //use string builder to generate file
            generateFile(content);
        }

        /**
         * Resets content and the zip list on each call, so running generateHTMLFile twice does not
         * duplicate output. The HTML path is added first, so it is always the first path in the
         * list.
         */
        private void prepare() {
            content = new StringBuilder();
            zipImgPaths = new ArrayList<String>();
            zipImgPaths.add(htmlFile);
            addHeader();
        }

        /**
         * The msg and bg_time style classes declared here are the ones used by message blocks and
         * day headers.
         */
        private void addHeader() {
            content.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
            content.append("<html xmlns=\"http://www.w3.org/1999/xhtml\">\n");
            content.append("<head>\n");
            content.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />\n");
            content.append(String.format("<title>%1$s</title>\n", html_title));
            content.append("<style type=\"text/css\">\n");
            content.append("body{ font-family:Verdana, Geneva, sans-serif; font-size:14px;}\n");
            content.append(".msg{ border-bottom:1px solid #CCC; padding:8px 5px;}\n");
            content.append(".msg span{ font-weight:bold;}\n");
            content.append(".bg_time{ border-radius:20px; height:25px; line-height:25px; font-size:12px; background-color:#666666; color:#FFF; text-align:center; width:200px; margin:10px auto; font-weight:bold;}\n");
            content.append("</style>\n");
            content.append("</head>\n");
            content.append("<body>\n");
        }

        /**
         * Formats the day with ToolsForTime's year-month-day form and logs both the raw value and
         * the formatted result.
         */
        private void addDate(DTMessage msg) {
            long time = getTimeByMsg(msg);
            String date = ToolsForTime.getTimeAsStringYMD(time);
            TZLog.i(LOG_TAG, "time = " + time + ", date = " + date);
            content.append(String.format("<div class=\"bg_time\">%1$s</div>\n", date));
        }

        /**
         * Messages sent by the current user, matched by user ID or bound Facebook ID, are dated by
         * getMsgTimestamp and others by getMsgTime. Type 263 always uses getMsgTimestamp
         * regardless of sender. The same value drives the day headers and the per-message time
         * column, so the two stay consistent.
         */
        private long getTimeByMsg(DTMessage msg) {
            long time = 0;
            if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
                time = msg.getMsgTimestamp();
            } else {
                time = msg.getMsgTime();
            }
            if (msg.getMsgType() == 263) {
                time = msg.getMsgTimestamp();
            }
            return time;
        }

        /**
         * Builds one message block: a two-column header row with sender and time, then a content
         * row spanning both columns. Own messages get a tinted table background and the literal
         * sender Me; others show the escaped sender name.
         */
        private void addMessageText(DTMessage msg, final DTConversation conv, int messageType) {
            this.content.append("<div class=\"msg\">\n");
            if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
                this.content.append("<table width=\"100%\" border=\"0\" cellspacing=\"5\" cellpadding=\"0\" style=\"background-color:#d8ebf8;\">\n");
            } else {
                this.content.append("<table width=\"100%\" border=\"0\" cellspacing=\"5\" cellpadding=\"0\" >\n");
            }

            this.content.append("<tr>\n");
            if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
                this.content.append(String.format("<td width=\"56%%\" align=\"left\"><span>%1$s </span> Me</td>\n", send));
            } else {
                this.content.append(String.format("<td width=\"56%%\" align=\"left\"><span>%1$s </span> %2$s</td>\n", receive, escapeHtml(ToolsForMessage.getMessageSenderName(msg))));
            }
            long time = getTimeByMsg(msg);
            this.content.append(String.format("<td width=\"44%%\" align=\"right\"><span>%1$s </span>%2$s</td>\n", message_time, ToolsForTime.getTimeAsStringHMS(time)));
            this.content.append("</tr>\n");
            this.content.append("<tr>\n");
            String strMessageContent = "";
            // Several types are shown only as a localized placeholder chosen by direction; type
            // 592 uses the received-voice-mail string for either direction.
            switch (messageType) {
                case 9:
                case 336:
                    if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
                        strMessageContent = DTApplication.getInstance().getString(R.string.send_voice_message);
                    } else {
                        strMessageContent = DTApplication.getInstance().getString(R.string.receive_voice_message);
                    }
                    break;
                case 592:
                    strMessageContent = DTApplication.getInstance().getString(R.string.receive_voice_mail);
                    break;
                case 6:
                case 19:
                case 92:
                    if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
                        strMessageContent = DTApplication.getInstance().getString(R.string.send_video);
                    } else {
                        strMessageContent = DTApplication.getInstance().getString(R.string.receive_video);
                    }
                    break;
                case 5:
                case 94:
                    if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
                        strMessageContent = DTApplication.getInstance().getString(R.string.send_contact);
                    } else {
                        strMessageContent = DTApplication.getInstance().getString(R.string.receive_contact);
                    }
                    break;
                default:
                    // Decodes emoji markup in the stored content into display text, then escapes
                    // it. Any exception along the way leaves the content cell empty and is logged,
                    // so the export continues.
                    try {
                        String text = EmojiConverter.decodeEmoji(null, msg.getContent());
                        text = EmojiConverter.toDisplayText(text, true);
                        strMessageContent = escapeHtml(new String(text.getBytes(), "utf-8"));
                    } catch (Exception e) {
                        strMessageContent = "";
                        TZLog.e(LOG_TAG, "set msgContent to \"\", exception: " + e.toString());
                    }
                    break;
            }
            // Placeholder strings are inserted without escaping; only decoded message text and
            // sender names go through escapeHtml.
            this.content.append(String.format("<td colspan=\"2\"><span>%1$s </span> %2$s</td>\n", message_content, strMessageContent));
            this.content.append("</tr>\n");
            this.content.append("</table>\n");
            this.content.append("</div>\n");
        }

        /**
         * Uses the same header row as addMessageText, then an image row whose src is only the file
         * name taken from the message, not its full path.
         */
        private void addMessagePicture(DTMessage msg, final DTConversation conv, int messageType) {
            this.content.append("<div class=\"msg\">\n");
            if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
                this.content.append("<table width=\"100%\" border=\"0\" cellspacing=\"5\" cellpadding=\"0\" style=\"background-color:#d8ebf8;\">\n");
            } else {
                this.content.append("<table width=\"100%\" border=\"0\" cellspacing=\"5\" cellpadding=\"0\" >\n");
            }
            this.content.append("<tr>\n");

            if (msg.isSentBySelf(DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId())) {
                this.content.append(String.format("<td width=\"56%%\" align=\"left\"><span>%1$s </span> Me</td>\n", send));
            } else {
                this.content.append(String.format("<td width=\"56%%\" align=\"left\"><span>%1$s </span> %2$s</td>\n", receive, escapeHtml(ToolsForMessage.getMessageSenderName(msg))));
            }
            long time = getTimeByMsg(msg);
            this.content.append(String.format("<td width=\"44%%\" align=\"right\"><span>%1$s </span>%2$s</td>\n", message_time, ToolsForTime.getTimeAsStringHMS(time)));
            this.content.append("</tr>\n");
            this.content.append("<tr>\n");

            String imageName = "";
            switch (messageType) {
                case 2:
                case 3:
                case 17:
                case 18:
                case 91:
                    // The cast requires every message of these types to be a
                    // DtSharingContentMessage. The big clip is preferred when its file exists;
                    // otherwise the small clip's name and path are used without checking that
                    // file.
                    DtSharingContentMessage sharingMsg = (DtSharingContentMessage) msg;
                    if (checkBigClipImgExist(sharingMsg.getBigClipPath())) {
                        imageName = sharingMsg.getBigClipName();
                        zipImgPaths.add(sharingMsg.getBigClipPath());
                    } else {
                        imageName = sharingMsg.getSmallClipName();
                        zipImgPaths.add(sharingMsg.getSmallClipPath());
                    }
                    break;
                // Type 93 is routed to this method but matches no case here, so its img src stays
                // empty and nothing is added to the zip list.
                default:
                    break;
            }
            // Each image is shown at a fixed 200 by 200 size, whatever its real dimensions.
            this.content.append(String.format("<td colspan=\"2\"><img src=\"%1$s\" width=\"200.00\" height=\"200.00\"/></td>\n", escapeHtml(imageName)));
            this.content.append("</tr>\n");
            this.content.append("</table>\n");
            this.content.append("</div>\n");
        }

        /**
         * Single-pass replacement, so the "&" in an inserted entity is never escaped again. For
         * example, a<b&c becomes a&lt;b&amp;c. A null value is rendered as the text "null".
         */
        private String escapeHtml(String value) {
            String s = String.valueOf(value);
            StringBuilder sb = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '<': sb.append("&lt;"); break;
                    case '>': sb.append("&gt;"); break;
                    case '&': sb.append("&amp;"); break;
                    case '"': sb.append("&quot;"); break;
                    case '\'': sb.append("&#39;"); break;
                    default: sb.append(c); break;
                }
            }
            return sb.toString();
        }

        /**
         * True only for a non-null, non-empty path naming something that exists on disk.
         */
        private boolean checkBigClipImgExist(String path) {
            boolean result = false;
            if (path != null && !"".equals(path)) {
                File file = new File(path);
                if (file.exists()) {
                    result = true;
                }
            }
            return result;
        }

        private void addEnd() {
            this.content.append("</body>\n");
            this.content.append("</html>\n");
        }

        /**
         * Stores the references given; generateHTMLFile reads the list as it is when that method
         * runs.
         */
        public void setData(ArrayList<DTMessage> data, DTConversation conversation) {
            this.data = data;
            this.conversation = conversation;
        }

        /**
         * Deletes any previous file at htmlFile before creating a new one. Failures in creating or
         * writing are only logged, so callers carry on and the zip step still lists the HTML path.
         */
        private void generateFile(StringBuilder content) {
            File file = new File(this.htmlFile);
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            OutputStream outs = null;
            try {
                // Content is encoded as UTF-8 to match the charset declared in the page header.
                outs = new DataOutputStream(new FileOutputStream(file));
                outs.write(content.toString().getBytes("utf-8"));
            } catch (Exception e) {
                TZLog.e(LOG_TAG, e.toString());
            } finally {
                if (outs != null) {
                    try {
                        outs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Null until generateHTMLFile gets past its null check; afterwards it holds the HTML path
         * followed by one path per picture message of type 2, 3, 17, 18 or 91.
         */
        public ArrayList<String> getZipImgPaths() {
            return zipImgPaths;
        }
    }

    /**
     * Inserts the chat's display title from ToolsForMessage into the localized email_title format
     * string.
     */
    private String generateEmailTitle(final DTConversation conv) {
        final DTApplication app = DTApplication.getInstance();

        String conversationName = ToolsForMessage.GetTitleNameForChat(conv);
        String title = String.format(app.getString(R.string.email_title), conversationName);
        return title;
    }

    /**
     * Loads the stored messages for the conversation by its ID; the order they come back in is the
     * order they are rendered.
     */
    private ArrayList<DTMessage> getConversationMessageData(final DTConversation conv) {
        TZLog.i(LOG_TAG, "get Conversatio nMessage Data by conversation id");
        return DBMessageManager.getConversationMessage(conv.getConversationId());
    }

    /**
     * Runs the whole HTML step synchronously, including the file write, and returns the HTMLFile
     * so its collected paths can be zipped.
     */
    private HTMLFile transformMessage2HTML(final DTConversation conv) {
        ArrayList<DTMessage> data = this.getConversationMessageData(conv);
        TZLog.i(LOG_TAG, "conversation message data size = " + data.size());
        TZLog.i(LOG_TAG, "transform Message data to HTML");
        HTMLFile htmlFile = new HTMLFile();
        htmlFile.setData(data, conv);
        htmlFile.generateHTMLFile();
        return htmlFile;
    }

    /**
     * Builds the archive only when there is at least one path; ZipCompressor receives the paths as
     * an array in list order.
     */
    private void zipAllFiles(HTMLFile htmlFile, String zipName) {
        TZLog.i(LOG_TAG, "zip All files(picture, html) to a zip file");
        ArrayList<String> list = htmlFile.getZipImgPaths();
        if (list.size() > 0) {
            ZipCompressor zipCompressor = new ZipCompressor(zipName);
            zipCompressor.compress(list.toArray(new String[list.size()]));
        }
    }

    /**
     * Order matters: the HTML must be generated before zipping, because zipAllFiles reads the
     * paths that generateHTMLFile collected, and the event is posted only after compress returns.
     */
    public boolean transformConversation2Attachment(final DTConversation conv) {
        TZLog.i(LOG_TAG, "start transform conversation to attachment.");
        HTMLFile htmlFile = transformMessage2HTML(conv);
        String title = generateEmailTitle(conv);
        //zip All file
        String zipName = SDCardUtil.DefaultPath + "/" +
                ToolsForTime.getTimeAsString(System.currentTimeMillis()) + "-ChatHistory.zip";
        zipAllFiles(htmlFile, zipName);

        // The attachment URI is built by NougatTools from the zip path, and the event is posted on
        // EventBus's default bus for its subscribers.
        TransformConversation2EmailEvent event = new TransformConversation2EmailEvent();
        event.attachmentUri = NougatTools.formatFileProviderUri(new File(zipName));
        event.emailTitle = title;
        EventBus.getDefault().post(event);

        return false;
    }
}

package me.elrania.app.im.conversation;

/**
 * A member of a PSTN SMS group conversation, who may be a phone number rather than an app user:
 * the raw id (number) and its raw type come from the hybrid group member.
 */
public class DTPstnSmsGroupConversationMember extends DTConversationMember {
    private String srcRawId;
    private int srcRawType;

    public String getSrcRawId() {
        return srcRawId;
    }

    public void setSrcRawId(String srcRawId) {
        this.srcRawId = srcRawId;
    }

    public int getSrcRawType() {
        return srcRawType;
    }

    public void setSrcRawType(int srcRawType) {
        this.srcRawType = srcRawType;
    }

    @Override
    public String toString() {
        return super.toString() + " srcRawId=" + srcRawId + " srcRawType=" + srcRawType;
    }
}

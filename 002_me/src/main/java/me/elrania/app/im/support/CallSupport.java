/*
 * Records one call attempt for a support report: the callee number and the error fields are set by
 * setters, and each server message about the call is appended as an ArrayMsgSequence built from
 * the DTMessage and filled through chained setters. Gson writes the fields, and msgSequence starts
 * empty, so its entries keep the order of the addMsgSequence calls.
 */
package me.elrania.app.im.support;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * A call to a phone number: the number, the error of asking for the call, and the call's
 * messages from the server in the order they came.
 */
public class CallSupport extends BaseSupport {

    @Expose
    private String targetPhoneNumber;
    @Expose
    private int applyCallErrCode;
    @Expose
    private String applyCallErrReason;
    @Expose
    private ArrayList<ArrayMsgSequence> msgSequence = new ArrayList<>();

    public void setTargetPhoneNumber(String targetPhoneNumber) {
        this.targetPhoneNumber = targetPhoneNumber;
    }

    public void setApplyCallErrCode(int applyCallErrCode) {
        this.applyCallErrCode = applyCallErrCode;
    }

    public void setApplyCallErrReason(String applyCallErrReason) {
        this.applyCallErrReason = applyCallErrReason;
    }

    public void addMsgSequence(ArrayMsgSequence sequence) {
        msgSequence.add(sequence);
    }

    /**
     * One message of the call: its type and time, and the ids and codes it carried.
     */
    public static class ArrayMsgSequence {
        @Expose
        private int msgType;
        @Expose
        private long msgTime;
        /**
         * Typed Object, so any value Gson can write may be stored; the same holds for sipErrorCode
         * and pac.
         */
        @Expose
        private Object msgErrorCode;
        @Expose
        private Object sipErrorCode;
        @Expose
        private long transactionId;
        @Expose
        private long sessionId;
        @Expose
        private Object pac;

        /**
         * Takes only the type from the message; msgTime is the local clock when the entry is
         * built, not a time read from the message. A null message throws NullPointerException.
         */
        public ArrayMsgSequence(DTMessage msg) {
            this.msgType = msg.getMsgType();
            this.msgTime = System.currentTimeMillis();
        }

        /**
         * Each setter returns this, so one entry can be built and filled in a single expression
         * before addMsgSequence.
         */
        public ArrayMsgSequence setMsgErrorCode(Object msgErrorCode) {
            this.msgErrorCode = msgErrorCode;
            return this;
        }

        public ArrayMsgSequence setSipErrorCode(Object sipErrorCode) {
            this.sipErrorCode = sipErrorCode;
            return this;
        }

        public ArrayMsgSequence setTransactionId(long transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public ArrayMsgSequence setSessionId(long sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public ArrayMsgSequence setPac(Object pac) {
            this.pac = pac;
            return this;
        }
    }
}

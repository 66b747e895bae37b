// Stand-in for JPush, not the real SDK: the result of a tag/alias/mobile-number operation.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private final int sequence;
    private final int errorCode;
    private final String alias;
    private final Set<String> tags;
    private final String checkTag;
    private final boolean tagCheckStateResult;
    private final String mobileNumber;

    public JPushMessage(int sequence, int errorCode, String alias, Set<String> tags, String checkTag,
                        boolean tagCheckStateResult, String mobileNumber) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags;
        this.checkTag = checkTag;
        this.tagCheckStateResult = tagCheckStateResult;
        this.mobileNumber = mobileNumber;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public Set<String> getTags() {
        return tags;
    }

    public String getCheckTag() {
        return checkTag;
    }

    public boolean getTagCheckStateResult() {
        return tagCheckStateResult;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias=" + alias + ", tags=" + tags
                + ", checkTag=" + checkTag + ", tagCheckStateResult=" + tagCheckStateResult
                + ", mobileNumber=" + mobileNumber + '}';
    }
}

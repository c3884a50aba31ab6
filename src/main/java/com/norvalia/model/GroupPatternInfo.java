/*
 * Carries one row of a member's group, pattern or contact lists. Each kind uses its own pair of
 * fields, and a holder filled for one kind leaves the other fields null, since none has an
 * initializer.
 */
package com.norvalia.model;

/**
 * A group or pattern of the member's lists, or a saved contact (name and number).
 */
public class GroupPatternInfo {

    /**
     * groupId goes with groupName, and patternId goes with patternName; read the pair that matches
     * the list the object came from.
     */
    private String groupId;
    private String groupName;
    private String patternId;
    private String patternName;
    private String memberName;
    private String mobileNumber;
    /**
     * contactName and contactNumber hold a saved contact and are kept apart from memberName and
     * mobileNumber above.
     */
    private String contactName;
    private String contactNumber;

    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getPatternId() { return patternId; }
    public void setPatternId(String patternId) { this.patternId = patternId; }
    public String getPatternName() { return patternName; }
    public void setPatternName(String patternName) { this.patternName = patternName; }
    public String getMemberName() { return memberName; }
    public void setMemberName(String memberName) { this.memberName = memberName; }
    public String getMobileNumber() { return mobileNumber; }
    public void setMobileNumber(String mobileNumber) { this.mobileNumber = mobileNumber; }
    public String getContactName() { return contactName; }
    public void setContactName(String contactName) { this.contactName = contactName; }
    public String getContactNumber() { return contactNumber; }
    public void setContactNumber(String contactNumber) { this.contactNumber = contactNumber; }
}

/*
 * Describes one input field of a server-defined bill form; the screen reads its type, length and
 * flags to build and check the field. The flags are plain ints as received, not converted to
 * booleans; only mandatory is a boolean.
 */
package com.norvalia.data;

/**
 * One input field of an offline-service bill form: FLDID, FLDNAME, FLDTYPE (text, master or
 * choice), MAXLEN, ISPF (the field is needed to fetch the bill), ISAF (amount field) and ISMND.
 */
public class DynamicField {
    private String fieldId;
    private String fieldName;
    private String fieldType;
    /**
     * 0 until set; no limit is enforced by this class.
     */
    private int maxLength;
    private int pfFlag;
    private int amountFlag;
    /**
     * Defaults to false, so a field is optional unless setMandatory(true) is called.
     */
    private boolean mandatory;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * This getter returns the ISPF flag set by setPfFlag.
     */
    public int getFieldFlag() {
        return pfFlag;
    }

    public void setPfFlag(int pfFlag) {
        this.pfFlag = pfFlag;
    }

    public int getAmountFlag() {
        return amountFlag;
    }

    public void setAmountFlag(int amountFlag) {
        this.amountFlag = amountFlag;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }
}

/*
 * Holds the definition of one form field as plain strings: institute, data category, section name
 * and order, field order, label, type and subtype, data, data key, default, display attributes and
 * format, step type, an equivalent data key and extra metadata. Every field has a matching get and
 * set pair that stores and returns the value unchanged, with null until set.
 */
package com.BelreTix.AllAboutMe;

public class PMobFormFields {

	 /**
	  * All sixteen values start null; the class has no constructor that fills them.
	  */
	 String  InstituteId,FieldDataCategory,SectionName, SectionSeq,
			 FieldSeq, FieldLabel, FieldType,FieldSubType,
			 FieldData,FieldDataKey, FieldDefault, FieldDisplayAttr, StepType,EqFieldDataKey,FieldMetaData1,FieldDisplayFormat;

	  public String getInstituteId() {
		return InstituteId;
	}

	public void setInstituteId(String instituteId) {
		InstituteId = instituteId;
	}

	public String getFieldDataCategory() {
		return FieldDataCategory;
	}

	public void setFieldDataCategory(String fieldDataCategory) {
		FieldDataCategory = fieldDataCategory;
	}

	public String getSectionName() {
		return SectionName;
	}

	public void setSectionName(String sectionName) {
		SectionName = sectionName;
	}

	/**
	 * Sequence numbers are text, so comparing them as strings puts "10" before "2"; parse them
	 * before ordering numerically.
	 */
	public String getSectionSeq() {
		return SectionSeq;
	}

	public void setSectionSeq(String sectionSeq) {
		SectionSeq = sectionSeq;
	}

	public String getFieldDataKey() {
		return FieldDataKey;
	}

	public void setFieldDataKey(String fieldDataKey) {
		FieldDataKey = fieldDataKey;
	}

	public String getStepType() {
		return StepType;
	}

	public void setStepType(String stepType) {
		StepType = stepType;
	}

	public String getFieldSeq() {
		return FieldSeq;
	}

	public void setFieldSeq(String fieldSeq) {
		FieldSeq = fieldSeq;
	}

	public String getFieldLabel() {
		return FieldLabel;
	}

	public void setFieldLabel(String fieldLabel) {
		FieldLabel = fieldLabel;
	}

	public String getFieldType() {
		return FieldType;
	}

	public void setFieldType(String fieldType) {
		FieldType = fieldType;
	}

	public String getFieldSubType() {
		return FieldSubType;
	}

	public void setFieldSubType(String fieldSubType) {
		FieldSubType = fieldSubType;
	}

	public String getFieldData() {
		return FieldData;
	}

	public void setFieldData(String fieldData) {
		FieldData = fieldData;
	}

	public String getFieldDefault() {
		return FieldDefault;
	}

	public void setFieldDefault(String fieldDefault) {
		FieldDefault = fieldDefault;
	}

	public String getFieldDisplayAttr() {
		return FieldDisplayAttr;
	}

	public void setFieldDisplayAttr(String fieldDisplayAttr) {
		FieldDisplayAttr = fieldDisplayAttr;
	}

	/**
	 * Kept separate from FieldDataKey; the class never links or compares the two.
	 */
	public String getEqFieldDataKey() {
		return EqFieldDataKey;
	}

	public void setEqFieldDataKey(String eqFieldDataKey) {
		EqFieldDataKey = eqFieldDataKey;
	}

	public String getFieldMetaData1() {
		return FieldMetaData1;
	}

	public void setFieldMetaData1(String fieldMetaData1) {
		FieldMetaData1 = fieldMetaData1;
	}

	/**
	 * The display format is stored as given; nothing here applies it to FieldData.
	 */
	public String getFieldDisplayFormat() {
		return FieldDisplayFormat;
	}

	public void setFieldDisplayFormat(String fieldDisplayFormat) {
		FieldDisplayFormat = fieldDisplayFormat;
	}

	
}

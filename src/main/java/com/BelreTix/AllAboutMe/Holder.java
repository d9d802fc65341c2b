/*
 * Keeps references to the six widgets of one student marks row: name and roll number labels,
 * absent and exempt check boxes, and two mark fields. Each widget can be read through a getter and
 * replaced through a setter.
 */
package com.BelreTix.AllAboutMe;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class Holder{
	    // This holder class used to reduce the lookup of all the time
	    // inflating the child layout on a case of Listview row selection or
	    // deselection

	    private TextView Name_of_Student,Roll_No;
	    private CheckBox chkAbsent,chkExampt;
	    private EditText txtObtainMArk,txtGressMark;
	    
	    /**
	     * Stores the six widgets exactly as given; nothing is checked, so a null argument comes
	     * back as null from its getter.
	     */
	    public Holder(TextView Name_of_Student,TextView Roll_No,CheckBox chkAbsent,CheckBox chkExampt,EditText txtObtainMArk,EditText txtGressMark) {
	        super();

	        this.Name_of_Student = Name_of_Student;
	        this.Roll_No = Roll_No; 
	        this.chkAbsent = chkAbsent;
	        this.chkExampt = chkExampt;
	        this.txtObtainMArk = txtObtainMArk;
	        this.txtGressMark = txtGressMark;
	    }


	    /**
	     * Getters return the stored widget itself, so changes made through it, such as checking a
	     * box, act on the row's own view.
	     */
	    public CheckBox getChkAbsent() {
			return chkAbsent;
		}
		public void setChkAbsent(CheckBox chkAbsent) {
			this.chkAbsent = chkAbsent;
		}
		public CheckBox getChkExampt() {
			return chkExampt;
		}
		public void setChkExampt(CheckBox chkExampt) {
			this.chkExampt = chkExampt;
		}
		public EditText getTxtObtainMArk() {
			return txtObtainMArk;
		}
		public void setTxtObtainMArk(EditText txtObtainMArk) {
			this.txtObtainMArk = txtObtainMArk;
		}
		public EditText getTxtGressMark() {
			return txtGressMark;
		}
		public void setTxtGressMark(EditText txtGressMark) {
			this.txtGressMark = txtGressMark;
		}
		public TextView getName_of_Student() {
			return Name_of_Student;
		}

		public void setName_of_Student(TextView name_of_Student) {
			Name_of_Student = name_of_Student;
		}

		public TextView getRoll_No() {
			return Roll_No;
		}


		public void setRoll_No(TextView roll_No) {
			Roll_No = roll_No;
		}


		/**
		 * Leaves all six fields null, so every widget must be set through its setter before it is
		 * read.
		 */
		public Holder() {
	        super();

	    } 
	}

/*
 * A bean that carries Table and Column annotations on the class, on id and on myName, and
 * implements both Parcelable and Serializable. A parcel round trip carries exactly three fields,
 * id, myName and myNameDDDD, written and read in that order. The static and final number fields
 * are reachable only through their getters and are not parceled.
 */
package com.tools.lang.reflect;

import android.os.Parcel;
import android.os.Parcelable;

import com.tools.sqlite.annotation.Column;
import com.tools.sqlite.annotation.Table;

import java.io.Serializable;

@Table(name = "TestReflectBeanA__anno")
public class TestReflectBeanA extends TestReflectBeanB implements Parcelable,
		Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization compatible across recompiles of this
	 * class.
	 */
	private static final long serialVersionUID = -3791126571090537532L;

	private static final int sf_number = 32332;

	public static int s_number = 675484;

	/**
	 * This final instance field is set by its initializer, so an instance rebuilt by CREATOR still
	 * has the same value without it being parceled.
	 */
	private final int f_number = 8789454;

	private String myNameDDDD;


	@Column(auto = true, key = true, notNull = true)
	private int id;

	@Column(lower = true, nocase = true, notNull = true)
	private String myName;


	public static int getS_number() {
		return TestReflectBeanA.s_number;
	}

	public static void setS_number(int s_number) {
		TestReflectBeanA.s_number = s_number;
	}

	/**
	 * CREATOR builds instances through this constructor and then assigns the parceled fields
	 * directly.
	 */
	public TestReflectBeanA() {
	}

	protected TestReflectBeanA(int id, String myName) {
		this.id = id;
		this.myName = myName;
	}

	public static int getSfNumber() {
		return TestReflectBeanA.sf_number;
	}

	public int getF_number() {
		return f_number;
	}

	public String getMyNameDDDD() {
		return this.myNameDDDD;
	}

	public void setMyNameDDDD(String myNameDDDD) {
		this.myNameDDDD = myNameDDDD;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMyName() {
		return this.myName;
	}

	public void setMyName(String myName) {
		this.myName = myName;
	}

	public static final Parcelable.Creator<TestReflectBeanA> CREATOR = new Parcelable.Creator<TestReflectBeanA>() {

		@Override
		public TestReflectBeanA createFromParcel(Parcel source) {
			TestReflectBeanA data = new TestReflectBeanA();
			// The reads must match writeToParcel's order, an int id, then myName, then myNameDDDD;
			// reordering either side would put each string into the wrong field.
			data.id = source.readInt();
			data.myName = source.readString();
			data.myNameDDDD = source.readString();
			return data;
		}

		@Override
		public TestReflectBeanA[] newArray(int size) {
			return new TestReflectBeanA[size];
		}
	};

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.myName);
		dest.writeString(this.myNameDDDD);
	}

}

/*
 * Row bean for a five-column sheet whose header names match the field names, so JExcel.read and
 * write can map columns to fields by name.
 */
package com.tools.excel;

/**
 * Excel 表的一行(表头: name, age, location, education, company)，也是 SQLite 的表(表名 ReadXlsBean)。
 * 字段名即 Excel 的列名和 SQLite 的列名。
 */
public class ReadXlsBean {

	private String name;
	/**
	 * A primitive int, so a blank or non-numeric age cell, like the header row, reads as 0.
	 */
	private int age;
	private String location;
	private String education;
	private String company;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * Lists every field, for logging the rows that were read.
	 */
	@Override
	public String toString() {
		return "ReadXlsBean{name=" + name + ", age=" + age + ", location=" + location
				+ ", education=" + education + ", company=" + company + "}";
	}
}

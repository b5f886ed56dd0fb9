/*
 * One body-measurement record for a user: a record date plus weight, fat, water, muscle, bone,
 * calorie and BMI readings. Every float reading starts at -1 to mark it as not measured, and
 * WeightListLayout shows "--" for a weight or BMI below 0.
 */
package com.garberia.bally.entity;

public class UserMeasure {

	/**
	 * Keep -1 as the unset marker: a reading left at its default is negative, while in
	 * WeightListLayout any weight or BMI of 0 or more is displayed as a number.
	 */
	private float BMI = -1;
	private float Water = -1;
	
	private float bone = -1;

	private float calorie = -1;

	private float fat = -1;

	private int id;

	private float muscle = -1;

	private String recordDate;

	private int userId;


	private float weight = -1;

	public float getBMI() {
		return BMI;
	}

	public float getBone() {
		return bone;
	}

	public float getCalorie() {
		return calorie;
	}

	public float getFat() {
		return fat;
	}

	public int getId() {
		return id;
	}

	public float getMuscle() {
		return muscle;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public int getUserId() {
		return userId;
	}

	public float getWater() {
		return Water;
	}

	public float getWeight() {
		return weight;
	}

	public void setBMI(float bMI) {
		BMI = bMI;
	}

	public void setBone(float bone) {
		this.bone = bone;
	}

	public void setCalorie(float calorie) {
		this.calorie = calorie;
	}

	public void setFat(float fat) {
		this.fat = fat;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMuscle(float muscle) {
		this.muscle = muscle;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setWater(float water) {
		Water = water;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	@Override
	public String toString() {
		return "UserMeasure [id=" + id + ", userId=" + userId
				+ ", recordDate=" + recordDate + ", weight=" + weight + ", fat="
				+ fat + ", Water=" + Water + ", muscle=" + muscle + ", bone="
				+ bone + ", calorie=" + calorie + ", BMI=" + BMI + "]";
	}
}

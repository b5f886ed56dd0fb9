/*
 * Serializable twin of UserMeasure that carries one body-measurement record through Java
 * serialization: a user id, a record date and weight, fat, water, muscle, bone, calorie and BMI
 * readings. Unlike UserMeasure, its float fields start at 0 rather than -1, so a record that was
 * never filled cannot be told apart from a real zero reading.
 */
package com.garberia.bally.entity;

import java.io.Serializable;

public class SerializableUserMeasure implements Serializable{

	/**
	 * BMI and Water are capitalised, and their setters assign them without this., which works
	 * because the parameters are named bMI and water.
	 */
	private float BMI;
	private float Water;
	
	private float bone;

	private float calorie;

	private float fat;

	private int id;

	private float muscle;

	private String recordDate;

	private int userId;


	private float weight;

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
		return "SerializableUserMeasure [id=" + id + ", userId=" + userId
				+ ", recordDate=" + recordDate + ", weight=" + weight + ", fat="
				+ fat + ", Water=" + Water + ", muscle=" + muscle + ", bone="
				+ bone + ", calorie=" + calorie + ", BMI=" + BMI + "]";
	}
}

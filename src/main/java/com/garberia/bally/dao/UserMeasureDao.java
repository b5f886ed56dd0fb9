/*
 * Declares the body-measure operations: newest reading, per-day averages since a date, a user's
 * full history, insert and delete by row id.
 */
package com.garberia.bally.dao;

import com.garberia.bally.entity.UserMeasure;

import java.util.List;

public interface UserMeasureDao {
	
	public UserMeasure getUserMeasure(int userId);

	public List getMeasuresWithDailyAverage(int userId, String date);
	
	public void insertUserMeasure(UserMeasure userMeasure);
	
	public List getUserMeasures(int userId);
	
	public void deleteUserMeasure(int id);
}

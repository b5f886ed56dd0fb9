/*
 * Reads and writes body-measure rows in GS_User_Measure for one user at a time, turning cursor
 * columns into UserMeasure objects. Construction obtains the DatabaseHelper singleton, so its
 * shared static database is open before any static query here runs. Reads come in three shapes:
 * the single newest row, every row newest first, and one averaged UserMeasure per calendar day
 * since a given date. Inserts and deletes go straight to DatabaseHelper.
 */
package com.garberia.bally.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.garberia.bally.dao.UserMeasureDao;
import com.garberia.bally.database.DatabaseHelper;
import com.garberia.bally.entity.UserMeasure;
import com.garberia.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public final class UserMeasureDaoImpl implements UserMeasureDao {
	private DatabaseHelper databaseHelper;

	public UserMeasureDaoImpl(Context context) {
		super();
		this.databaseHelper = DatabaseHelper.getInstance(context);
	}

	@Override
	public final UserMeasure getUserMeasure(int userId) {
		// queryLatest sorts by RecordDate descending and limits to one row, so at most one row is
		// read; with none, null is returned.
		Cursor cursor = DatabaseHelper.queryLatest(
				"GS_User_Measure", "UserId", userId);
		UserMeasure latestUserMeasure = null;
		if (cursor.moveToNext()) {
			// Only the seven metrics and RecordDate are copied; id and user id keep whatever the
			// UserMeasure constructor gives them.
			latestUserMeasure = new UserMeasure();
			float weight = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Weight"));
			float fat = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Fat"));
			float water = cursor
					.getFloat(cursor
							.getColumnIndexOrThrow("Water"));
			float bone = cursor
					.getFloat(cursor
							.getColumnIndexOrThrow("Bone"));
			float muscle = cursor
					.getFloat(cursor
							.getColumnIndexOrThrow("Muscle"));
			float calorie = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Calorie"));
			float bmi = cursor
					.getFloat(cursor
							.getColumnIndexOrThrow("BMI"));

			latestUserMeasure.setBMI(bmi);
			latestUserMeasure.setBone(bone);
			latestUserMeasure.setCalorie(calorie);
			latestUserMeasure.setFat(fat);
			latestUserMeasure.setMuscle(muscle);
			latestUserMeasure.setWeight(weight);
			latestUserMeasure.setWater(water);
		}
		// The cursor still sits on the row read above, so RecordDate can be fetched here before
		// closing.
		if (latestUserMeasure != null) {
			String recordDate = cursor
					.getString(cursor
							.getColumnIndexOrThrow("RecordDate"));
			latestUserMeasure.setRecordDate(recordDate);
		}
		cursor.close();
		return latestUserMeasure;
	}

	/*
	 * 本方法将日期相同的数据合并,并对合并的数据求平均
	 */
	@Override
	public final List getMeasuresWithDailyAverage(int userId, String date) {

		// Rows arrive newest first, so rows with the same leading date text are adjacent and one
		// pass can group them; the result list also runs newest day first.
		Cursor cursor = DatabaseHelper.queryRecordsSince(
				"GS_User_Measure", "UserId", userId, date);
		List userMeasuresAverage = new ArrayList();

		float weight = 0, fat = 0, water = 0, muscle = 0, bone = 0, calorie = 0, bmi = 0;

		// Running sums for the current day, divided only when that day is emitted.
		float weightAverage = 0, fatAverage = 0, waterAverage = 0, muscleAverage = 0, boneAverage = 0, calorieAverage = 0, bmiAverage = 0;

		UserMeasure userMeasureOfToday = null;

		// Stays the initial empty literal until the first row is read; both != "" checks use this
		// to skip emitting before any day has begun.
		String recordDateOfToday = "";
		String recordDateOfNextDay = Preferences.now();

		// Rows summed into the current day; starts at 1 because a day opens with the row that
		// began it.
		int countOfDailyRecords = 1;

		while (cursor.moveToNext()) {

			weight = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Weight"));
			fat = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Fat"));
			water = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Water"));
			bone = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Bone"));
			muscle = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Muscle"));
			calorie = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Calorie"));
			bmi = cursor.getFloat(cursor
					.getColumnIndexOrThrow("BMI"));

			recordDateOfNextDay = cursor
					.getString(cursor
							.getColumnIndexOrThrow("RecordDate"));

			// Only the text before the first space is compared, so rows sharing that date part
			// form one group whatever their time part.
			String recordDateOfNextDayInCheck = recordDateOfNextDay.split(" ")[0];
			String recordDateOfTodayInCheck = recordDateOfToday.split(" ")[0];
			// 日期是否相同
			boolean isSameDate = recordDateOfTodayInCheck
					.equals(recordDateOfNextDayInCheck);
			if (isSameDate == true) {
				countOfDailyRecords++;
				weightAverage = weightAverage + weight;
				fatAverage = fatAverage + fat;
				waterAverage = waterAverage + water;
				muscleAverage = muscleAverage + muscle;
				boneAverage = boneAverage + bone;
				calorieAverage = calorieAverage + calorie;
				bmiAverage = bmiAverage + bmi;

			} else {
				// A new day begins, so the finished day is emitted first, unless this is the very
				// first row. Example: weights 60 and 62 on one day, then 70 on an earlier day,
				// give a sum of 122 over 2 rows; 122*10/2/10 = 61 is emitted here, and 70 starts
				// the next group.
				if (recordDateOfToday != "") {
					userMeasureOfToday = new UserMeasure();
					userMeasureOfToday
							.setBMI(bmiAverage * 10 / countOfDailyRecords / 10);
					userMeasureOfToday
							.setBone(boneAverage * 10 / countOfDailyRecords / 10);
					// 当日热量
					userMeasureOfToday
							.setCalorie(calorieAverage * 10 / countOfDailyRecords / 10);

					userMeasureOfToday
							.setFat(fatAverage * 10 / countOfDailyRecords / 10);
					userMeasureOfToday
							.setMuscle(muscleAverage * 10 / countOfDailyRecords / 10);
					// Stored date is the full RecordDate of the day's first row read, which is its
					// newest.
					userMeasureOfToday.setRecordDate(recordDateOfToday);
					userMeasureOfToday
							.setWeight(weightAverage * 10 / countOfDailyRecords / 10);
					userMeasureOfToday
							.setWater(waterAverage * 10 / countOfDailyRecords / 10);

					userMeasuresAverage.add(userMeasureOfToday);
				}
				// The row that broke the group seeds the new day's sums and count.
				recordDateOfToday = recordDateOfNextDay;

				weightAverage = weight;
				fatAverage = fat;
				waterAverage = water;
				muscleAverage = muscle;
				boneAverage = bone;
				calorieAverage = calorie;
				bmiAverage = bmi;

				countOfDailyRecords = 1;
			}

		}
		cursor.close();

		// A day is emitted only when a differing row follows it, so the last group is added here;
		// with no rows, the list stays empty.
		if (recordDateOfToday != "") {
			userMeasureOfToday = new UserMeasure();
			userMeasureOfToday
					.setBMI(bmiAverage * 10 / countOfDailyRecords / 10);
			userMeasureOfToday
					.setBone(boneAverage * 10 / countOfDailyRecords / 10);
			userMeasureOfToday
					.setCalorie(calorieAverage * 10 / countOfDailyRecords / 10);

			userMeasureOfToday.setFat(fatAverage * 10 / countOfDailyRecords
					/ 10);
			userMeasureOfToday.setMuscle(muscleAverage * 10
					/ countOfDailyRecords / 10);
			userMeasureOfToday.setRecordDate(recordDateOfToday);
			userMeasureOfToday.setWeight(weightAverage * 10
					/ countOfDailyRecords / 10);
			userMeasureOfToday.setWater(waterAverage * 10 / countOfDailyRecords
					/ 10);

			userMeasuresAverage.add(userMeasureOfToday);
		}

		return userMeasuresAverage;
	}

	@Override
	public final void insertUserMeasure(UserMeasure userMeasure) {
		// The record date is not taken from the measure; DatabaseHelper stamps it from
		// DateUtils.formatNow.
		DatabaseHelper.insertUserMeasure(userMeasure);
	}

	@Override
	public final List getUserMeasures(int userId) {

		float weight = 0, bmi = 0, fat = 0, water = 0, bone = 0, muscle = 0, calorie = 0;
		int id = 0;
		String recordDate = "";

		List list = new ArrayList();
		// Ordered by RecordDate descending, so the list runs newest first; unlike getUserMeasure,
		// each row's _id is copied so callers can delete by it.
		Cursor cursor = DatabaseHelper.queryWhereOrderByDate(
				"GS_User_Measure", "UserId", userId);

		while (cursor.moveToNext()) {
			UserMeasure measure = new UserMeasure();

			id = cursor.getInt(cursor
					.getColumnIndexOrThrow("_id"));
			weight = cursor
					.getFloat(cursor
							.getColumnIndexOrThrow("Weight"));
			bmi = cursor
					.getFloat(cursor
							.getColumnIndexOrThrow("BMI"));
			fat = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Fat"));
			water = cursor
					.getFloat(cursor
							.getColumnIndexOrThrow("Water"));
			bone = cursor
					.getFloat(cursor
							.getColumnIndexOrThrow("Bone"));
			muscle = cursor
					.getFloat(cursor
							.getColumnIndexOrThrow("Muscle"));
			calorie = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Calorie"));
			recordDate = cursor
					.getString(cursor
							.getColumnIndexOrThrow("RecordDate"));
			
			measure.setId(id);
			measure.setBMI(bmi);
			measure.setBone(bone);
			measure.setCalorie(calorie);
			measure.setFat(fat);
			measure.setMuscle(muscle);
			measure.setRecordDate(recordDate);
			measure.setWeight(weight);
			measure.setWater(water);
			Log.d("test", "userMeasure::" + measure.toString());
			list.add(measure);
		}
		cursor.close();

		return list;
	}

	@Override
	public final void deleteUserMeasure(int id) {
		// Removes the row with this _id, as carried by measures from getUserMeasures.
		DatabaseHelper.deleteWhere("GS_User_Measure", "_id", id);
	}

}

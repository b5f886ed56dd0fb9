/*
 * Maps rows of the GS_User table to User objects and hands writes to DatabaseHelper's static SQL
 * methods. Building an instance calls DatabaseHelper.getInstance, which opens the shared static
 * database handle. Every method here goes through that handle, so a DAO or the helper must be
 * created before any of them runs. Each query reads its cursor to the end and closes it before
 * returning.
 */
package com.garberia.bally.dao.impl;

import android.content.Context;
import android.database.Cursor;

import com.garberia.bally.dao.UserDao;
import com.garberia.bally.database.DatabaseHelper;
import com.garberia.bally.entity.User;

import java.util.ArrayList;
import java.util.List;

public final class UserDaoImpl implements UserDao {

	private DatabaseHelper databaseHelper;
	private Context context;

	public UserDaoImpl(Context context) {
		super();
		// Obtaining the helper opens the static database that the static query calls below rely
		// on.
		this.databaseHelper = DatabaseHelper.getInstance(context);
		this.context = context;
	}

	@Override
	public final User getUser(int userId) {

		// Built before the query, so when no row has this id the caller still gets this fresh
		// User, with nothing copied from the table and no id set.
		User user = new User(this.context);
		Cursor cursor = DatabaseHelper.queryWhereOrderById(
				"GS_User", "_id", userId);

		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor
					.getColumnIndexOrThrow("Name"));
			int age = cursor.getInt(cursor
					.getColumnIndexOrThrow("Age"));
			float height = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Height"));
			int sex = cursor.getInt(cursor
					.getColumnIndexOrThrow("Sex"));
			float goal = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Goal"));
			String imagePath = cursor.getString(cursor
					.getColumnIndexOrThrow("Image"));

			user.setAge(age);
			user.setImage(imagePath);
			user.setName(name);
			// The id comes from the argument rather than the row, since the query already matched
			// on it.
			user.setId(userId);
			user.setSex(sex);
			user.setGoal(goal);
			user.setHeight(height);
		}
		cursor.close();

		return user;
	}

	@Override
	public final List getAllUsers() {

		// One new User per row, in whatever order the plain select returns.
		List list = new ArrayList();
		Cursor cursor = DatabaseHelper.queryTable("GS_User");

		while (cursor.moveToNext()) {
			User user = new User(this.context);
			int id = cursor.getInt(cursor
					.getColumnIndexOrThrow("_id"));
			String name = cursor.getString(cursor
					.getColumnIndexOrThrow("Name"));
			int age = cursor.getInt(cursor
					.getColumnIndexOrThrow("Age"));
			float height = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Height"));
			int sex = cursor.getInt(cursor
					.getColumnIndexOrThrow("Sex"));
			float goal = cursor.getFloat(cursor
					.getColumnIndexOrThrow("Goal"));
			String imagePath = cursor.getString(cursor
					.getColumnIndexOrThrow("Image"));

			user.setAge(age);
			user.setImage(imagePath);
			user.setName(name);
			user.setId(id);
			user.setSex(sex);
			user.setGoal(goal);
			user.setHeight(height);

			list.add(user);
		}
		cursor.close();

		return list;
	}

	@Override
	public final void updateUser(User user) {

		DatabaseHelper.updateUser(user);
	}

	@Override
	public final void deleteUser(int id) {
		DatabaseHelper.deleteWhere("GS_User", "_id", id);
	}

	@Override
	public final void insertUser(User user) {
		DatabaseHelper.insertUser(user);

	}

}

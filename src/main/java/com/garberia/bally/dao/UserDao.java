/*
 * Declares the user record operations: fetch by id, list all, update, delete by id and insert.
 */
package com.garberia.bally.dao;

import com.garberia.bally.entity.User;

import java.util.List;

public interface UserDao {

	public User getUser(int userId);

	public List getAllUsers();

	public void updateUser(User user);

	public void deleteUser(int id);

	public void insertUser(User user);

}

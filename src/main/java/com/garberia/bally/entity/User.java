/*
 * Holds one user's profile and a lazily loaded list of that user's measurements. The constructor
 * builds a UserMeasureDaoImpl from the given Context. While the list is still null,
 * getUserMeasures asks that DAO for the records of the current id. addUserMeasure,
 * removeUserMeasure and setUserMeasures work only on the in-memory list.
 */
package com.garberia.bally.entity;

import android.content.Context;

import com.garberia.bally.R;
import com.garberia.bally.dao.UserMeasureDao;
import com.garberia.bally.dao.impl.UserMeasureDaoImpl;

import java.util.ArrayList;
import java.util.List;

/*
 *用户实体类，保存用户相关信息
 *
 */
public class User {
	
	private int id;
	
	private String name;
	/*
	 *用户性别：
	 * 0：女
	 * 1：男
	 */
	private int sex;
	
	private int age;
	/*
	 * 用户身高
	 * 
	 * */
	private float height;
	/*
	 * 用户体重目标
	 */
	private float goal;
	
	private String image;
		
	private List userMeasures;
	
	private UserMeasureDao userMeasureDao;
	
	/**
	 * The Context is used only to build the DAO, so a User needs one even when its measures are
	 * set directly.
	 */
	public User(Context context) {

		userMeasureDao = new UserMeasureDaoImpl(context);
	}

	/**
	 * 根据性别代码获取对应名称
	 * @param sex 0：女   1：男
	 */
	public static String getStringSex(Context context,int sex){
		// Codes other than 0 and 1 leave this null, so a caller passing sex 2 gets null back.
		String strSex = null;
		if (sex == 0){
			strSex = context.getResources().getString(R.string.user_gender_female);
		}else if (sex == 1){
			strSex = context.getResources().getString(R.string.user_gender_male);
		}
		return strSex;
	}
	
	public void addUserMeasure(UserMeasure measure){
		// Creating the list here makes it non-null, so a later getUserMeasures returns just the
		// added items and no longer loads from the DAO.
		if (this.userMeasures == null){
			userMeasures = new ArrayList();
		}
		userMeasures.add(measure);
	}
	public int  getAge(){
		return this.age;
	}
	public float getGoal() {
		return goal;
	}

	public float getHeight() {
		return height;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return this.image;
	}
	
	public String getName(){
		return this.name;
	}

	public int getSex() {
		return sex;
	}

	public List getUserMeasures() {
		// The id must be set before the first call, because later calls return the cached list and
		// changing the id does not reload it.
		if (this.userMeasures == null){
			userMeasures = userMeasureDao.getUserMeasures(id);
		}
		return this.userMeasures;
	}

	public void removeUserMeasure(int index){
		if (this.userMeasures == null){
			userMeasures = new ArrayList();
		}
		userMeasures.remove(index);
	}
	public void setAge(int age) {
		this.age = age;
		
	}
	public void setGoal(float goal) {
		this.goal = goal;
	}
	public void setHeight(float height) {
		this.height = height;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImage(String image) {
		this.image = image;
		
	}
	public void setName(String name) {
		this.name = name;
		
	}
	public void setSex(int sex) {
		this.sex = sex;
		
	}

	public void setUserMeasures(List userMeasures) {
		this.userMeasures = userMeasures;
	}

	@Override
	public String toString() {
		return "User [id=" + id + ", name=, sex=" + sex + ", age=" + age + ", height=" + height
				+ ", image=,goal="+goal+"]";
	}

	
}

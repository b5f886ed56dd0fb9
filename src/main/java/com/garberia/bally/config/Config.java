package com.garberia.bally.config;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.garberia.bally.dao.impl.UserDaoImpl;

import java.util.List;

/**
 * Application-wide holder of the cached user list and of the handlers that are told when that
 * list is reloaded.
 */
public class Config extends Application {

	private List users = null;
	private Handler mainHandler = null;
	private Handler listHandler = null;
	private Handler syncHandler = null;

	/**
	 * A null handler means nobody is listening, so the message is dropped.
	 */
	private static void sendMessage(Handler handler, int what){
		Message message = new Message();
		message.what=what;
		if (handler != null){
			handler.sendMessage(message);
		}
	}

	/**
	 * Loads on the first call only; later calls return the cached list until a reload replaces it.
	 */
	public final List getUsers(){
		if (users == null){
			users = new UserDaoImpl(this.getApplicationContext()).getAllUsers();
		}
		return users;
	}

	public final void setMainHandler(Handler handler){
		this.mainHandler = handler;
	}
	
	/**
	 * Tells only the main handler, with what code 0.
	 */
	public final void reloadUsers(){
		users = new UserDaoImpl(this.getApplicationContext()).getAllUsers();
		Config.sendMessage(mainHandler,0);
	}

	public final void setListHandler(Handler listHandler){
		this.listHandler = listHandler;
	}
	
	/**
	 * Tells both handlers with what code 1, so receivers can tell this reload from reloadUsers.
	 */
	public final void reloadAndNotify(){
		users = new UserDaoImpl(this.getApplicationContext()).getAllUsers();
		if (this.mainHandler != null){
			Config.sendMessage(this.mainHandler,1);	
		}
		if (this.listHandler != null){
			Config.sendMessage(this.listHandler,1);
		}

	}
}

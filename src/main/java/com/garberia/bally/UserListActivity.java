/*
 * Lists the users held in the shared Config, shows a message instead when there are none, and
 * offers add, click and long-click actions. Views, adapter, listeners and handler are rebuilt on
 * every onResume, so the list is reloaded from Config each time the screen returns. Deleting goes
 * through a confirmation dialog built in showDeleteDialog, while onCreate only sets the layout,
 * Config and context.
 */
package com.garberia.bally;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garberia.bally.a.UserListAdapter;
import com.garberia.bally.config.Config;

import java.util.List;

/**
 * 用户列表，此页面可新增用户和长按编辑、删除用户
 *
 */
public class UserListActivity extends Activity{
	List userList;
	UserListAdapter userAdapter;
	private ListView listView;
	private TextView noUserView;
	Config config;
	
	//handler接收刷新消息
	Handler handler;
	/**
	 * Static and reassigned in both onCreate and onResume; the dialog and the adapter are built
	 * with it.
	 */
	static Context context;
	
	Dialog dialog;
	
	private Button addButton;
	private ImageView userIcon;
	private TextView titleView;
	
	//删除用户确认对话框
	void showDeleteDialog(int position){
		dialog = new AlertDialog.Builder(context).setMessage(R.string.delete)
				.setPositiveButton(R.string.ok, new DeleteUserConfirmListener(this, position))
				.setNegativeButton(R.string.cancel, new DialogDismissListener(this)).create();
		dialog.show();
	}
	
	//每次进入界面都刷新用户列表
	@Override
	protected void onResume() {
		super.onResume();
		context=this;
		
		titleView=(TextView) findViewById(R.id.tv_title);
		noUserView = (TextView) findViewById(R.id.tv_nouser);
		userIcon=(ImageView) findViewById(R.id.ig_my_ico);
		addButton = (Button) findViewById(R.id.btn_title_add);
		userIcon.setVisibility(View.GONE);
		
		addButton.setVisibility(View.VISIBLE);
		
		titleView.setText(this.getResources().getString(R.string.user));
		
		listView = (ListView) findViewById(R.id.lv_username_list);
		// The list comes from the shared Config.
		userList = config.getUsers();
		
		// Needs listView and noUserView, which are looked up just above.
		updateEmptyView();
		userAdapter=new UserListAdapter(context, userList);
		Log.e("layout", "UserAdapter");
		
		listView.setAdapter(userAdapter);
		
		addButton.setOnClickListener(new AddUserIntentClickListener(this));
		
		listView.setOnItemLongClickListener(new UserLongClickListener(this));
		listView.setOnItemClickListener(new UserItemClickListener(this));
		// A new handler replaces the previous one on every resume.
		handler = new UserListHandler(this);
		
		Log.e("lg", "onResume");
	}
	
	/**
	 * An empty list hides the ListView and shows the no-user message; otherwise the reverse.
	 */
	final void updateEmptyView(){
		if(userList.size() == 0){
			noUserView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			noUserView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_list);
		// The application object must be a Config for this cast to succeed.
		config=(Config) getApplication();
		
		context=this;
	}
	

}

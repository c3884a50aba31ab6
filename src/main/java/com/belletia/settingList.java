/*
 * Settings menu screen. It installs the crash handler, refreshes the level limits from the
 * session, chooses which menu entries to show, and opens the matching screen when an entry is
 * tapped. The entries depend on AppLimits.userLevel, AppLimits.minLevel and the session account
 * flag. Taps are matched by the title text of the tapped row, not by position, so each title must
 * be distinct and must equal the strings the click handler compares against. Back, from the
 * toolbar icon or the system key, returns to HomePage with the "profile" back-page extra.
 */
package com.belletia;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvalia.AppLimits;
import com.norvalia.model.UserSession;
import com.belletia.adapter.MenuItemAdapter;
import com.belletia.crash.CrashHandler;
import com.belletia.model.MenuItem2;

public class settingList extends BaseActivity {

	ListView reportList;
	MenuItem2[] menuItems;
	String changeSmsPinTitle, changePwdTitle;

	@Override
	public void onBackPressed() {
		// This screen finishes first. CLEAR_TOP then closes any screens above an existing HomePage
		// in the task instead of stacking a new HomePage on top.
		finish();
		Intent intent = new Intent(this, HomePage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("backpage", "profile");
		startActivity(intent);
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.reportlist);

		// The instanceof check keeps a CrashHandler that is already installed, so reopening this
		// screen does not replace it.
		if(!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}

	     setupToolbar();
	     showError(getResources().getString(R.string.setting));
	     
	     ImageView img = (ImageView)findViewById(R.id.back);
	     img.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                   onBackPressed();
	            }
	     });
	     try {
			 // Both values must be non-empty before they are parsed. A non-numeric value throws at
			 // its own parse, so user level "3" with min level "x" sets userLevel to 3 and leaves
			 // minLevel unchanged.
			 if (!UserSession.getUserLevel().equalsIgnoreCase("") && !UserSession.getMinLevel().equalsIgnoreCase("")) {
				 AppLimits.userLevel = Integer.parseInt(UserSession.getUserLevel());
				 AppLimits.minLevel = Integer.parseInt(UserSession.getMinLevel());
			 }
		 } catch (NumberFormatException ex) {
			 ex.printStackTrace();
	         e.d.a.a.a(ex);
		 }

			// Kept in fields because the menu items and the click handler both use these titles.
			changeSmsPinTitle = getResources().getString(R.string.txt_changesmspin);
			changePwdTitle = getResources().getString(R.string.txt_changepwd);
			 getResources().getString(R.string.changemobileno);
			 getResources().getString(R.string.changetheme);
			 getResources().getString(R.string.mydetails);
		reportList = (ListView) findViewById(R.id.list_report);

		// Every branch has the password and SMS PIN items; a member at or above the minimum level
		// with the account flag set can also change the mobile number and the theme.
		if (AppLimits.userLevel >= AppLimits.minLevel) {
			// Only an exact "1" adds the mobile-number and theme entries; any other flag value
			// gives the two-item list.
			if (UserSession.getAccountFlag().equals("1")) {
				menuItems= new MenuItem2[] {
						new MenuItem2(R.drawable.changepassword,changePwdTitle),
						new MenuItem2(R.drawable.changesmspin,changeSmsPinTitle),
						new MenuItem2(R.drawable.changesmspin,getResources().getString(R.string.changemobileno)),
						new MenuItem2(R.drawable.changepassword,getResources().getString(R.string.changetheme))
				 	};

			} else {
				menuItems= new MenuItem2[] {
						new MenuItem2(R.drawable.changepassword,changePwdTitle),
						new MenuItem2(R.drawable.changesmspin,changeSmsPinTitle)
				 	};
			}

		} else {
			menuItems= new MenuItem2[] {
					new MenuItem2(R.drawable.changepassword,changePwdTitle),
							new MenuItem2(R.drawable.changesmspin,changeSmsPinTitle)
					};
		}

	    
	    // The adapter draws each MenuItem2 with listview_item_row, and the click handler reads
	    // back that layout's txtTitle view.
	    MenuItemAdapter adapter = new MenuItemAdapter(settingList.this,R.layout.listview_item_row, menuItems);
	    reportList.setAdapter(adapter);
	    reportList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	    {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) 
            {
                    // The tapped row is cast to LinearLayout, so the row layout's root must be
                    // one.
                    LinearLayout wrapper = (LinearLayout) item;
                    {
                           TextView temp = (TextView) wrapper.findViewById(R.id.txtTitle);
                           final String Item2= temp.getText().toString();
                          

                              // Password is matched against the resource string and SMS PIN
                              // against the cached field; both fields hold those same resource
                              // texts.
                              if(Item2.equals(getResources().getString(R.string.txt_changepwd)))
                              {
                                    Log.d("Item3 ", "" + Item2);
                                    Intent in = new Intent(settingList.this,ChangePwd.class);

                                    overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                    startActivity(in);
									finish();
                              }
                              else if(Item2.equals(changeSmsPinTitle))
                              {
                                  // The PIN change reuses ChangePwd, with the boolean extra "pin"
                                  // set to true.
                                  startActivity(new Intent(settingList.this, ChangePwd.class).putExtra("pin", true));
                                  finish();
                              }
                              else if(Item2.equals(getResources().getString(R.string.changemobileno)))
                              {
                                  Intent in = new Intent(settingList.this,ChangeMobNo.class);

                                  overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                  startActivity(in);
                                  finish();
                              }
                              else if(Item2.equals(getResources().getString(R.string.changetheme)))
                              {
								  // The theme dialog opens over this screen, which stays open
								  // because this branch does not call finish.
								  FragmentManager fm = getFragmentManager();
								  ChangeThemeDialog dialogFragment = new ChangeThemeDialog();
								  dialogFragment.show(fm, "dialog");
                              }
                    }
             }
     });


	}

	


}

/*
 * Lists the non-system apps that receive the boot-completed broadcast and lets the user move each
 * one between two drag grids: one for apps whose receiver is left enabled and one for apps whose
 * receiver is disabled. onResume queries the package manager, splits the apps into two lists and
 * binds each list to a DragAdapter. A click deletes the item from its grid and posts a delayed
 * handler message that adds it to the other grid, refreshes both counts and, when rootflag is set,
 * toggles the receivers on a background task. One FocusView frame is moved over the selected cell
 * by translation, and SwitchFocus decides which grid's focus and selection events may move it.
 * dispatchKeyEvent hands focus across at the grid edges.
 */
package com.ralsadex.appstore.startupManager;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ralsadex.appstore.activities.BaseActivity;
import com.ralsadex.appstore.entity.AppInfo;
import com.ralsadex.appstore.util.dragGridView.DragGridView;
import com.ralsadex.appstore.utils.BitmapUtils;
import com.ralsadex.appstore.utils.DimensManager;
import com.ralsadex.appstore.widget.FocusView;
import com.ralsadex.gamecenter.R;
import com.ralsadex.sevencommon.widget.MyToast;

import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class StartUpManagerActivity extends BaseActivity {

    private static String TAG = "StartupManagerActivity";

    /**
     * Handler message codes; the handler also acts on the literal codes 4 and 5.
     */
    private static final int MSG_ADD_NUM = 1;

    private static final int MSG_SUB_NUM = 2;

    private static final int MSG_SWITCH_VIEW = 3;

    /**
     * A click posts its move message after 1000 + 1000/10 = 1100 ms, and MSG_SWITCH_VIEW follows
     * 1000/2 = 500 ms after that.
     */
    private static final int TIME_DISPLAY_DELAY = 1000;

    /**
     * Delay before message 5 resets a grid's selection after focus crosses grids; it is also
     * passed to both grids' setTimeDelay.
     */
    private static final int TIME_MOVE_DELAY = 100;

    /**
     * One highlight frame shared by both grids; its margins are copied from the focused grid and
     * its translation is set from the cell position plus a fixed offset.
     */
    private FocusView focusView ;

    private DragGridView mAcceptDragGridView ;
    
    private DragGridView mForbiddenDragGridView ;

    private TextView AcceptNumView;
    
    private TextView ForbiddenNumView;

    private RelativeLayout default_hint;

    private RelativeLayout manager_app_view;

    private TextView startnotify ;

    /**
     * Backing lists for the two adapters, rebuilt on every onResume; the counts shown are read
     * from their sizes.
     */
    private List<AppInfo> AcceptPackageList = new ArrayList<AppInfo>();

    private List<AppInfo> ForbiddenPackageList = new ArrayList<AppInfo>();
    
    private DragAdapter mAcceptDragAdapter;

    private DragAdapter mForbiddenDragAdapter;
    
    private PackageManager mPackageManager;
    
    /**
     * Kept after onResume so setComponentEnabled can find every boot receiver of a package, not
     * only the entry that was listed.
     */
    private List<ResolveInfo> resolveInfoList;
    
    //1----gridview_accept  2---gridview_forbidden
    private int SwitchFocus = 1;
    
    private boolean FocusView1 = false;
    private boolean FocusView2 = false;
    private boolean FocusMoved = false;    
    /**
     * Set to 1 while a click's move is pending and set to 2 by MSG_SWITCH_VIEW; both click
     * listeners ignore clicks while it is 1.
     */
    private int ViewTaskFinsh = 0;
    private int View2TaskFinsh = 0;
    
    /**
     * True only when onResume sees uid 1000; only then do moves call setComponentEnabled.
     */
    private boolean rootflag = false;
    
    /**
     * Index of the last clicked item in each grid, used by message 4 to restore the selection.
     */
    private int currentAcceptposition = 0;
    private int currentForbidposition = 0;
    /**
     * Id of the grid that last took the frame; when focus arrives from the other grid, message 5
     * is scheduled to reset the selection.
     */
    private int lastviewid;
        
    /**
     * On gaining focus, places the frame on that grid unless its list is empty or SwitchFocus
     * names the other grid. Here v is the grid itself, so getLeft and getTop give the grid's
     * position in its parent, not a cell's.
     */
    private View.OnFocusChangeListener focusChangeListener = new OnFocusChangeListener(){

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if( hasFocus ){
			     switch(v.getId()){
			     case R.id.accessGridView:
			     { 
			    	  Log.d(TAG,"focus on accessGridView="+SwitchFocus);
					  if(AcceptPackageList.isEmpty() == true){
	        			  Log.d(TAG,"AcceptPackageList.isEmpty");
					      break;
	        		  }				  
					  if(SwitchFocus != 2){
		        		  LayoutParams lp = (LayoutParams)focusView.getLayoutParams(); 
		        		  LayoutParams lp1 = (LayoutParams)mAcceptDragGridView.getLayoutParams(); 
		        		  Log.d(TAG, "focus lp.left="+lp.leftMargin+",lp.top="+lp.topMargin); 
		        		  if(focusView.getVisibility() != View.VISIBLE){
		        			  focusView.setVisibility(View.VISIBLE);
		        		  }
		        		  lp.leftMargin = lp1.leftMargin;
		                  lp.topMargin = lp1.topMargin;
		        		  
		        		  int movX = v.getLeft();
		        		  int movY = v.getTop();
		        		  focusView.setLayoutParams(lp);
		        		  
		        		  // Arriving from the forbidden grid uses offsets 40 and 10 and, 100 ms
		        		  // later, message 5 selects the first cell.
		        		  if( lastviewid == mForbiddenDragGridView.getId())
		        		  {
		        			  Log.d(TAG, "movX12="+movX);
		        			  focusView.setTranslationX( movX + DimensManager.convertToPixels(40));
		        	          focusView.setTranslationY( movY + DimensManager.convertToPixels(10));
		        	          
		        	          mHandler.sendEmptyMessageDelayed(5, TIME_MOVE_DELAY);
		        		  }
		        		  else
		        		  {
		        			  Log.d(TAG, "movX11="+movX);
				        	  // Otherwise the translation is only set when the grid sits at the
				        	  // origin: movX = movY = 0 gives translation (convertToPixels(80),
				        	  // convertToPixels(50)), the same offsets the accept selection
				        	  // listener uses.
				        	  if( movX == 0 && movY == 0)
				        	  {
				        		  focusView.setTranslationX( movX + DimensManager.convertToPixels(80));
					        	  focusView.setTranslationY( movY + DimensManager.convertToPixels(50));
	        		          }
	        		      }	   				        	     
        		          Log.d(TAG,"movX="+movX+",movY="+movY); 
		        		  lastviewid =  mAcceptDragGridView.getId();
					  }			   
			          break;
			     }
			     case R.id.forbiddenGridView:
			     {
			    	 Log.d(TAG,"focus on forbiddenGridView="+SwitchFocus);
			    	 if(ForbiddenPackageList.isEmpty() == true){
	        			  Log.d(TAG,"ForbiddenPackageList.isEmpty");
	        			  break;
	        		  }				  
					 if(SwitchFocus != 1 ){
						LayoutParams lp = (LayoutParams)focusView.getLayoutParams();
						LayoutParams lp1  = (LayoutParams)mForbiddenDragGridView.getLayoutParams();
						Log.d(TAG, "focus lp2.left="+lp.leftMargin+",lp2.top="+lp.topMargin);
				        lp.leftMargin = lp1.leftMargin;
				        lp.topMargin = lp1.topMargin;  
				        
				        if(focusView.getVisibility() != View.VISIBLE){
		        			  focusView.setVisibility(View.VISIBLE);
		        		} 

				        int movX = v.getLeft();
		        		int movY = v.getTop();          	  
        	            Log.d(TAG, "lp3.x="+movX+",lp3.y="+movY);
           	            focusView.setLayoutParams(lp);
           	            // The forbidden grid uses a much larger horizontal offset (1110 at the
           	            // origin, 1070 otherwise), which moves the frame far to the right.
           	            if( movX == 0 && movY == 0)
           	            {
           	            	focusView.setTranslationX( movX + DimensManager.convertToPixels(1110));
           	                focusView.setTranslationY( movY + DimensManager.convertToPixels(50));
           	            }
           	            else
           	            {
           	            	focusView.setTranslationX( movX + DimensManager.convertToPixels(1070));
           	                focusView.setTranslationY( movY + DimensManager.convertToPixels(10));
           	            }
           	            
           	            // Only a jump from the accept grid schedules the selection reset.
           	            if( lastviewid == mAcceptDragGridView.getId())
           	            {
           	            	mHandler.sendEmptyMessageDelayed(5, TIME_MOVE_DELAY);
           	            }
           	            lastviewid =  mForbiddenDragGridView.getId(); 
    		       }             
    		        
			        break;	
			     }
			     }   
		    }
		}		         	
   };
  
   /**
    * Created as a field on the main thread, so every case below runs on the UI thread, where the
    * grids and counts may be touched.
    */
   private Handler mHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	   	   switch (msg.what) {
		    case MSG_ADD_NUM:
		    {		    
		    	// getLastVisiblePosition returns -1 when the grid shows no children, so it is
		    	// clamped to 0 before it is passed to onAddItem.
		    	int position = mForbiddenDragGridView.getLastVisiblePosition();
			    if(position < 0){
		    	   position = 0;
		    	}
		    	mForbiddenDragGridView.onAddItem(null, msg.obj, 0,position);
		    	
		    	AppInfo info = (AppInfo)msg.obj;
		    	Log.d(TAG,"disable pkgname="+info.getAppLabel());		    	
		    	// Fills the shared holder with "disable" and the package name, then runs the
		    	// toggle on a new cached thread pool.
		    	if( rootflag == true)
		    	{
		    		holder.enableflag = false;
				    holder.pkgname = info.getPkgName();
		    		new OnLoadTask().executeOnExecutor(Executors.newCachedThreadPool(), holder);
		    	}
		    	AcceptNumView.setText(String.valueOf(AcceptPackageList.size())); 
	    	    ForbiddenNumView.setText(String.valueOf(ForbiddenPackageList.size()));
	    	    // After 500 ms, MSG_SWITCH_VIEW rechecks which grid can take focus and unlocks
	    	    // clicks.
	    	    mHandler.sendEmptyMessageDelayed(MSG_SWITCH_VIEW, TIME_DISPLAY_DELAY/2);
		    	break;
		    }
		    case MSG_SUB_NUM:
		    {	
		    	int position = mAcceptDragGridView.getLastVisiblePosition();
		    	if(position < 0){
		    		position = 0;
		        }
		    	// Mirror of MSG_ADD_NUM: the item goes into the accept grid, and with rootflag set
		    	// its receivers are re-enabled.
		    	mAcceptDragGridView.onAddItem(null, msg.obj, 0,position);

	    	    AppInfo info1 = (AppInfo)msg.obj;	    	
		    	Log.d(TAG,"enable pkgname="+info1.getAppLabel());
	    	  
		    	AcceptNumView.setText(String.valueOf(AcceptPackageList.size())); 
	    	    ForbiddenNumView.setText(String.valueOf(ForbiddenPackageList.size()));
	    	    
	    	    if( rootflag == true)	    	    
	    	    { 	    	                  
	    	       holder.enableflag = true;
		    	   holder.pkgname = info1.getPkgName();
		    	   new OnLoadTask().executeOnExecutor(Executors.newCachedThreadPool(), holder);
	    	    }
	    	    mHandler.sendEmptyMessageDelayed(MSG_SWITCH_VIEW, TIME_DISPLAY_DELAY/2);
			    break;
		     }   	
		    // If a move has emptied one list, focus and selection 0 go to the other grid.
		    // Forbidden is checked first, so if both lists are empty the accept grid is picked.
		    // Setting ViewTaskFinsh to 2 lets clicks through again.
		    case MSG_SWITCH_VIEW:
		    {
		    	Log.d(TAG,"size1="+ForbiddenPackageList.size()+",size2="+AcceptPackageList.size());
					
	    		if(ForbiddenPackageList.size() == 0)
	    		{
	    			SwitchFocus = 1; //gridview_forbiden list is empty
	    			mAcceptDragGridView.setFocusable(true);
	    			mAcceptDragGridView.requestFocus();
	    			mAcceptDragGridView.setSelection(0);	    			
	    		}
	    		else if(AcceptPackageList.size() == 0 )
	    		{
	    			SwitchFocus = 2; //gridview_accept list is empty
	    			mForbiddenDragGridView.setFocusable(true);
	    			mForbiddenDragGridView.requestFocus();
	    			mForbiddenDragGridView.setSelection(0);	    		
	    		}
	    					    	
	    		ViewTaskFinsh = 2;
		    	break;
		    }
		    // Moves focus to whichever grid does not hold it and reselects the saved index,
		    // converted to a child index by subtracting the first visible position. For example,
		    // saved 7 with first visible 3 gives child 4; nothing is selected when that child does
		    // not exist.
		    case 4:
		    {
		    	Log.d(TAG,"MSG IS SWITCH FOCUS="+SwitchFocus);
		    	if(getCurrentFocus().getId() != R.id.forbiddenGridView){	 
		    	    SwitchFocus = 2;
		    	    mForbiddenDragGridView.requestFocus();
		       
		            int firstviewposition = mForbiddenDragGridView.getFirstVisiblePosition();						
	                View view = mForbiddenDragGridView.getChildAt(currentForbidposition - firstviewposition );
	                if(view != null)
	                {
	                    mForbiddenDragGridView.setSelection(currentForbidposition - firstviewposition);
	                }
	                
	                Log.d(TAG,"mForbiddenDragGridView requestfocus 00position="+currentForbidposition+"firstviewposition="+firstviewposition);
					    	    
		    	}
		    	else if(getCurrentFocus().getId() != R.id.accessGridView)
		    	{
		    		SwitchFocus = 1;		    		
		    		mAcceptDragGridView.requestFocus();
		    		int firstviewposition = mAcceptDragGridView.getFirstVisiblePosition();						
	                View view = mAcceptDragGridView.getChildAt(currentAcceptposition - firstviewposition );
	                if(view != null)
	                {
	                    mAcceptDragGridView.setSelection(currentAcceptposition - firstviewposition);
	                }
		            
		            Log.d(TAG,"mAcceptDragGridView requestfocus position="+currentAcceptposition+"firstviewposition="+firstviewposition);
		    	}
		    	break;
		    }
		    // Selects the first cell of the grid that currently has focus.
		    case 5:   
		    {
		    	Log.d(TAG,"MSG IS SWITCH FOCUS11="+SwitchFocus);
		    	if(getCurrentFocus().getId() != R.id.forbiddenGridView){			    		
			    	Log.d(TAG,"mAcceptDragGridView11 setSelection 0,when moved");
				    mAcceptDragGridView.setSelection(0);
		    	}
		    	else if(getCurrentFocus().getId() != R.id.accessGridView)
		        {								    
					mForbiddenDragGridView.setSelection(0);
					Log.d(TAG,"mForbiddenDragGridView setSelection 0,when moved");
				}		    					    
    		    break;
		    }
		    default:
		    	break;
		    }
	   }
   };
   
   /**
    * Single holder reused for every move; OnLoadTask reads its flag and package name in
    * doInBackground.
    */
   private Holder holder = new Holder();
   public class Holder{
	   private boolean enableflag;
	   private String pkgname;
   }
   
   /**
    * Runs setComponentEnabled for the holder's package and flag off the UI thread and always
    * returns 0; the other overrides only call super.
    */
   public class OnLoadTask extends AsyncTask<Object, String, Integer>{
		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Object... params) {
			boolean flag = ((Holder)params[0]).enableflag;
			String pkgname = ((Holder)params[0]).pkgname;
			setComponentEnabled(pkgname,flag);
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
		}
	}

	

	/**
	 * Binds the views and installs the shared focus listener and both click listeners; the lists
	 * and adapters are filled later in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startupmanager);

		// 初始化布局元素
		mAcceptDragGridView = (DragGridView) findViewById(R.id.accessGridView);
		AcceptNumView = (TextView)findViewById(R.id.acess_num);
		
		focusView = (FocusView)findViewById(R.id.focusView);
		
		mForbiddenDragGridView = (DragGridView) findViewById(R.id.forbiddenGridView);		
		ForbiddenNumView = (TextView)findViewById(R.id.forbiden_num);
		
		default_hint = (RelativeLayout)findViewById(R.id.default_hint);
		
		manager_app_view = (RelativeLayout)findViewById(R.id.manager_app_view);
				
		startnotify = (TextView)findViewById(R.id.startnotify);

		// Starts at the accept grid, so the first focus there is not treated as a jump from the
		// forbidden grid.
		lastviewid = mAcceptDragGridView.getId();
		
		mAcceptDragGridView.setOnFocusChangeListener(focusChangeListener);
        mForbiddenDragGridView.setOnFocusChangeListener(focusChangeListener);
		
		// Moves a clicked app from the accept grid toward the forbidden grid. The item is removed
		// at once and added 1100 ms later by MSG_ADD_NUM. Until then the forbidden grid is not
		// focusable, so focus cannot jump mid-animation.
		mAcceptDragGridView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, final View arg1,
					int arg2, long arg3) {

				Log.d(TAG, "position=" + String.valueOf(arg2)+ ",id=" + String.valueOf(arg3)+"view="+arg1.getId());
				if( ViewTaskFinsh != 1){
				   ViewTaskFinsh = 1;
				   AppInfo itemHashMap = AcceptPackageList.get(arg2);
				   if (AcceptPackageList.size() > 0) {	
				       mAcceptDragGridView.onDeleateItem(arg1, arg2,AcceptPackageList.size()-1);
				       currentAcceptposition = arg2;
				       Message ms = mHandler.obtainMessage(MSG_ADD_NUM);
				       ms.obj = itemHashMap;
				       ms.arg1 = ForbiddenPackageList.size();						        
				       mHandler.sendMessageDelayed(ms, TIME_DISPLAY_DELAY+TIME_DISPLAY_DELAY/10);	
				       SwitchFocus = 1;
				       Log.d(TAG, "SwitchFocus1="+SwitchFocus);
				       mForbiddenDragGridView.setFocusable(false); 				          
				   }
			  }
		    }
		});

		// Mirror of the accept click: removes the item here and posts MSG_SUB_NUM to add it to the
		// accept grid.
		mForbiddenDragGridView
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0,final View arg1,
							int arg2, long arg3) {

						Log.d(TAG, " forbid position=" + String.valueOf(arg2)+ ",id=" + String.valueOf(arg3));
						if( ViewTaskFinsh != 1)
						{
						   ViewTaskFinsh = 1;
						   AppInfo itemHashMap = ForbiddenPackageList.get(arg2);
						   if (ForbiddenPackageList.size() > 0) { 
					   	       mForbiddenDragGridView.onDeleateItem(arg1, arg2,ForbiddenPackageList.size()-1);
					   	       currentForbidposition = arg2;  
					   	      
					   		   Message ms = mHandler.obtainMessage(MSG_SUB_NUM);
							   ms.obj = itemHashMap;
							   ms.arg1 = AcceptPackageList.size();
							   mHandler.sendMessageDelayed(ms, TIME_DISPLAY_DELAY+TIME_DISPLAY_DELAY/10);  
							   
							   SwitchFocus = 2;	
					    	   mAcceptDragGridView.setFocusable(false);  
					    	   Log.d(TAG, "SwitchFocus2="+SwitchFocus);
					    						    	   
						   }
					    }
					}

				});

	}
	// checks whether an su binary is present
	public static boolean is_root() {
		// Any exception from the File checks is swallowed and leaves the result false.
		boolean res = false;

		try {
			if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
				res = false;
			} else {
				res = true;
			}
		} catch (Exception e) {
		}

		return res;
	}
	//get root permission 
	public static boolean upgradeRootPermission(String pkgCodePath) {
		// Pipes a chmod 777 of the given path, then exit, into an su shell and waits for it. It
		// returns false only if an exception is thrown; a non-zero exit status still returns true.
		String cmd = "chmod 777 " + pkgCodePath;
		Process process = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec("su");
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(cmd + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			Log.e(TAG, "get root error");
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				// Cleanup errors, including those from destroy, are swallowed so the return value
				// is not affected.
				process.destroy();
			} catch (Exception e) {
			}
		}
		return true;
	}
	
	/**
	 * Rebuilds both lists on every resume from all boot-completed receivers, including disabled
	 * ones, sorted by display name.
	 */
	@Override
	protected void onResume() {
		
		// component states can only be changed when running as the system uid
		if (android.os.Process.myUid() != 1000){	
			MyToast.makePrompt(StartUpManagerActivity.this,getString(R.string.start_up_info)).show();
	    }
		else
		{
			rootflag = true;
		}
		
		Log.d(TAG,"GET ROOT1");
		
		mAcceptDragGridView.setFocusable(true);
		Intent intent = new Intent();
		// Holds the previous entry's package name; only entries next to each other with the same
		// package are skipped, since each entry is compared against the one before it alone.
		String pkgName1 = "12345";
		intent.setAction(Intent.ACTION_BOOT_COMPLETED);
		mPackageManager = getPackageManager();
		resolveInfoList = mPackageManager.queryBroadcastReceivers(intent,
				PackageManager.GET_DISABLED_COMPONENTS);
		Collections.sort(resolveInfoList,
				new ResolveInfo.DisplayNameComparator(mPackageManager));

		AcceptPackageList.clear();
		ForbiddenPackageList.clear();

		if (resolveInfoList == null) {
			Log.d(TAG, "list is null");			
		} else {
			for (ResolveInfo resolveInfo : resolveInfoList) {
				ComponentName mComponentName = new ComponentName(
						resolveInfo.activityInfo.packageName,
						resolveInfo.activityInfo.name);
				String name = resolveInfo.activityInfo.name;
				String pkgName = resolveInfo.activityInfo.packageName;

				String appLabel = resolveInfo.loadLabel(mPackageManager).toString();
				resolveInfo.loadIcon(mPackageManager);
				Drawable iconDrawable = resolveInfo.activityInfo.loadIcon(mPackageManager);
				Bitmap appIcon = BitmapUtils.drawableToBitmap(iconDrawable);
				// Any icon that is not exactly 160 wide and 284 high is passed through
				// getConvertAppIcon.
				if(appIcon.getHeight() != 284 
						|| appIcon.getWidth() != 160	){
					appIcon = BitmapUtils.getConvertAppIcon(appIcon,this );
				}
				// System apps are excluded and never listed.
				if (!isSystemApp(resolveInfo.activityInfo.applicationInfo)) {
					
					Log.d(TAG, "class name =" + resolveInfo.activityInfo.name);
					Log.d(TAG,"COMPONENT_ENABLED_STATE:"+ mPackageManager.getComponentEnabledSetting(mComponentName)
									+ "\tpackageName:"+resolveInfo.activityInfo.packageName);
					// Filter duplicate package name
					if (pkgName1.equalsIgnoreCase(pkgName)) {
						pkgName1 = pkgName;
						continue;
					}
					pkgName1 = pkgName;
					
					AppInfo appInfo = new AppInfo();
					appInfo.setAppLabel(appLabel);
					appInfo.setPkgName(pkgName);
					appInfo.setAppIcon(appIcon);
					// Only an explicit COMPONENT_ENABLED_STATE_DISABLED puts an app in the
					// forbidden list; the default and enabled states both count as accepted. The
					// state is taken from the first listed receiver of the package.
					if (PackageManager.COMPONENT_ENABLED_STATE_DISABLED != mPackageManager.getComponentEnabledSetting(mComponentName)) {
						AcceptPackageList.add(appInfo);
					} else {
						ForbiddenPackageList.add(appInfo);
					}
				}
				
			}
		}

		// With nothing to show, only the hint is visible and no adapters are set.
		if (AcceptPackageList.isEmpty() && ForbiddenPackageList.isEmpty()) {
			default_hint.setVisibility(View.VISIBLE);
			startnotify.setVisibility(View.INVISIBLE);
			manager_app_view.setVisibility(View.INVISIBLE);
		} else {
			default_hint.setVisibility(View.INVISIBLE);
			startnotify.setVisibility(View.VISIBLE);
			manager_app_view.setVisibility(View.VISIBLE);
			mAcceptDragAdapter = new DragAdapter(this, AcceptPackageList);
			mAcceptDragGridView.setAdapter(mAcceptDragAdapter);
			mAcceptDragGridView.setTimeDelay(TIME_DISPLAY_DELAY,TIME_MOVE_DELAY);
			mAcceptDragGridView.setOnItemSelectedListener(new OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent,
						View view, int position, long id)
				{
					// Selection in the accept grid moves the frame only while SwitchFocus is not
					// 2, so that grid's selection events cannot pull the frame away from the
					// forbidden grid.
					if( SwitchFocus == 2 ){ 
						 Log.d(TAG,"mAcceptDragGridView SELECTED="+position);
					}
					else{
						 int left = view.getLeft();
						 int top = view.getTop();
						 
						 focusView.setTranslationX(left + DimensManager.convertToPixels(80));
						 focusView.setTranslationY(top + DimensManager.convertToPixels(50));
						 
						 Log.d(TAG, "mAcceptDragGridView selected left0=" + left+",top0="+top+",position0="+position);
						 if( focusView.getVisibility() != View.VISIBLE)
						 {
						     focusView.setVisibility(View.VISIBLE);
						 }
					}																				
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{									
				}
			});
						
			mForbiddenDragAdapter = new DragAdapter(this,ForbiddenPackageList);
			mForbiddenDragGridView.setAdapter(mForbiddenDragAdapter);
			mForbiddenDragGridView.setTimeDelay(TIME_DISPLAY_DELAY,	TIME_MOVE_DELAY);
			// The forbidden grid starts non-focusable so initial focus lands on the accept grid;
			// it becomes focusable when focus is handed to it.
			mForbiddenDragGridView.setFocusable(false);
			mForbiddenDragGridView.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					
					int left = view.getLeft();
					int top = view.getTop();
					// Mirror of the accept listener, using a horizontal offset of 1113 rather than
					// the focus listener's 1110.
					if( SwitchFocus == 1 ){ 
						 Log.d(TAG,"mForbiddenDragGridView SELECTED="+position);
					}
					else{							 					 
					     Log.d(TAG, "mForbiddenDragGridView selected left="+left+",top=" + top+",position=" + position);					 
					     
					     focusView.setTranslationX(left + DimensManager.convertToPixels(1113) );
						 focusView.setTranslationY(top + DimensManager.convertToPixels(50));
						 if( focusView.getVisibility() != View.VISIBLE)
						 {
						     focusView.setVisibility(View.VISIBLE);
						 }
					} 						
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {		
				}
			});
			AcceptNumView.setText(String.valueOf(AcceptPackageList.size()));
			ForbiddenNumView.setText(String.valueOf(ForbiddenPackageList.size()));
			
			// Initial focus goes to the first accept cell, or to the first forbidden cell when no
			// app is accepted.
			if(AcceptPackageList.isEmpty() == true)
			{
				if(ForbiddenPackageList.isEmpty() == false )
			    {
				    SwitchFocus = 2; //gridview_accept list is empty
				    mForbiddenDragGridView.setFocusable(true);
			    	mForbiddenDragGridView.requestFocus();
			    	mForbiddenDragGridView.setSelection(0);
			    }				
			}
			else
			{
				mAcceptDragGridView.requestFocus();
		        mAcceptDragGridView.setSelection(0);				
			} 			
		}
		super.onResume();
	}
	/**
	 * Hands focus across the grids on D-pad presses. All other keys use the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		 if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
			 if (event.getAction() == KeyEvent.ACTION_DOWN) {
				 if(getCurrentFocus() != null){
				     if(getCurrentFocus().getId() == R.id.accessGridView){ 
					  	  int position = mAcceptDragGridView.getSelectedItemPosition();
					  	  position += 1;					  	  
					  	  Log.d(TAG,"accessGridView current select postion ="+position);
					  	  // Uses the 1-based position: selected index 2 gives 3, which is
					  	  // divisible by 3, so focus jumps; index 4 gives 5 and stays. The last
					  	  // item also jumps, but only if the forbidden list is not empty.
					  	  if( (position % 3 == 0 || position >= AcceptPackageList.size() ) && ForbiddenPackageList.size() > 0 ){
					  		  SwitchFocus = 2; //translation to gridview_forbiden list
			     			  mForbiddenDragGridView.setFocusable(true);
			    			  mForbiddenDragGridView.requestFocus();
			    			  mForbiddenDragGridView.setSelection(0);			    			  
					  		  return true;
					  	  }
				     }				     
				 }				 
			 } else {
				 // Release events for the right key are consumed, so only presses reach the grids.
				 return true;
			 }
		 } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
			 if (event.getAction() == KeyEvent.ACTION_DOWN) {
				 if(getCurrentFocus() != null){
				     if(getCurrentFocus().getId() == R.id.forbiddenGridView){  
					  	  int position = mForbiddenDragGridView.getSelectedItemPosition();
					  	  position += 1;
					  	  Log.d(TAG,"forbiddenGridView current select postion ="+position);
					  	  // Jumps when the 1-based position is odd, i.e. the selected index is
					  	  // even: index 0 gives 1 and jumps, index 1 gives 2 and stays. This only
					  	  // happens when the accept list is not empty.
					  	  if(position % 2 != 0 && AcceptPackageList.size() > 0){
					  		  SwitchFocus = 1; //traslation to gridview_accept list
			     			  mAcceptDragGridView.setFocusable(true);
			    			  mAcceptDragGridView.requestFocus();
			    			  mAcceptDragGridView.setSelection(0);			    			  
					  		  return true;
					  	  }
				     }
				 }			 
			 } else {
				 return true;
			 }
		 }
		 return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Sets every boot receiver of the package listed in resolveInfoList to enabled or disabled,
	 * not only the first one. DONT_KILL_APP keeps the target app's process running.
	 */
	private void setComponentEnabled(String PackageName, boolean enabled) {
		
		for (ResolveInfo resolveInfo : resolveInfoList) {
			if (PackageName.equals(resolveInfo.activityInfo.packageName)) {
				ComponentName c = new ComponentName(PackageName,
						resolveInfo.activityInfo.name);
				if (enabled) {
					mPackageManager.setComponentEnabledSetting(c,
							PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
							PackageManager.DONT_KILL_APP);
				} else {
					mPackageManager.setComponentEnabledSetting(c,
							PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
							PackageManager.DONT_KILL_APP);
				}
				Log.d(TAG, "set  " + enabled+": pkgname=" + PackageName
						+ ",activity=" + resolveInfo.activityInfo.name);
			}
		}
	}
    // judge whether the app is system app
	private boolean isSystemApp(ApplicationInfo appInfo) {
		// True when the FLAG_SYSTEM bit is set in the application flags.
		return ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) ? true : false;
	}

}

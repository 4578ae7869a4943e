/*
 * Shows a daily gift popup and records claims in the default SharedPreferences. getGift decides
 * whether a gift is due and builds a gift code, and showGiftPopup shows a full-screen popup for
 * it. The popup's go button hands the code to Main, stores the claim time and shows a message
 * assembled from string resources. Every dismissal, whether claimed or not, raises a stored
 * counter, and that counter picks the bonus added to later codes.
 */
package com.jalnomex.grannysmith;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.Calendar;
import java.util.Random;

public class GiftManager {
	/**
	 * Codes passed to Main.onGiftGot: GIFT_1 to GIFT_3 are base gifts and GIFT_10 to GIFT_40 are
	 * bonuses added on top, so the ones digit names the base and the tens digit the bonus;
	 * GIFT_NONE is sent when the popup closes without a claim.
	 */
	public final static int GIFT_NONE = -3;
	public final static int GIFT_1 = 1;
	public final static int GIFT_2 = 2;
	public final static int GIFT_3 = 3;
	public final static int GIFT_10 = 10;
	public final static int GIFT_20 = 20;
	public final static int GIFT_30 = 30;
	public final static int GIFT_40 = 40;
	
	
	private Main mMain;
	/**
	 * Reset to false whenever a popup opens and set true only by the go button, so the dismiss
	 * listener can tell a claim from a plain close.
	 */
	private boolean mGiftGotClicked = false;
	/**
	 * Holds GIFT_NONE until the first claim made through this instance.
	 */
	private int mGiftGotCode = GIFT_NONE;

	static final String TAG = "gf";
	private static final String KEY_GIFT_DAY = "gift_day";
	private static final String KEY_GIFT_GOT_COUNT = "gift_got_count";
	/**
	 * 1000*60*60*24 = 86,400,000 milliseconds, well inside int range before it widens to long.
	 */
	public static final long DAY =1000*60*60*24;
	/**
	 * Replaced on every showGiftPopup call, so hideIfAny reaches only the latest popup.
	 */
	private GiftPopupWindow mPopup;
	
	public GiftManager(Main main) {
		mMain = main;
	}
	
	/**
	 * Returns true when it has opened a popup and false when no gift is due.
	 */
	public boolean getGift() {
		long giftday = getGiftDay();
		long now = System.currentTimeMillis();
		Random rand = new Random();
		// nextInt(3) yields 0 to 2, so the base code is 1, 2 or 3.
		int random = rand.nextInt(3);
		int giftcode = GIFT_1 + random;
		Log.i(TAG, "getGift giftcode = " + giftcode);
		Log.i(TAG, "getGift now = " + now);
		Log.i(TAG, "getGift giftday = " + giftday);
		// 0 is the preference default, meaning no claim has ever been stored.
		if (giftday == 0) {
			showGiftPopup(giftcode);
			return true;
		} else {
			if (now > giftday) {
				Calendar today = Calendar.getInstance();
				today.setTimeInMillis(now);
				Calendar giftDate = Calendar.getInstance();
				giftDate.setTimeInMillis(giftday);
				int ty = today.get(Calendar.YEAR);
				int tm = today.get(Calendar.MONTH);
				int td = today.get(Calendar.DAY_OF_MONTH);
				int gy = giftDate.get(Calendar.YEAR);
				int gm = giftDate.get(Calendar.MONTH);
				int gd = giftDate.get(Calendar.DAY_OF_MONTH);
				Log.i(TAG, "today year = " + ty);
				Log.i(TAG, "today month = " + tm);
				Log.i(TAG, "today day = " + td);
				Log.i(TAG, "giftday year = " + gy);
				Log.i(TAG, "giftday month = " + gm);
				Log.i(TAG, "giftday day = " + gd);
				
				// Compares calendar fields in the default time zone, not elapsed time, so a claim
				// at 23:59 allows another at 00:01 the next day.
				if (!(ty == gy && tm == gm && td == gd)) {
					if (today.after(giftDate)) {
						int days = getGiftGotCount();
						Log.i(TAG, "getGift days = " + days);
						// Example: count 10 with base 2 gives 22; a count above 30 resets to 0 and
						// keeps the base code, and the dismiss listener then raises the count to
						// 1.
						if (days == 3) {
							giftcode += GIFT_10;
						} else if (days == 10) {
							giftcode += GIFT_20;
						}  else if (days == 20) {
							giftcode += GIFT_30;
						}  else if (days == 30) {
							giftcode += GIFT_40;
						} else if(days > 30) {
							setGiftGotCount(0);
						}
						showGiftPopup(giftcode);
						return true;
					}
				}
				
			}
		}
		// Reached when today's gift is already claimed or the clock reads earlier than the stored
		// claim.
		return false;
	}
	
	private void showGiftPopup(final int giftcode) {
		View anchor = mMain.findViewById(android.R.id.content);
		final View root = LayoutInflater.from(mMain).inflate(R.layout.day_gift, null);

		mGiftGotClicked = false;
		mPopup = new GiftPopupWindow(root, anchor);
		mPopup.show();
		
		final ImageView bg = root.findViewById(R.id.bg);
		View go = root.findViewById(R.id.go);
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGiftGotClicked = true;
				mGiftGotCode = giftcode;
				mMain.onGiftGot(giftcode);
				// Only a click stores the claim time, so closing the popup otherwise leaves the
				// gift on offer for the next getGift.
				setGiftDay(System.currentTimeMillis());
				mPopup.dismiss();
				
				// Example: code 22 gives ys 2 and cs 2, which look up string resources get_gift_2
				// and get_gift_20.
				int ys = giftcode % 10;
				int cs = giftcode / 10;
				Log.i(TAG, "ys = " + ys);
				Log.i(TAG, "cs = " + cs);
				
				// Yields the resource type name of a string resource, so the lookups below search
				// strings.
				String type = mMain.getResources().getResourceTypeName(R.string.app_name);
				int preId = getResIdFromName(mMain, type, "get_gift_" + ys);
				if (preId != -1) {
					String pre = mMain.getString(preId);
					String msg;
					if (cs == 0) {
						msg = pre + "！";
					} else {
						int tid = getResIdFromName(mMain, type, "get_gift_" + cs + "0");
						msg = pre + mMain.getString(tid);
					}
					AlertDialog.Builder dialog = new AlertDialog.Builder(mMain);
					dialog.setTitle(R.string.get_gift_title);
					dialog.setMessage(msg);
					dialog.setNegativeButton(R.string.yes, null);
					dialog.show();
				}
			}
		});
		// Deferred until after layout so bg has its real position and size; go is placed 40% down
		// and 23% across bg, e.g. top 50 and height 1000 give a top margin of 450.
		root.post(new Runnable() {
			@Override
			public void run() {
				View go = root.findViewById(R.id.go);
				int top = bg.getTop();
				
				RelativeLayout.LayoutParams goLp = (RelativeLayout.LayoutParams) go.getLayoutParams();
				goLp.topMargin = (int) (top + bg.getHeight() * 0.4f);
				goLp.leftMargin = (int) (bg.getWidth() * 0.23f);
				go.setLayoutParams(goLp);
			}
		});
		
		// Runs after a go click, an outside touch or hideIfAny, and counts every dismissal, so the
		// bonus tiers follow popups shown rather than gifts claimed.
		mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (!mGiftGotClicked) {
					mMain.onGiftGot(GIFT_NONE);
				}
				int count = getGiftGotCount();
				Log.i(TAG, "popup on dismiss ---");
				setGiftGotCount(count + 1);
			}
		});
		
	}

	/**
	 * Full-screen popup with no background, centred in the anchor's window; outside touches close
	 * it.
	 */
	public class GiftPopupWindow extends PopupWindow {
		private View mAnchor;

		public GiftPopupWindow(View v, View anchor) {
			super(v.getContext());
			mAnchor = anchor;
			setContentView(v);
			setBackgroundDrawable(null);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setOutsideTouchable(true);
		}

		public void show() {
			showAtLocation(mAnchor, Gravity.CENTER, 0, 0);
		}
	}
	
	/**
	 * id stays -1 only when the lookup throws; otherwise it is whatever getIdentifier returns.
	 */
	public static int getResIdFromName(Context context, String type,  
            String name) {  

        int id = -1;  
        try {  
            Resources resources = context.getResources();  
            id = resources.getIdentifier(name, type, context.getPackageName());  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
      return id;  
    } 
	

	/**
	 * The daily-login double claim: hands the gift last claimed with go to Main once more.
	 */
	public void doubleGift() {
		mMain.onGiftGot(mGiftGotCode);
	}

	public void hideIfAny() {
		// Dismissing here also fires the dismiss listener, which raises the stored count.
		if (mPopup != null) {
			if (mPopup.isShowing()) {
				mPopup.dismiss();
			}
		}
	}
	
	private long getGiftDay() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mMain);
		return sp.getLong(KEY_GIFT_DAY, 0);
	}
	
	private void setGiftDay(long day) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mMain);
		sp.edit().putLong(KEY_GIFT_DAY, day).commit();
	}
	
	private int getGiftGotCount() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mMain);
		return sp.getInt(KEY_GIFT_GOT_COUNT, 0);
	}
	
	private void setGiftGotCount(int count) {
		Log.i(TAG, "setGiftGotCount ---count = " + count);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mMain);
		sp.edit().putInt(KEY_GIFT_GOT_COUNT, count).commit();
	}
}

/*
 * Shows one announcement image in a dialog-sized window. The image is downloaded on a background
 * thread from Const.netWorkParam.announcementUrl and handed to the UI thread for display. The back
 * control in the top bar closes the activity.
 */
package com.mellevex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellevex.east2westsdk.Const;

import com.jalnomex.grannysmith.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AnnouncementActivity extends Activity {
	protected Activity mActivity;
	protected ProgressDialog mProgressDialog;
	@SuppressWarnings("unused")
	protected TextView mTopName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_ann_room);
		
		mTopName = findViewById(R.id.id_top_name);
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Sets the window size to 70% of screen height and 90% of width. A 1920x1080 screen gives
        // 1344x972, and the int casts truncate any fraction.
        params.height = (int) (metrics.heightPixels * 0.7f);
        params.width = (int) (metrics.widthPixels * 0.9f);
        
        getWindow().setGravity(Gravity.CENTER);
        
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("loading......");
        mProgressDialog.setCancelable(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        
        mActivity = this;
        
        // The download runs off the main thread, since Android rejects network access there; only
        // the ImageView update goes back to the UI thread.
        new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = getImageBitmap(Const.netWorkParam.announcementUrl
            			);
                mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ImageView imageView = findViewById(R.id.id_layout_ann);
		            	// bitmap is null when the download or decoding fails, which leaves the
		            	// view empty.
		            	imageView.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}
	//加载网络图片方法
    public Bitmap getImageBitmap(String url){
        URL imgUrl = null;
        Bitmap bitmap = null;
        try {
        	// A malformed URL or an I/O error is printed and swallowed, so the caller sees null on
        	// failure.
        	imgUrl = new URL(url);
			HttpURLConnection conn;
			conn = (HttpURLConnection)imgUrl.openConnection();
			conn.setDoInput(true);
	        conn.connect();
	        InputStream is = conn.getInputStream();
	        bitmap = BitmapFactory.decodeStream(is);
	        is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return bitmap;
    }
	
	public void onTopClicked(View view){
		// Only the back control has an action; any other view id is ignored.
		switch(view.getId()){
		case R.id.id_top_back:
			this.finish();
			break;
		default:
			break;
		}
	}
}

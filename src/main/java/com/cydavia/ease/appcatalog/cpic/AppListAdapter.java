/*
 * Renders each app's name and icon, using BaseAdapter to inflate new cells and a ViewHolder in the
 * view's tag to reuse recycled ones. For installed apps it compares the installed versionCode with
 * the catalog's version code to pick the upd drawable or none, recording the outcome on the
 * descriptor with setUpdateStatus. Uninstalled native apps get the ins drawable. Icons are loaded
 * through ImageLoad with the icon name and the chosen bitmap.
 */
package com.cydavia.ease.appcatalog.cpic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavia.sdk.appcatalog.model.AppDescriptor;
import com.talsaria.xgx.browsertest.R;

import java.util.List;

/**
 * Adapter which handles displaying every object in an app list.
 */
public class AppListAdapter extends BaseAdapter<AppDescriptor> {

	private List<AppDescriptor> updateList;

	/**
	 * Holds the outcome of the latest version comparison; being a field, it keeps its value
	 * between rows until reassigned.
	 */
	private boolean isUpdate = false;

	public AppListAdapter(Context context, int textViewResourceId, List<AppDescriptor> apps, List<AppDescriptor> updateList) {
		super(context, textViewResourceId, apps);
		this.context = context;
		this.updateList = updateList;
	}

	public AppListAdapter(Context context, int textViewResourceId, AppDescriptor[] apps, List<AppDescriptor> updateList) {
		super(context, textViewResourceId, apps);
		this.context = context;
		this.updateList = updateList;
	}

	private Context context;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View viewInflated = convertView;

		// Distinguishes whether we are creating a new view or recycling an old
		// one.
		if (viewInflated == null) {
			// super.getView always inflates a fresh view, so child lookups happen only once per
			// new view and are then cached in the tag.
			viewInflated = super.getView(position, viewInflated, parent);

			viewHolder = new ViewHolder();

			viewHolder.txtAppName = (TextView) viewInflated.findViewById(R.id.gappName);

			viewHolder.imgIcon = (ImageView) viewInflated.findViewById(R.id.gicon);

			viewInflated.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) viewInflated.getTag();
		}

		AppDescriptor appDescriptor = getItem(position);

		viewHolder.txtAppName.setText(appDescriptor.getName());
		viewHolder.txtAppName.setBackgroundResource(R.drawable.apptextbg);
		viewHolder.txtAppName.setGravity(Gravity.CENTER_HORIZONTAL);
		// Non-null installed info leads to the version check; null leads to the install branch.
		PackageInfo packageInfo = appDescriptor.getPackageInstalledInfo(context);
		if (packageInfo != null) {
			try { // 比较当前客户端是否要更新
				if (appDescriptor != null && appDescriptor.isInstalled(context)) {
					String versioncode = appDescriptor.getVersion_code();
					PackageInfo pak = appDescriptor.getPackageInstalledInfo(context);
					// The catalog version is text, so a non-numeric value throws, is caught below
					// and leaves isUpdate unchanged. Example: installed versionCode 5 with catalog
					// "6" sets isUpdate true; "5" sets it false.
					int versionCode = Integer.parseInt(versioncode);
					if (pak != null) {
						if (pak.versionCode < versionCode) {
							isUpdate = true;
						} else {
							isUpdate = false;
						}

					}
				}
			} catch (Exception e) {
				Log.v("Qxf", "比较版本有异常!");
			}
			Log.e("appDescriptor.isInstalled", "appDescriptor.isInstalled(context)=======" + isUpdate);
			if (isUpdate) {
				// Web apps get the plain icon even when newer; only native apps get the upd bitmap
				// and the "update" status.
				if (appDescriptor.isWebApp()) {
					new ImageLoad(viewHolder.imgIcon, null).execute(appDescriptor.getIconName());
				} else {
					Bitmap bitMap = ImageUtil.readBitMap(context, R.drawable.upd);
					new ImageLoad(viewHolder.imgIcon, bitMap).execute(appDescriptor.getIconName());
					appDescriptor.setUpdateStatus("update");
					isUpdate = false;
				}

			} else {
				new ImageLoad(viewHolder.imgIcon, null).execute(appDescriptor.getIconName());
				// Clears any earlier status so an app that is now current is not marked for
				// update.
				appDescriptor.setUpdateStatus("");
			}

		} else {

			if (appDescriptor.isWebApp()) {
				new ImageLoad(viewHolder.imgIcon, null).execute(appDescriptor.getIconName());
			} else {
				Bitmap bitMap = ImageUtil.readBitMap(context, R.drawable.ins);
				new ImageLoad(viewHolder.imgIcon, bitMap).execute(appDescriptor.getIconName());
			}
		}

		return viewInflated;
	}

	/** viewholder pattern for boosting list scrolling performance. */
	static class ViewHolder {
		TextView txtAppName;
		ImageView imgIcon;
	}

	/**
	 * Reassigned on every getView call; the holder for each view lives in that view's tag.
	 */
	private ViewHolder viewHolder;

}

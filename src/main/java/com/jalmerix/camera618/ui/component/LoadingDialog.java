/*
 * Title-less dialog with a transparent window background showing the dialog_progress layout;
 * touches outside it do not close it, and it is not shown once its activity is finishing.
 */
package com.jalmerix.camera618.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

import com.jalmerix.camera618.R;

public class LoadingDialog extends Dialog
{
	Context context;

	View contentView;

	public LoadingDialog(Context context)
	{
		super(context);
		
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		setCanceledOnTouchOutside(false);

		this.context = context;

		contentView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
		
		setContentView(contentView);
	}

	@Override
	public void show()
	{
		// The context given to the constructor must be an Activity, or this cast throws when show
		// is called.
		Activity activity = (Activity) context;
		if (!activity.isFinishing())
		{
			super.show();
		}
	}

}

/*
 * Binds the list view from an inflated layout into a ViewLogActivity field when constructed, and
 * clears that field again on unbind.
 */
package com.lorbevia.sugar.ui.me.setting.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevia.sugar.R;

public class ViewLogActivity_ViewBinding implements Unbinder
{
	private ViewLogActivity target;

	@UiThread
	public ViewLogActivity_ViewBinding(ViewLogActivity target, View source)
	{
		this.target = target;

		target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		ViewLogActivity target = this.target;
		// A second unbind finds the target already nulled and throws, instead of quietly
		// succeeding.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		} 
		this.target = null;

		target.listView = null;
	}
}

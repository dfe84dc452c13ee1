/*
 * Assigns the pager and tab strip of an AudienceDialog from its inflated layout. It fails if
 * either id is missing or the view has another type. No listeners are attached, so unbind only
 * clears the two fields and the target, and a second call to unbind throws.
 */
package com.lorbevia.sugar.ui.live.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lorbevia.sugar.R;

public class AudienceDialog_ViewBinding implements Unbinder {
    private AudienceDialog target;

    @UiThread
    public AudienceDialog_ViewBinding(AudienceDialog target, View source) {
        this.target = target;

        target.mContainerVpr = Utils.findRequiredViewAsType(source, R.id.container_vpr, "field 'mContainerVpr'", ViewPager.class);
        target.audienceSlTab = Utils.findRequiredViewAsType(source, R.id.audience_sl_tab, "field 'audienceSlTab'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudienceDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContainerVpr = null;
        target.audienceSlTab = null;
    }
}

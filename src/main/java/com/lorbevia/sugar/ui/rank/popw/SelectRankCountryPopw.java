/*
 * Declares a PopupWindow whose onClick method is bound by ButterKnife to the dismiss view and the
 * world-rank label.
 */
package com.lorbevia.sugar.ui.rank.popw;

import android.view.View;
import android.widget.PopupWindow;

import butterknife.OnClick;

import com.lorbevia.sugar.R;

public class SelectRankCountryPopw extends PopupWindow {

    @OnClick({R.id.view_dismiss, R.id.tv_rank_world})
    void onClick(View view) {
        throw null;
    }
}

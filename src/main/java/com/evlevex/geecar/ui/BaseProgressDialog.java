/*
 * Dialog fragment showing the same loading layout as the base classes' progress dialogs, with no
 * title bar, starting the spinner's frame animation as soon as the view is inflated.
 */
package com.evlevex.geecar.ui;

import android.app.DialogFragment;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.evlevex.geecar.R;

public class BaseProgressDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the content view is set, which is why
        // this runs before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_progress, container);
        ((AnimationDrawable) ((ImageView) view.findViewById(R.id.img_loading)).getDrawable()).start();
        return view;
    }
}
